/*
 * Holds a question stem, filled through setters. By implementing IPreparer it lets a preparer read
 * the audio URL through getUrl and write the measured length back through setLength. That length
 * lands in the same field that getAudioLength and setAudioLength use.
 */
package com.draveno.detail.live.test.bean;

import com.draveno.detail.live.test.busniess.IPreparer;

import java.util.List;

/**
 * The stem of a question: title (and the group title for a sub question), type, score, option
 * texts and its image, audio and video; the audio length is measured before showing when missing.
 */
public class QuestionStemBean implements IPreparer {
    private String title;
    private String small_title;
    private String titleGroup;
    private int type;
    /**
     * Kept apart from type; nothing here derives one from the other.
     */
    private int realType;
    /**
     * A float, so fractional marks such as 2.5 are kept.
     */
    private float score;
    /**
     * Option texts as set; null until setAns is called.
     */
    private List<String> ans;
    private String thumb;
    private String audioUrl;
    private int audioLength;
    private String videoUrl;
    private String videoThumbUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmall_title() {
        return small_title;
    }

    public void setSmall_title(String small_title) {
        this.small_title = small_title;
    }

    public String getTitleGroup() {
        return titleGroup;
    }

    public void setTitleGroup(String titleGroup) {
        this.titleGroup = titleGroup;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<String> getAns() {
        return ans;
    }

    public void setAns(List<String> ans) {
        this.ans = ans;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Audio length in seconds.
     */
    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    /**
     * The audio to measure.
     */
    @Override
    public String getUrl() {
        // Same field as getAudioUrl, under the name IPreparer asks for.
        return audioUrl;
    }

    @Override
    public void setLength(int length) {
        // Writes the field behind setAudioLength, so a measured value replaces any length set
        // before.
        this.audioLength = length;
    }
}
