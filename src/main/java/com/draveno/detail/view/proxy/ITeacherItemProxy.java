/*
 * Lets a view proxy receive a list of lecturers to display.
 */
package com.draveno.detail.view.proxy;

import com.draveno.inside.bean.LecturerBean;

import java.util.List;

/**
 * 把讲师列表数据设置到界面的接口
 */
public interface ITeacherItemProxy {

    void setLecturerBeanToUI(List<LecturerBean> lecturerBean);

}
