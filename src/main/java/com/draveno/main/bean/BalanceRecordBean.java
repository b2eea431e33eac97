package com.draveno.main.bean;

/**
 * One balance change record; the list pages by the id of its last record.
 */
public class BalanceRecordBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
