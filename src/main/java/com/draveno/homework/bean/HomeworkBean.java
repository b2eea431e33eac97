/*
 * Holds one homework as parsed data: status fields, score text, course and class names, and both
 * content lists. getStatusTitle turns status and isreview into the list row's label. syncData
 * copies status and isreview into every HomeWorkQuestionBean in answer. The questions keep their
 * own copies, so syncData must run after these fields are set and again whenever they change.
 */
package com.draveno.homework.bean;

import com.draveno.detail.live.test.bean.QuestionStemBean;

import java.util.List;

/**
 * A homework task: status 0 not submitted, 1 submitted (isreview 1 once reviewed), 2 past its end
 * time; type 0 has an image/text content list (content0), other types question stems (content1).
 */
public class HomeworkBean {
    private String id;
    private String name;
    private int type;
    private int status;
    /**
     * Read only when status is 1. A value of 1 reads as reviewed; any other value reads as waiting
     * for review.
     */
    private int isreview;
    /**
     * Score and its total arrive as text and are kept unparsed.
     */
    private String score;
    private String scoreTotal;
    private String nums;
    private String endTime;
    private String courseName;
    private String className;
    /**
     * Questions carrying the user's answers. syncData returns at once while this list is null.
     */
    private List<HomeWorkQuestionBean> answer;
    private List<String> content0;
    private List<QuestionStemBean> content1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsreview() {
        return isreview;
    }

    public void setIsreview(int isreview) {
        this.isreview = isreview;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(String scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<HomeWorkQuestionBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<HomeWorkQuestionBean> answer) {
        this.answer = answer;
    }

    public List<String> getContent0() {
        return content0;
    }

    public void setContent0(List<String> content0) {
        this.content0 = content0;
    }

    public List<QuestionStemBean> getContent1() {
        return content1;
    }

    public void setContent1(List<QuestionStemBean> content1) {
        this.content1 = content1;
    }

    /**
     * The state text of the list row: not submitted, waiting for review, or past the end time.
     */
    public String getStatusTitle() {
        switch (status) {
            case 0:
                return "未提交";
            case 1:
                // Example: status 1 with isreview 0 gives the waiting-for-review label; with
                // isreview 1 it gives the reviewed label.
                return isreview == 1 ? "已批改" : "待批改";
            case 2:
                return "已过期";
            default:
                // Any status other than 0, 1 or 2 gives an empty label.
                return "";
        }
    }

    /**
     * Hands the homework status and review state to every question, whose row type depends on them.
     */
    public void syncData() {
        if (answer == null) {
            return;
        }
        // Every element is dereferenced, so a null entry in the list would throw.
        for (HomeWorkQuestionBean question : answer) {
            question.setHomeworkStatus(status);
            question.setIsreview(isreview);
        }
    }
}
