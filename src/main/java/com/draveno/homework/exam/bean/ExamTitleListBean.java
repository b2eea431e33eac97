/*
 * Wraps one list of ExamTitleBean items behind a getter and a setter, storing the list without
 * copying it.
 */
package com.draveno.homework.exam.bean;

import java.util.List;

public class ExamTitleListBean {

    private List<ExamTitleBean> list;

    public List<ExamTitleBean> getList() {
        return list;
    }

    public void setList(List<ExamTitleBean> list) {
        this.list = list;
    }

}
