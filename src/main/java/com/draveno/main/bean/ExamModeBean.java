/*
 * Plain holder of a string list and three int settings, set and read through paired accessors with
 * no checks.
 */
package com.draveno.main.bean;

import java.util.List;

public class ExamModeBean {

    private List<String> list;

    /**
     * key, number and pattern stay 0 until set, and list stays null until setList is called.
     */
    private int key;
    private int number;
    private int pattern;

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getPattern() {
        return pattern;
    }
}
