/*
 * Pairs an isok string with a SelfInfoBean; both are plain stored values with no checks.
 */
package com.draveno.homework.exam.bean;

public class QuestionInfoBean {

    /**
     * isok is a String, so tests on it compare text.
     */
    private String isok;
    //自测信息
    private SelfInfoBean selfInfo;

    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public SelfInfoBean getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(SelfInfoBean selfInfo) {
        this.selfInfo = selfInfo;
    }
}
