/*
 * Carries the record_id returned for a new online answer session as a single plain property.
 */
package com.draveno.homework.exam.bean;

/**
 * Response of the online question classification list: the answer record the new session is
 * kept under.
 */
public class BaseOnlineQuestionBean {
    private String record_id;

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
