/*
 * Carries the result of one practice or exam attempt: display and retake flags, status, score,
 * correct and error counts, a tree of nodes, radar and distribution lists, rank, classification
 * and the question list. Every flag and count is held as a String, so callers compare flags as the
 * text "0" or "1" rather than as numbers. Plain getters and setters give access, and nothing is
 * derived or checked here. Only difficulty has a default, so it is non-null until a setter
 * replaces it.
 */
package com.draveno.homework.exam.bean;

import java.util.List;

public class ExamResultBean {

    //id
    private String id;
    //允许查看结果，0：不允许，1：允许
    private String showrs;
    //显示题目，0：不显示，1：显示
    private String showq;
    //显示答案标志，0：不显示，1：显示
    private String showans;
    //练习、考试 状态
    private String status;
    //分数
    private String score;
    //节点
    private List<ExamTreeOneBean> list;
    //是否允许再考，0：不允许，1：允许
    private String canre;

    /**
     * Kept as a String like the other numeric-looking fields; no unit or format is fixed by this
     * class.
     */
    private String length;

    //是否能查看答案解析 0 不能  1 能
    private String isview;

    //正确数量
    private String correct_nums;

    //错误数量
    private String error_nums;

    private String cert;

    //雷达图
    private List<RadarBean> radar;

    private String uptime;

    //成绩分布情况
    private List<StatisticsBean> statistics;

    //排名
    private String rank;

    //试卷分类题目
    private ClassIficationResponse classification;

    //题目
    private List<ExamQuestionBean> question;

    //默认难易程度
    private String difficulty = "简单";

    /**
     * Prints every field except difficulty, quoting string values so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "ExamResultBean{" +
                "id='" + id + '\'' +
                ", showrs='" + showrs + '\'' +
                ", showq='" + showq + '\'' +
                ", showans='" + showans + '\'' +
                ", status='" + status + '\'' +
                ", score='" + score + '\'' +
                ", canre='" + canre + '\'' +
                ", length='" + length + '\'' +
                ", isview='" + isview + '\'' +
                ", correct_nums='" + correct_nums + '\'' +
                ", error_nums='" + error_nums + '\'' +
                ", cert='" + cert + '\'' +
                ", radar=" + radar +
                ", list=" + list +
                ", uptime='" + uptime + '\'' +
                ", statistics=" + statistics +
                ", rank='" + rank + '\'' +
                ", classification=" + classification +
                ", question=" + question +
                '}';
    }

    /**
     * Returns the built-in default until setDifficulty is called; passing null to the setter
     * replaces the default with null.
     */
    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this bean.
     */
    public List<ExamTreeOneBean> getList() {
        return list;
    }

    public void setList(List<ExamTreeOneBean> list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowrs() {
        return showrs;
    }

    public void setShowrs(String showrs) {
        this.showrs = showrs;
    }

    public String getShowq() {
        return showq;
    }

    public void setShowq(String showq) {
        this.showq = showq;
    }

    public String getShowans() {
        return showans;
    }

    public void setShowans(String showans) {
        this.showans = showans;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCanre() {
        return canre;
    }

    public void setCanre(String canre) {
        this.canre = canre;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getIsview() {
        return isview;
    }

    public void setIsview(String isview) {
        this.isview = isview;
    }

    /**
     * Stored as text; Integer.parseInt on this value throws if it is null or not a number, so
     * arithmetic needs a guard first.
     */
    public String getCorrect_nums() {
        return correct_nums;
    }

    public void setCorrect_nums(String correct_nums) {
        this.correct_nums = correct_nums;
    }

    /**
     * Same String form as correct_nums; the two counts are never checked against each other or
     * against the question list.
     */
    public String getError_nums() {
        return error_nums;
    }

    public void setError_nums(String error_nums) {
        this.error_nums = error_nums;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public List<RadarBean> getRadar() {
        return radar;
    }

    public void setRadar(List<RadarBean> radar) {
        this.radar = radar;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<StatisticsBean> statistics) {
        this.statistics = statistics;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returns null when no classification was ever set.
     */
    public ClassIficationResponse getClassification() {
        return classification;
    }

    public void setClassification(ClassIficationResponse classification) {
        this.classification = classification;
    }

    public List<ExamQuestionBean> getQuestion() {
        return question;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setQuestion(List<ExamQuestionBean> question) {
        this.question = question;
    }

}
