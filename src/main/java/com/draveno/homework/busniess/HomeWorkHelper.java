/*
 * Static helpers that turn homework questions into display text and submission JSON. Formatted
 * question numbers, score labels and choice answers are cached in three lazily created maps that
 * live until clear() empties them. Answer text comes from OptionHelper by question type code (per
 * getTypeName: 0 judgement, 1 single choice, 2 and 5 multiple choice, 3 writing, 4 fill in the
 * blank). checkAnswerIsFull tests that every question has an answer, and createAnswer or
 * createRevisingAnswer serialize each question's text, image, audio and audio length under its
 * 1-based position.
 */
package com.draveno.homework.busniess;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.detail.live.test.busniess.QuestionHelper;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;

import java.util.List;
import java.util.Map;

public class HomeWorkHelper {
    /**
     * Caches keyed by 1-based number, raw score and raw answer string; created on first use,
     * emptied only by clear().
     */
    private static Map<Integer, String> numMap;
    private static Map<Float, String> scoreMap;
    private static Map<String, String> answerMap;

    /**
     * Takes a 0-based index: 0 gives "1、", 9 gives "10、", each built once and then served from
     * numMap.
     */
    public static String getQuestionNumTip(int num) {
        if (numMap == null) {
            numMap = new ArrayMap<>();
        }
        String numTip = numMap.get(num + 1);
        if (numTip == null) {
            numTip = (num + 1) + "、";
            numMap.put(num + 1, numTip);
        }
        return numTip;
    }

    /**
     * Looks up by exact float value; on a miss the score is formatted with
     * StringUtil.getFormatFloat, inserted into the score_tip_3 resource text and cached.
     */
    public static String getScoreTip(float score) {
        if (scoreMap == null) {
            scoreMap = new ArrayMap<>();
        }
        String scoreTip = scoreMap.get(score);
        if (scoreTip == null) {
            scoreTip = WordUtil.getString(R.string.score_tip_3, StringUtil.getFormatFloat(score));
            scoreMap.put(score, scoreTip);
        }
        return scoreTip;
    }

    /**
     * 根据类型显示答案
     *
     * @param answer 答案
     * @param type   类型
     * @return 按方式转换答案
     */
    public static String getAnswerTip(String answer, int type) {
        // Null or empty input comes back as is, so a null answer returns null.
        if (TextUtils.isEmpty(answer)) {
            return answer;
        }
        if (type == 0) {
            return OptionHelper.mappingShowAnswer(answer, type);
        } else if (type == 1) {
            // answerMap is shared by types 1, 2 and 5 and keyed only by the raw answer, so
            // whichever type first formats a given string fixes its cached text.
            if (answerMap == null) {
                answerMap = new ArrayMap<>();
            }
            String ansTip = answerMap.get(answer);
            if (ansTip == null) {
                ansTip = OptionHelper.mappingShowAnswer(answer, type);
                answerMap.put(answer, ansTip);
            }
            return ansTip;
        } else if (type == 2 || type == 5) {
            if (answerMap == null) {
                answerMap = new ArrayMap<>();
            }
            String ansTip = answerMap.get(answer);
            if (ansTip == null) {
                //多选答案
                String[] split = answer.split(",");
                StringBuilder answerBuilder = new StringBuilder();
                for (String value : split) {
                    answerBuilder.append(OptionHelper.mappingShowAnswer(value, type));
                    answerBuilder.append("  ");
                }
                ansTip = answerBuilder.toString();
                answerMap.put(answer, ansTip);
            }
            return ansTip;
        }
        return answer;
    }

    /**
     * Fills a wrong-question bean from server JSON and expects an "answer" object with an int
     * "type". Nothing changes when the bean holds no answer or the type is not 4 (fill in the
     * blank).
     */
    public static void standardAnswer(WrongQuestionBean wrongQuestionBean, JSONObject jsonObject) {
        JSONObject answerJsonObj = jsonObject.getJSONObject("answer");
        int type = answerJsonObj.getIntValue("type");
        HomeWorkQuestionBean questionBean = wrongQuestionBean.getAnswer();
        if (questionBean == null) {
            return;
        }
        if (type == 4) {
            //老师对答案的解析
            String answer = answerJsonObj.getJSONArray("rs").toJSONString();
            questionBean.setAnswer(answer);
            //自己的答案
            JSONObject selfAnswerJsonObj = answerJsonObj.getJSONObject("rs_user");
            // The user's own answer is optional; selfAnswer is left untouched when "rs_user" or
            // its "rs" array is absent.
            if (selfAnswerJsonObj != null) {
                JSONArray jsonArray = selfAnswerJsonObj.getJSONArray("rs");
                if (jsonArray != null) {
                    questionBean.setSelfAnswer(jsonArray.toJSONString());
                }
            }
        }
    }
    /**
     * Uncached variant of getAnswerTip: adds type 6 to the single-value mapping, joins multiple
     * choices with " , ", and formats fill-in-the-blank answers.
     */
    public static String getAnswerTip2(String answer, int type, boolean isParseList) {
        if (TextUtils.isEmpty(answer)) {
            return answer;
        }
        if (type == 0) {
            return OptionHelper.mappingShowAnswer(answer, type);
        } else if (type == 1 || type == 6) {
            //单选答案
            return OptionHelper.mappingShowAnswer(answer, type);
        } else if (type == 2 || type == 5) {
            //多选答案
            String[] split = answer.split(",");
            StringBuilder answerBuilder = new StringBuilder();
            for (String value : split) {
                answerBuilder.append(OptionHelper.mappingShowAnswer(value, type));
                answerBuilder.append(" , ");
            }
            // Only the comma of the final " , " is removed, since delete covers one character, so
            // "A,B" yields mapped A, " , ", mapped B and two trailing spaces. An input like ","
            // splits into no parts and leaves the builder empty, which this check skips.
            if (answerBuilder.length() >2) {
                //去除最后的逗号
                answerBuilder.delete(answerBuilder.length()-2, answerBuilder.length()-1);
            }
            return  answerBuilder.toString();
        } else if (type == 4) {
            //填空
            if (isParseList) {
                List<String> rightAnswerList = JSON.parseArray(answer, String.class);
                StringBuilder answerBuilder = new StringBuilder();
                int ansSize = ListUtil.size(rightAnswerList);
                for (int ansI = 0; ansI < ansSize; ansI++) {
                    answerBuilder.append(ansI+1);
                    answerBuilder.append(".");
                    answerBuilder.append(rightAnswerList.get(ansI));
                    answerBuilder.append("\n");
                }
                return answerBuilder.toString();
            }  else {
                return QuestionHelper.getFullBankRightAnswerAlign(answer);
            }
        }
        return answer;
    }

    /**
     * 根据类型获取类型名称
     *
     * @param type 类型
     * @return 对应的类型
     */
    public static String getTypeName(int type) {
        if (type == 1) {
            return WordUtil.getString(R.string.single_choice_question);
        } else if (type == 0) {
            return WordUtil.getString(R.string.judgement_question);
        } else if (type == 2) {
            return WordUtil.getString(R.string.more_choice_question_1);
        } else if (type == 3) {
            return WordUtil.getString(R.string.writing_problem);
        }else if (type == 4) {
            return WordUtil.getString(R.string.full_blank);
        } else if (type == 5) {
            return WordUtil.getString(R.string.more_choice_question_2);
        }
        // Any other code, including 6, yields null.
        return null;
    }
    /**
     * 判断答案是否全
     */
    public static boolean checkAnswerIsFull(HomeworkBean homeworkBean) {
        // An empty question list counts as incomplete.
        List<HomeWorkQuestionBean> answerList = homeworkBean.getAnswer();
        if (!ListUtil.haveData(answerList)) {
            return false;
        }
        for (HomeWorkQuestionBean bean : answerList) {
            String answer = OptionHelper.getAnswer(bean);
            // Writing questions (type 3) pass with any of text, recorded audio or an image; every
            // other type needs non-empty answer text, and the first gap returns false.
            if (bean.getType() == 3) {
                if (TextUtils.isEmpty(answer)
                        && TextUtils.isEmpty(bean.getSelfAudioUrl())
                        && TextUtils.isEmpty(bean.getSelfImage())) {
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(answer)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置当前提交作业中的订正状态
     *
     * @param homeworkBean 作业内容
     */
    public static void changeRevising(HomeworkBean homeworkBean) {
        List<HomeWorkQuestionBean> answerList = homeworkBean.getAnswer();
        if (!ListUtil.haveData(answerList)) {
            return;
        }
        for (HomeWorkQuestionBean bean : answerList) {
            // Marks every question with isrevising 1; an empty list leaves the bean unchanged.
            bean.setIsrevising(1);
        }
    }

    /**
     * 创建 答案信息
     */
    public static String createRevisingAnswer(HomeworkBean homeworkBean) {
        // Builds the same JSON as createAnswer: one object per question keyed "1", "2" and so on
        // by position, holding rs, img, audio and audio_time.
        List<HomeWorkQuestionBean> answerList = homeworkBean.getAnswer();
        int questionSize = ListUtil.size(answerList);
        JSONObject mainJsonObj = new JSONObject();
        for (int index = 0; index < questionSize; index++) {
            HomeWorkQuestionBean questionBean = answerList.get(index);
            JSONObject jsonObject = new JSONObject();
            String answer = StringUtil.getNotNullString(OptionHelper.getAnswer(questionBean));
            String selfImage = StringUtil.getNotNullString(questionBean.getSelfImage());
            String selfAudioUrl = StringUtil.getNotNullString(questionBean.getSelfAudioUrl());
            int voiceLength = questionBean.getVoiceLength();
            // Fill-in-the-blank answers are held as JSON array text, so rs is sent as an array;
            // all other types send rs as a string.
            if (questionBean.getType() == 4) {
                List<String> fullBlankAnswer = JSON.parseArray(answer, String.class);
                jsonObject.put("rs", fullBlankAnswer);
            } else {
                jsonObject.put("rs", answer);
            }
            jsonObject.put("img", selfImage);
            jsonObject.put("audio", selfAudioUrl);
            // A zero voice length is sent as an empty string rather than 0.
            if (voiceLength != 0) {
                jsonObject.put("audio_time", voiceLength);
            } else {
                jsonObject.put("audio_time", "");
            }
            mainJsonObj.put(String.valueOf(index + 1), jsonObject);
        }
        return mainJsonObj.toJSONString();
    }

    /**
     * 创建 答案信息
     */
    public static String createAnswer(HomeworkBean homeworkBean) {
        // For a single choice answered A followed by a fill-in-the-blank answered ["x"] with voice
        // length 3, the result has key "1" with rs A and empty audio_time, and key "2" with rs
        // ["x"] and audio_time 3.
        List<HomeWorkQuestionBean> answerList = homeworkBean.getAnswer();
        int questionSize = ListUtil.size(answerList);
        JSONObject mainJsonObj = new JSONObject();
        for (int index = 0; index < questionSize; index++) {
            HomeWorkQuestionBean questionBean = answerList.get(index);
            JSONObject jsonObject = new JSONObject();
            String answer = StringUtil.getNotNullString(OptionHelper.getAnswer(questionBean));
            String selfImage = StringUtil.getNotNullString(questionBean.getSelfImage());
            String selfAudioUrl = StringUtil.getNotNullString(questionBean.getSelfAudioUrl());
            int voiceLength = questionBean.getVoiceLength();
            if (questionBean.getType() == 4) {
                List<String> fullBlankAnswer = JSON.parseArray(answer, String.class);
                jsonObject.put("rs", fullBlankAnswer);
            } else {
                jsonObject.put("rs", answer);
            }
            jsonObject.put("img", selfImage);
            jsonObject.put("audio", selfAudioUrl);
            if (voiceLength != 0) {
                jsonObject.put("audio_time", voiceLength);
            } else {
                jsonObject.put("audio_time", "");
            }
            mainJsonObj.put(String.valueOf(index + 1), jsonObject);
        }
        return mainJsonObj.toJSONString();
    }

    /**
     * Empties the three caches and QuestionHelper's own state; the maps stay allocated for reuse.
     */
    public static void clear() {
        if (numMap != null) {
            numMap.clear();
        }
        if (scoreMap != null) {
            scoreMap.clear();
        }
        if (answerMap != null) {
            answerMap.clear();
        }
        QuestionHelper.clear();
    }

}
