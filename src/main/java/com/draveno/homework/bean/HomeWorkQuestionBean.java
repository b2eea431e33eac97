/*
 * Extends QuestionBean with a user's written, image and audio answer to a homework question.
 * Getters for answer parts fall back to the inherited userAnswer and cache what they find in the
 * local field, so a value set locally wins. getItemType remaps type 3 to 7 or 8 from
 * homeworkStatus, isreview and isrevising, which must be set before it is read.
 */
package com.draveno.homework.bean;

import android.text.TextUtils;

import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.SelfAnswerBean;

import java.io.File;

public class HomeWorkQuestionBean extends QuestionBean {

    /*
      问答题
     */
    public static final int WIRTE_QUESTION = 3;

    /**
     * Item types 7 and 8 are never read from data here; getItemType derives them from type 3.
     */
    public static final int WIRTE_QUESTION_WAIT_APPROVED = 7;

    public static final int WIRTE_QUESTION_REVISING = 8;

    public static final int TIME_OUT = 9;

    /**
     * Starts at -1, so a bean whose review flag is never set counts as not reviewed in
     * getItemType.
     */
    private int isreview = -1;

    /**
     * Homework-level status copied onto the question through setHomeworkStatus; only getItemType
     * reads it.
     */
    private int homeworkStatus;

    private int isrevising;//是否需要重写 0-不需要 1-需要

    //题目描述
    private String des;
    //答案音频
    private String selfAudioUrl;

    private String selfLocalAudioFileUrl;

    private int voiceLength;

    private String selfImage;

    private File selfImageFile;

    @Override
    public SelfAnswerBean getUserAnswer() {
        return userAnswer;
    }

    @Override
    public void setUserAnswer(SelfAnswerBean userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public String getSelfAnswer() {
        // Only an empty string falls back to userAnswer; a null selfAnswer is returned as null.
        // The fallback value is cached in selfAnswer.
        if ("".equals(selfAnswer) && userAnswer != null) {
            selfAnswer = userAnswer.getRs();
        }
        return selfAnswer;
    }

    public String getSelfImage() {
        if (selfImage == null && userAnswer != null) {
            selfImage = userAnswer.getImg();
        }
        return selfImage;
    }

    /**
     * Also writes through to userAnswer when present, so getSelfImage and the answer object agree;
     * setSelfAudioUrl does not do this.
     */
    public void setSelfImage(String selfImage) {
        this.selfImage = selfImage;
        if (userAnswer != null) {
            userAnswer.setImg(selfImage);
        }
    }

    public void setIsreview(int isreview) {
        this.isreview = isreview;
    }

    /**
     * A missing userAnswer counts as wrong.
     */
    @Override
    public boolean isRight() {
        //1-正确 0-错误
        return userAnswer != null && userAnswer.getIsok() == 1;
    }

    public String getSelfScore() {
        if (userAnswer != null) {
            return userAnswer.getScore();
        }
        return null;
    }

    public int getIsreview() {
        return isreview;
    }

    public int getIsrevising() {
        return isrevising;
    }

    public void setIsrevising(int isrevising) {
        this.isrevising = isrevising;
    }

    public String getSelfAudioUrl() {
        if (selfAudioUrl == null && userAnswer != null) {
            selfAudioUrl = userAnswer.getAudio();
        }
        return selfAudioUrl;
    }

    public void setSelfAudioUrl(String selfAudioUrl) {
        this.selfAudioUrl = selfAudioUrl;
    }

    public String getSelfLocalAudioFileUrl() {
        return selfLocalAudioFileUrl;
    }

    public void setSelfLocalAudioFileUrl(String selfLocalAudioFileUrl) {
        this.selfLocalAudioFileUrl = selfLocalAudioFileUrl;
    }

    /**
     * Example: type 3, status 1, isreview left at -1 and isrevising 0 gives 7, and isrevising 1
     * gives 8. Status 3 (State.STATE_APPROVED) with isreview not 1 also takes the else branch.
     */
    @Override
    public int getItemType() {

        if (this.type == WIRTE_QUESTION) {
            // Type 3 stays 3 when unsubmitted (status 0 or 2) or reviewed. Otherwise it is 8 if a
            // rewrite is required and 7 if it is waiting for review. Other types pass through
            // unchanged.
            if (homeworkStatus == 0 || homeworkStatus == 2 || this.isreview == 1) {
                //status 0 未提交 -- 1已提交未审核 -- 2未提交但是已过提交时间
                return this.type;
            } else {
                //已提交且未审核
                if (isrevising == 1) {
                    //需要重写
                    return WIRTE_QUESTION_REVISING;
                } else {
                    return WIRTE_QUESTION_WAIT_APPROVED;
                }
            }
        }
        return this.type;
    }

    /**
     * A local recording file is preferred; otherwise the remote URL, which itself falls back to
     * userAnswer's audio.
     */
    public String getPlayUrl() {
        if (selfLocalAudioFileUrl != null) {
            return selfLocalAudioFileUrl;
        }
        return getSelfAudioUrl();
    }

    public int getVoiceLength() {
        // Zero means unset, so each call rereads userAnswer until a nonzero length is found;
        // "12.7" becomes 12 by truncation, and a non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        if (voiceLength == 0 && userAnswer != null) {
            String audioLength = userAnswer.getAudioLength();
            if (!TextUtils.isEmpty(audioLength)) {
                voiceLength = (int) Float.parseFloat(audioLength);
            }
        }
        return voiceLength;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public File getSelfImageFile() {
        return selfImageFile;
    }

    public void setSelfImageFile(File selfImageFile) {
        this.selfImageFile = selfImageFile;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }
}
