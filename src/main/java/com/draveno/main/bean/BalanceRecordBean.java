/*
 * Plain holder for one balance change: id, title, result text, time and an int type, with no logic
 * of its own.
 */
package com.draveno.main.bean;

/**
 * One balance change record; the list pages by the id of its last record.
 */
public class BalanceRecordBean {
    private String id;
    private String title;
    private String result;
    private String add_time;
    /**
     * MyBalanceRecordAdapter colours the result by this value. 1 uses the global colour and every
     * other value, including the default 0, uses red.
     */
    private int type;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
