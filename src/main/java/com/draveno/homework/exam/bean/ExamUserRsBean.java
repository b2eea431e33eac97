/*
 * Wraps the single rs string that the resume path reads to restore an answer.
 */
package com.draveno.homework.exam.bean;

/**
 * The user's saved answer text of an exam question (rs_user_str).
 */
public class ExamUserRsBean {
    private String rs;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }
}
