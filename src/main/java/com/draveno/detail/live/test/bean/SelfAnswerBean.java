/*
 * Carries what a student submitted for one question and the review of it, filled from JSON where
 * several keys differ from the field names. QuestionBean passes rs to OptionHelper when it builds
 * its option list, and uses an empty string when this whole object is absent.
 */
package com.draveno.detail.live.test.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.StringUtil;

/**
 * 自己提交的答案
 */

public class SelfAnswerBean {
    private String rs;//自己的答案
    private String img;//图片链接
    private int isok;
    private String score;//分数
    private String audio;//媒体文件  语音
    /**
     * Unlike reviewVoiceLength, this length is returned as the raw string, so callers must parse
     * it themselves.
     */
    @JSONField(name = "audio_time")
    @SerializedName("audio_time")
    private String audioLength;// 语音长度
    private String review;//批阅内容 文本
    @JSONField(name = "re_audio")
    @SerializedName("re_audio")
    private String reviewVoice;// 批阅内容 语音
    @JSONField(name = "re_audio_time")
    @SerializedName("re_audio_time")
    private String reviewVoiceLength;//批阅内容 语音长度
    private int use_time;
    /**
     * Same JSON key as QuestionBean's userImage, so either bean can carry the media file for the
     * student's answer.
     */
    @JSONField(name = "user_img")
    @SerializedName("user_img")
    private String userImage;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsok() {
        return isok;
    }

    public void setIsok(int isok) {
        this.isok = isok;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReviewVoice() {
        return reviewVoice;
    }

    public void setReviewVoice(String reviewVoice) {
        this.reviewVoice = reviewVoice;
    }

    public int getReviewVoiceLength() {
        // The length arrives as a string; e.g. "12" gives 12, while any value StringUtil.isInt
        // rejects gives 0, so callers always get a number.
        if (StringUtil.isInt(reviewVoiceLength)) {
            return StringUtil.toInt(reviewVoiceLength);
        }
        return 0;
    }

    public void setReviewVoiceLength(String reviewVoiceLength) {
        this.reviewVoiceLength = reviewVoiceLength;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
