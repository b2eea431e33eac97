/*
 * Holds one row of the exam ranking, filled from the rank list response by JSON field names.
 */
package com.draveno.detail.live.test.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;

/**
 * 成绩排名
 */

public class ScoreRankBean {
    @JSONField(name = "rank")
    @SerializedName("rank")
    private int rankPosition;
    @JSONField(name = "user_nickname")
    @SerializedName("user_nickname")
    private String nickName;
    private String score;
    private String scoreTip;

    public int getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(int rankPosition) {
        this.rankPosition = rankPosition;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreTip() {
        // Formatted once from the score_tip string resource with the score and then cached, so a
        // later setScore does not change the tip.
        if (scoreTip == null) {
            scoreTip = WordUtil.getString(R.string.score_tip, score);
        }
        return scoreTip;
    }
}
