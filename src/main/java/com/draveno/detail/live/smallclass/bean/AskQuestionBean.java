/*
 * Holds one question a student sends to the teacher: its ID, the asker's ID and nickname, the
 * question text and an int flag for repeated questions. Each field has a plain getter and setter.
 * The exception is the header tip, which is built from the nickname on its first read if it was
 * never set.
 */
package com.draveno.detail.live.smallclass.bean;

import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;

public class AskQuestionBean {
    private String id;//ID
    private String askUserTip;//學生向老師發送問題 老師看到的頭部提示
    private String askUserId;//提問者ID
    private String askUserNick;//提問者昵稱
    private String askQuestion;//提問問題內容
    private int sameQuestion;//是否是同样的問題

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAskUserTip(String askUserTip) {
        this.askUserTip = askUserTip;
    }

    public String getAskUserNick() {
        return askUserNick;
    }

    public void setAskUserNick(String askUserNick) {
        this.askUserNick = askUserNick;
    }

    public String getAskUserId() {
        return askUserId;
    }

    public void setAskUserId(String askUserId) {
        this.askUserId = askUserId;
    }

    public String getAskQuestion() {
        return askQuestion;
    }

    public void setAskQuestion(String askQuestion) {
        this.askQuestion = askQuestion;
    }

    public int getSameQuestion() {
        return sameQuestion;
    }

    public void setSameQuestion(int sameQuestion) {
        this.sameQuestion = sameQuestion;
    }

    /**
     * Builds the tip lazily from a string resource formatted with askUserNick and then caches it.
     * Set the nickname before the first call, because later nickname changes do not alter a tip
     * that is already cached.
     */
    public String getAskUserTip() {
        if (askUserTip == null) {
            askUserTip = WordUtil.getString(R.string.ask_user_tip, askUserNick);
        }
        return askUserTip;
    }
}
