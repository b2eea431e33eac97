/*
 * Holds one exam question and the student's own answer, mapped from server JSON by both fastjson
 * and Gson annotations. Its type field doubles as the multi-item view type, so adapters choose a
 * layout per question kind. Correctness is computed on the first isRight call and then cached. The
 * option list is built on the first getOptionList call from the correct answer, the option count
 * and the submitted answer, so those fields must be set before the first call.
 */
package com.draveno.detail.live.test.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.test.busniess.OptionHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 试题
 */

public class QuestionBean implements MultiItemEntity, Serializable {

    /**
     * 用于和 {@link QuestionStemBean} 在答题卡上区分开
     */
    public static final int ANSWER_SHEET_TYPE_TOTAL = 100;
    /**
     * Answer sheet view types 100 and 101 sit above the question types 0 to 4, so header rows
     * cannot collide with a question layout.
     */
    public static final int ANSWER_SHEET_TYPE_TITLE = 101;
    public static final int JUDGEMENT_QUESTION = 0;//判断题
    public static final int SINGLE_CHOICE_QUESTION = 1;//单选
    public static final int MORE_CHOICE_QUESTION = 2;//多选
    public static final String ANSWER_RIGHT = "1";
    public static final String ANSWER_ERROR = "0";
    public static final String[] ANSWER_OPTION = {"A", "B", "C", "D", "E"};
    private static final long serialVersionUID = -7197892159034535673L;
    protected int type = 1;//判断题 0 单选 1 多选 2 填空 4
    protected String selfAnswer = "";//自己的答案
    protected List<QuestionOption> mOptionList;
    protected Boolean isRight;//客户端是否答题正确
    protected float score;// 该题的分数
    @JSONField(name = "rs")
    @SerializedName("rs")
    protected String answer;//正确答案

    protected int realType;

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    @JSONField(name = "nums")
    @SerializedName("nums")
    private int optionIndex;// 一个问题的选项数量
    private String img;//图片链接
    @JSONField(name = "rs_user")
    @SerializedName("rs_user")
    protected SelfAnswerBean userAnswer;//学生的作答

    @JSONField(name = "user_img")
    @SerializedName("user_img")//自己答案的媒体文件
    private String userImage;
    // 自己的音频路径
    private String selfAudio;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    /**
     * A null isRight means not yet computed; after the first call the cached result holds even if
     * selfAnswer later changes, until setRight replaces it.
     */
    public boolean isRight() {
        if (isRight == null) {
            isRight = checkAnswer();
        }
        return isRight;
    }

    private Boolean checkAnswer() {
        // Types 1, 2 and 5 and judgement type 0 all compare selfAnswer with answer, e.g. a type 1
        // question with selfAnswer "A" and answer "A" is right. Type 4 goes to OptionHelper, and
        // any other type is false.
        if (type != 1 && type != 2 && type != 5) {
            if (type == 0) {
                return StringUtil.equals(selfAnswer, answer);
            }
            if (type == 4) {
                return OptionHelper.isFullBankRight(this);
            }
            return false;
        }
        return StringUtil.equals(selfAnswer, answer);
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<QuestionOption> getOptionList() {
        // Built only when the count is positive and no list was set; with a count of 0 this
        // returns whatever setOptionList stored, possibly null. A missing userAnswer passes an
        // empty string instead of null.
        if (optionIndex > 0 && mOptionList == null) {
            mOptionList = OptionHelper.getDefaultOptionList(answer, optionIndex, type,
                    userAnswer == null ? "" : userAnswer.getRs());
        }
        return mOptionList;
    }

    public void setOptionList(List<QuestionOption> mOptionList) {
        this.mOptionList = mOptionList;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public SelfAnswerBean getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(SelfAnswerBean userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getSelfAudio() {
        return selfAudio;
    }

    public void setSelfAudio(String selfAudio) {
        this.selfAudio = selfAudio;
    }

    public String getSelfAnswer() {
        return selfAnswer;
    }

    public void setSelfAnswer(String selfAnswer) {
        this.selfAnswer = selfAnswer;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
