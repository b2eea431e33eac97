/*
 * Holds a group title and its ProjectBean list as plain properties. ExamProjectGroupAdapter shows
 * the title and one course view per entry.
 */
package com.draveno.homework.exam.bean;

import com.draveno.inside.bean.ProjectBean;
import java.util.List;

/**
 * A titled group of courses shown with an exam.
 */
public class ExamGroupBean {
    private String title;
    private List<ProjectBean> data;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(List<ProjectBean> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public List<ProjectBean> getData() {
        return data;
    }
}
