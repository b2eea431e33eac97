/*
 * Describes one subject tab for a radio-style selector: the title doubles as the shown content,
 * and checked holds the selection state that the IRadioChecker adapter reads and writes.
 */
package com.draveno.homework.exam.bean;

import com.draveno.common.adapter.radio.IRadioChecker;

/**
 * An exam subject (or page) tab: id and title; allSubject() is the "all" tab with id "0".
 */
public class ExamTitleBean implements IRadioChecker {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean checked;

    /**
     * Builds a fresh, unchecked bean on each call, so marking one "all" tab checked never affects
     * another.
     */
    public static ExamTitleBean allSubject() {
        ExamTitleBean bean = new ExamTitleBean();
        bean.setId("0");
        bean.setTitle("全部");
        return bean;
    }

    @Override
    public String getContent() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
