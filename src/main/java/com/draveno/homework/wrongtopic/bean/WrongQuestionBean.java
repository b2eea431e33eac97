/*
 * Holds one wrong-book entry, read and written through getters and setters. Its type also serves
 * as the item view type for a multi-type list adapter, so user-added entries (type 0) and
 * question-bank entries (type 1) get different layouts. Which content field is filled depends on
 * the type.
 */
package com.draveno.homework.wrongtopic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.bean.HomeWorkQuestionBean;

/**
 * A wrong-book entry: type 0 was added by the user (content0 is the question image), type 1 comes
 * from the question bank (content1 is the stem, answer the answered question); status 1 is mastered.
 */
public class WrongQuestionBean implements MultiItemEntity {
    private String id;
    private int type;
    private int status;
    /**
     * Kept as a string, exactly as received.
     */
    private String addtime;
    private HomeWorkQuestionBean answer;
    private String content0;
    private QuestionStemBean content1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public HomeWorkQuestionBean getAnswer() {
        return answer;
    }

    public void setAnswer(HomeWorkQuestionBean answer) {
        this.answer = answer;
    }

    public String getContent0() {
        return content0;
    }

    public void setContent0(String content0) {
        this.content0 = content0;
    }

    public QuestionStemBean getContent1() {
        return content1;
    }

    public void setContent1(QuestionStemBean content1) {
        this.content1 = content1;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
