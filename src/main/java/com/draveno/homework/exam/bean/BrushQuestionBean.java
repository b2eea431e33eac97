/*
 * Pairs a question's info with a separate rs_user result, which is the fallback when info carries
 * no selfInfo. Both are plain parsed properties.
 */
package com.draveno.homework.exam.bean;

/**
 * One question of the brush practice answer sheet with the user's result (info.selfInfo, else rs_user).
 */
public class BrushQuestionBean {
    private QuestionInfoBean info;
    private SelfInfoBean rs_user;

    public QuestionInfoBean getInfo() {
        return info;
    }

    public void setInfo(QuestionInfoBean info) {
        this.info = info;
    }

    public SelfInfoBean getRs_user() {
        return rs_user;
    }

    public void setRs_user(SelfInfoBean rs_user) {
        this.rs_user = rs_user;
    }
}
