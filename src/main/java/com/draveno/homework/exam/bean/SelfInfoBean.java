/*
 * isok is kept as a string, so the right case is the text "1", not the number 1.
 */
package com.draveno.homework.exam.bean;

/**
 * The user's own result of a practised question; isok "1" means right.
 */
public class SelfInfoBean {
    private String isok;

    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }
}
