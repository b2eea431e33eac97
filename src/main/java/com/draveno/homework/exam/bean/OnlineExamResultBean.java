/*
 * Carries an online exam result: an id, five int flags, a list of tree nodes, correct and sum
 * counts held as strings, and the question list. The flags here are ints, unlike the String flags
 * in ExamResultBean, so a flag that is never set reads as 0 rather than null.
 */
package com.draveno.homework.exam.bean;

import java.util.List;

public class OnlineExamResultBean {
    //id
    private String id;

    /**
     * isview and showrs carry no comment of their own; like the other int flags they read as 0
     * until set.
     */
    private int isview;

    private int showrs;

    //显示考试试题
    private int showq;

    //显示答案分析
    private int showans;

    //是否可以重做，0：不允许，1：允许
    private int canre;

    private List<ExamTreeOneBean> list;

    /**
     * correct and sum are Strings, unlike the int flags above, so any numeric use must parse them
     * first.
     */
    private String correct;

    private String sum;

    private List<ExamQuestionBean> question;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsview() {
        return isview;
    }

    public void setIsview(int isview) {
        this.isview = isview;
    }

    public int getShowrs() {
        return showrs;
    }

    public void setShowrs(int showrs) {
        this.showrs = showrs;
    }

    public int getShowq() {
        return showq;
    }

    public void setShowq(int showq) {
        this.showq = showq;
    }

    public int getShowans() {
        return showans;
    }

    public void setShowans(int showans) {
        this.showans = showans;
    }

    public int getCanre() {
        return canre;
    }

    public void setCanre(int canre) {
        this.canre = canre;
    }

    /**
     * Returns the stored list itself; the setter keeps the caller's list without copying it.
     */
    public List<ExamTreeOneBean> getList() {
        return list;
    }

    public void setList(List<ExamTreeOneBean> list) {
        this.list = list;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<ExamQuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<ExamQuestionBean> question) {
        this.question = question;
    }
}
