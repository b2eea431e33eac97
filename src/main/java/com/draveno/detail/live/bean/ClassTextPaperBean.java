/*
 * Holds one class test paper from the live lesson's test list: its id, title, status and the
 * number of questions of each kind, filled by JSON decoding.
 */
package com.draveno.detail.live.bean;

/**
 * A class test paper of a live lesson: title, state and how many questions of each kind it has.
 */
public class ClassTextPaperBean {
    private String id;
    private String title;
    /**
     * Kept as the int the server sends; its values are not interpreted in this class.
     */
    private int status;
    /**
     * The three counts are kept as strings as they arrive, so they must be parsed before any
     * arithmetic.
     */
    private String multipleChoiceCount;
    private String judgmentCount;
    private String writingCount;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMultipleChoiceCount() {
        return multipleChoiceCount;
    }

    public void setMultipleChoiceCount(String multipleChoiceCount) {
        this.multipleChoiceCount = multipleChoiceCount;
    }

    public String getJudgmentCount() {
        return judgmentCount;
    }

    public void setJudgmentCount(String judgmentCount) {
        this.judgmentCount = judgmentCount;
    }

    public String getWritingCount() {
        return writingCount;
    }

    public void setWritingCount(String writingCount) {
        this.writingCount = writingCount;
    }
}
