/*
 * Reuses LiveCoursewareAdapter unchanged. This subclass only passes the list up, so all row
 * binding comes from the parent.
 */
package com.draveno.main.adapter;

import com.draveno.detail.live.adapter.LiveCoursewareAdapter;
import com.draveno.detail.live.bean.CoursewareBean;

import java.util.List;

/**
 * My downloaded courseware: the same rows as a live room's courseware list, download button
 * included.
 */
public class MyCoursewareAdapter extends LiveCoursewareAdapter {

    public MyCoursewareAdapter(List<CoursewareBean> data) {
        super(data);
    }
}
