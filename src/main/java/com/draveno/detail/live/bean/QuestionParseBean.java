/*
 * Holds the decoded answer of Live.GetQuestionList: the questions of a class test in three groups
 * plus the time allowed. Each group setter stamps its questions with the matching QuestionBean
 * type. Because JSON decoding goes through these setters, questions read from the server come out
 * typed by the group they were in.
 */
package com.draveno.detail.live.bean;

import java.util.List;

/**
 * The questions of a class test grouped by kind, with the time allowed; each question gets the
 * type of its group.
 */
public class QuestionParseBean {
    private List<QuestionBean> choice;
    private List<QuestionBean> judge;
    private List<QuestionBean> write;
    private int times;

    public List<QuestionBean> getChoice() {
        return choice;
    }

    public void setChoice(List<QuestionBean> choice) {
        this.choice = choice;
        // Stamping happens only here, so questions added to the list later through the getter keep
        // their own type.
        setType(choice, QuestionBean.TYPE_CHOICE);
    }

    public List<QuestionBean> getJudge() {
        return judge;
    }

    public void setJudge(List<QuestionBean> judge) {
        this.judge = judge;
        setType(judge, QuestionBean.TYPE_JUDGE);
    }

    public List<QuestionBean> getWrite() {
        return write;
    }

    public void setWrite(List<QuestionBean> write) {
        this.write = write;
        setType(write, QuestionBean.TYPE_WRITE);
    }

    /**
     * Seconds allowed, 0 for no limit.
     */
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    private static void setType(List<QuestionBean> list, int type) {
        // A missing group is skipped, so a test without, say, written questions decodes without
        // error.
        if (list == null) {
            return;
        }
        for (QuestionBean bean : list) {
            // The group's type overwrites whatever type the question carried.
            bean.setType(type);
        }
    }
}
