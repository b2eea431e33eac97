/*
 * Holds one entry of score statistics: total score and user count, maximum score, a title, the
 * counts of correct and wrong answers, ranking, a percentage and a correct rate. Every value is a
 * String, so numeric work must parse it, and Integer.parseInt or Float.parseFloat throws on a null
 * or non-numeric value. Getters and setters store values as given, and toString prints all nine
 * fields.
 */
package com.draveno.homework.exam.bean;

public class StatisticsBean {

    //总成绩
    private String totalScores;

    //总人数
    private String totalUser;

    //最大分数
    private String maxScore;

    //分数字段
    private String title;

    //答对人数
    private String totalCorrect;

    //答错人数
    private String totalErr;

    //排行
    private String ranking;

    //百分比
    private String radio;

    //正确率
    private String correctRate;

    /**
     * Quotes each value, so a null field prints as 'null' between quotes rather than being left
     * out.
     */
    @Override
    public String toString() {
        return "StatisticsBean{" +
                "totalScores='" + totalScores + '\'' +
                ", totalUser='" + totalUser + '\'' +
                ", maxScore='" + maxScore + '\'' +
                ", title='" + title + '\'' +
                ", totalCorrect='" + totalCorrect + '\'' +
                ", totalErr='" + totalErr + '\'' +
                ", ranking='" + ranking + '\'' +
                ", radio='" + radio + '\'' +
                ", correctRate='" + correctRate + '\'' +
                '}';
    }

    /**
     * Returned as stored; it is never computed from the per-user counts.
     */
    public String getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(String totalScores) {
        this.totalScores = totalScores;
    }

    public String getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(String totalUser) {
        this.totalUser = totalUser;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(String totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public String getTotalErr() {
        return totalErr;
    }

    public void setTotalErr(String totalErr) {
        this.totalErr = totalErr;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * radio is the field name as it stands; its comment marks it as a percentage, but no scale or
     * format is fixed here.
     */
    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    /**
     * correctRate is separate from radio, and neither is derived from totalCorrect or totalErr
     * here.
     */
    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }
}
