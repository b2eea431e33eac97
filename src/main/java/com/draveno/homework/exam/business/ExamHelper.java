/*
 * Turns exam question JSON into flat lists of ExamQuestionBean and builds the JSON answer payload
 * sent for a single question. parseExamList builds one bean per entry, expands any nested list
 * into child beans that share the parent's id and position, and then calls setRemoteAnswerToData
 * to mark each option as right or selected from the stored user answer. createAnswer and
 * createAddWrongAnswer share one static JSONObject and clear it at the start of each call. Option
 * handling depends on type: 0 builds two fixed options, types 1, 2 and 5 match option indexes, 4
 * fills blanks, and for 6 the parent entry is dropped while its children are kept.
 */
package com.draveno.homework.exam.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.bean.ExamUserRsBean;

import java.util.ArrayList;
import java.util.List;

public class ExamHelper {

    /**
     * Shared by both answer builders; its contents are valid only until the next call clears it,
     * so the string is taken before returning.
     */
    private static JSONObject mJsonObject;

    public static String createAnswer(int  time,  ExamQuestionBean mSrcBean) {
        if (mJsonObject == null) {
            mJsonObject = new JSONObject();
        }
        mJsonObject.clear();
        // Children of a group have realType 6 and send realId joined to their own qid; for example
        // realId 3 and qid "1" give "3.1". Every other question sends realId alone.
        if(mSrcBean.getRealType() == 6) {
            mJsonObject.put("qid", mSrcBean.getRealId() + "." + mSrcBean.getQid());//qid (题目在试卷中的Index)
        }else{
            mJsonObject.put("qid",mSrcBean.getRealId());//qid (题目在试卷中的Index)
        }
        mJsonObject.put("img","");//是否有补充图
        mJsonObject.put("user_img",mSrcBean.getUserImg());//用户图片
        mJsonObject.put("use_time", mSrcBean.getUseTime());
        int type=mSrcBean.getType();//题目类型
        JSONObject obj1 = new JSONObject();
        String  answer= StringUtil.getNotNullString(OptionHelper.getAnswer(mSrcBean));
        // For type 4 the answer text must be a JSON array of strings, because it is parsed with
        // JSON.parseArray and sent as a list; other types send the text as it is.
        if(type==4){
            List<String> strings = JSON.parseArray(answer, String.class);
            mJsonObject.put("rs",strings);
        }else {
            mJsonObject.put("rs",answer);
        }
        return mJsonObject.toJSONString();
    }

    /**
     * Sends only the question's stored selfAnswer under rs, with no qid or other fields.
     */
    public static String createAddWrongAnswer(ExamQuestionBean bean){
        if (mJsonObject == null) {
            mJsonObject = new JSONObject();
        }
        mJsonObject.clear();
        mJsonObject.put("rs",bean.getSelfAnswer());
        return mJsonObject.toJSONString();
    }


    /**
     * Callback that takes a question bean and returns a question bean.
     */
    public interface Did {
        ExamQuestionBean did(ExamQuestionBean bean);
    }

    private static void convert() {
    }

    /**
     * Copies each element into a List<JSONObject> and delegates to the list overload. When
     * ListUtil.haveData reports no data, it reports through DebugUtil and returns null, while the
     * list overload returns an empty list instead.
     */
    public static List<ExamQuestionBean> parseExamList(JSONArray jsonArray) {

        if (!ListUtil.haveData(jsonArray)) {
            DebugUtil.sendException("jsonArray==" + null);
            return null;
        }
        final int length = jsonArray.size();
        List<JSONObject> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            list.add(jsonObject);
        }
        return parseExamList(list);
    }


    public static List<ExamQuestionBean> parseExamList(List<JSONObject> jsonArray) {

        if (!ListUtil.haveData(jsonArray)) {
            return new ArrayList<>(1);
        }
        List<ExamQuestionBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject mlist = jsonArray.get(i);
            // Entries without an answer object get no bean at all, but realId still counts them
            // because it comes from the loop index.
            JSONObject jsonObject = mlist.getJSONObject("answer");

            if (jsonObject != null) {

                int type = mlist.getIntValue("type");//题目类型
                int isfav = mlist.getIntValue("isfav");//收藏
                int isans = mlist.getIntValue("isans");//是否作答
                int iswrong = mlist.getIntValue("iswrong");

                String review = mlist.getString("review");
                String qid = mlist.getString("qid");//题目在试卷中的Index
                String correctRate = mlist.getString("correctRate");//正确率
                String easyWrong = mlist.getString("easywrong");//易错率

                String wrongid = mlist.getString("wrongid");//错题id

                String id = mlist.getString("id");//题目id
                String useQid = mlist.getString("use_qid");//选择使用题目
                String testId = mlist.getString("testid");//试卷id
                String title = mlist.getString("title");//题目标题
                String analysis = mlist.getString("parsing");//解析
                float score = mlist.getFloatValue("score");//得分
                String thumb = jsonObject.getString("t_img");//图片地址
                String audio = jsonObject.getString("t_audio");//音频地址
                String video = jsonObject.getString("t_video");//视频地址
                String video_image = jsonObject.getString("t_video_img");//视频缩略图

                SelfAnswerBean answerBean = null;
                // Entries of type 6 get no user answer here. For every other type, rs_user is read
                // from the outer entry first and then from the answer object.
                if (type != 6) {
                    answerBean = mlist.getObject("rs_user", SelfAnswerBean.class);
                    if (answerBean == null) {
                        answerBean = jsonObject.getObject("rs_user", SelfAnswerBean.class);
                    }
                }


                // The answer object supplies the base bean, and the values read from the outer
                // entry then overwrite its fields.
                ExamQuestionBean questionBean = jsonObject.toJavaObject(ExamQuestionBean.class);
                questionBean.setIsWrong(iswrong);
                questionBean.setUserAnswer(answerBean);
                questionBean.setScore(score);
                questionBean.setId(id);
                questionBean.setWrongid(wrongid);//错题id
                questionBean.setQid(qid);

                //设置题目实际位置
                int realId = i + 1;
                // The position is the loop index plus one: the first entry gets 1, and the fourth
                // gets 4 even if an earlier entry was skipped.
                questionBean.setRealId(realId);
                questionBean.setAnalysis(analysis);
                questionBean.setType(type);
                questionBean.setIsfav(isfav);
                questionBean.setShowScore(true);
                questionBean.setIsans(isans);
                questionBean.setUse_qid(useQid);
                questionBean.setTestId(testId);
                questionBean.setCorrectRate(correctRate);//正确率
                questionBean.setEasywrong(easyWrong);//易错率
                questionBean.setRs_user_str(mlist.getObject("rs_user_str", ExamUserRsBean.class));
                if (answerBean != null) {
                    questionBean.setComment(answerBean.getReview());
                    questionBean.setCommentAudio(answerBean.getReviewVoice());
                    questionBean.setCommentAudioLength(answerBean.getReviewVoiceLength());
                }
                List<String> optionList = JsonUtil.getData(jsonObject.getJSONArray("ans"), String.class);

                // Builds two options, A with index 1 and B with index 0. A is right only when the
                // answer is "1"; any other answer, null included, marks B right. A user rs of "1"
                // selects A, "0" selects B, and any other value selects neither.
                if (type == 0) {
                    List<QuestionOption> ops = new ArrayList<>(2);
                    QuestionOption rightOp = new QuestionOption();
                    ops.add(rightOp);
                    rightOp.setName("A");
                    rightOp.setIndex(1);
                    rightOp.setTitle("正确");

                    QuestionOption falseOp = new QuestionOption();
                    falseOp.setName("B");
                    falseOp.setTitle("错误");
                    falseOp.setIndex(0);
                    ops.add(falseOp);
                    //1 对  0 错
                    if (TextUtils.equals(questionBean.getAnswer(), "1")) {
                        rightOp.setRight(true);
                    } else {
                        falseOp.setRight(true);
                    }
                    if (answerBean != null) {
                        if (TextUtils.equals(answerBean.getRs(), "1")) {
                            rightOp.setDo(true);
                            rightOp.setSelect(true);
                        } else if (TextUtils.equals(answerBean.getRs(), "0")) {
                            falseOp.setDo(true);
                            falseOp.setSelect(true);
                        }
                    }
                    questionBean.setOptionList(ops);
                } else if (type == 4) {
                    questionBean.setAnswer(jsonObject.getJSONArray("ans").toJSONString());
                    List<QuestionOption> optionList1 = questionBean.getOptionList();
                    int size = ListUtil.size(optionList1);
                    for (int j = 0; j < size; j++) {
                        String s = ListUtil.safeGetData(optionList, j);
                        QuestionOption questionOption = optionList1.get(j);
                        questionOption.setTitle(s);
                    }
                } else {
                    // Loops over ans and sets a title only where an option exists at that index,
                    // so extra ans entries are ignored.
                    List<QuestionOption> optionList1 = questionBean.getOptionList();
                    int size = ListUtil.size(optionList);
                    for (int j = 0; j < size; j++) {
                        String s = optionList.get(j);
                        QuestionOption safeGetData = ListUtil.safeGetData(optionList1, j);
                        if (safeGetData != null) {
                            safeGetData.setTitle(s);
                        }
                    }
                }
                // Type 6 parents are left out of the result, though their stem is still built and
                // their children are still added below.
                if (type != 6) {
                    list.add(questionBean);
                }
                //填充stem
                QuestionStemBean stemBean = new QuestionStemBean();
                stemBean.setTitle(title);
                stemBean.setType(type);
                stemBean.setThumb(thumb);
                stemBean.setAudioUrl(audio);
                stemBean.setVideoUrl(video);
                stemBean.setVideoThumbUrl(video_image);
                questionBean.setStem(stemBean);


                // Any entry whose answer object has a list gets one child per item, added right
                // after the parent's slot. Each child shares the parent's id, realId, analysis,
                // isfav and testId, and its qid is its index as text, so the second child gets
                // "1". Children are set to type 1 with realType 6, which makes createAnswer send
                // qid in the form realId.qid.
                JSONArray jsonList = jsonObject.getJSONArray("list");

                if (jsonList != null) {
                    List<ExamQuestionBean> examQuestionBeans = JSON.parseArray(jsonList.toJSONString(), ExamQuestionBean.class);
                    for (int j = 0; j < examQuestionBeans.size(); j++) {
                        ExamQuestionBean examQuestionBean = examQuestionBeans.get(j);
                        list.add(examQuestionBean);
                        examQuestionBean.setId(id);
                        examQuestionBean.setQid(String.valueOf(j));
                        examQuestionBean.setRealId(realId);
                        examQuestionBean.setAnalysis(analysis);
                        examQuestionBean.setRealType(6);
                        examQuestionBean.setType(1);
                        examQuestionBean.setIsfav(isfav);
                        examQuestionBean.setShowScore(true);
                        examQuestionBean.setTestId(testId);
                        if (answerBean != null) {
                            examQuestionBean.setComment(answerBean.getReview());
                            examQuestionBean.setCommentAudio(answerBean.getReviewVoice());
                            examQuestionBean.setCommentAudioLength(answerBean.getReviewVoiceLength());
                        }
                        List<String> ans = examQuestionBean.getAns();
                        List<QuestionOption> optionList1 = examQuestionBean.getOptionList();

                        int size = ListUtil.size(ans);

                        for (int k = 0; k < size; k++) {
                            String s = ans.get(k);
                            QuestionOption safeGetData = ListUtil.safeGetData(optionList1, k);
                            if (safeGetData != null) {
                                safeGetData.setTitle(s);
                            }
                        }


                        //填充parant stem
                        QuestionStemBean subStemBean = new QuestionStemBean();
                        subStemBean.setTitle(examQuestionBean.getTitle());
                        subStemBean.setTitleGroup(title);
                        subStemBean.setScore(examQuestionBean.getScore());
                        subStemBean.setType(1);
                        subStemBean.setRealType(6);
                        subStemBean.setThumb(examQuestionBean.getThumb());
                        subStemBean.setAudioUrl(examQuestionBean.getAudioUrl());
                        subStemBean.setVideoUrl(examQuestionBean.getVideoUrl());
                        subStemBean.setVideoThumbUrl(examQuestionBean.getVideoThumbUrl());
                        examQuestionBean.setStem(subStemBean);
                        examQuestionBean.setScore(score);
                    }
                }

            }
        }
        // Runs once every bean, children included, has been collected, so options are marked for
        // the whole list.
        setRemoteAnswerToData(list);
        return list;
    }

    /**
     * Uses the rs of userAnswer as selfAnswer and sets the right flag from isok == 1. If that text
     * is empty, it falls back to rs_user_str; at that point the element must be an
     * ExamQuestionBean, or the cast throws. The fallback value is used to mark options but is not
     * stored as selfAnswer.
     */
    public static void setRemoteAnswerToData(List<? extends QuestionBean> list) {
        for (QuestionBean bean : list) {
            String selfAnswer = null;

            SelfAnswerBean userAnswer = bean.getUserAnswer();
            if (userAnswer != null) {
                selfAnswer = userAnswer.getRs();
                bean.setSelfAnswer(userAnswer.getRs());
                bean.setRight(userAnswer.getIsok() == 1);
            }

            if (TextUtils.isEmpty(selfAnswer)) {
                ExamQuestionBean examQuestionBean = (ExamQuestionBean) bean;
                if (examQuestionBean.getUserAnswer() != null) {
                    selfAnswer = examQuestionBean.getUserAnswer().getRs();
                } else if (examQuestionBean.getRs_user_str() != null) {
                    selfAnswer = examQuestionBean.getRs_user_str().getRs();
                }
            }

            String answer = bean.getAnswer();


            int type = bean.getType();
            // Types 0, 1, 2 and 5 use index matching and 4 uses blank filling; every other type, 6
            // included, gets no marking. Group children are type 1, so they are matched.
            if (type == 0
                    || type == 1
                    || type == 2
                    || type == 5) {
                covertSelectAbout(selfAnswer, answer, bean);
            } else if (type == 4) {
                covertFullBlankAbout2(selfAnswer, bean);
            }


        }
    }

    /**
     * Parses the user's answer JSON array and writes entry j into the name of option j, then lets
     * OptionHelper.isFullBankRight judge the whole bean. The loop runs over the options, so extra
     * answers are ignored.
     */
    public static void covertFullBlankAbout2(String answerJsonStr, QuestionBean bean) {
        List<String> answerLists = JsonUtil.getData(JSON.parseArray(answerJsonStr), String.class);
        List<QuestionOption> optionList = bean.getOptionList();
        int size = ListUtil.size(optionList);
        for (int j = 0; j < size; j++) {
            String s = ListUtil.safeGetData(answerLists, j);
            QuestionOption questionOption = optionList.get(j);
            questionOption.setName(s);
        }
        OptionHelper.isFullBankRight(bean);

    }

    /**
     * 此方法即适用于单选，也适用于多选和判断
     */
    public static void covertSelectAbout(String selfAnswerStr, String rigthAnswer, QuestionBean bean) {
        // A comma in either string switches that side to list matching, and a trailing comma is
        // appended. For example, a right answer of "1,3" becomes "1,3,", and the option with index
        // 3 is right because "3," occurs in it. An answer without a comma, such as "2", is
        // compared whole with equals.
        boolean multSelect = StringUtil.contains(rigthAnswer, ",");
        if (multSelect) {
            rigthAnswer += ",";
        }
        boolean isMultSelAnswer = StringUtil.contains(selfAnswerStr, ",");
        if (isMultSelAnswer) {
            selfAnswerStr += ",";
        }

        // Only the first getOptionIndex options are visited, so that count must not exceed the
        // size of the list. The key compared is each option's own index, not its position; for
        // type 0, A has index 1 and B has index 0.
        int optionIndex = bean.getOptionIndex();
        List<QuestionOption> optionList = bean.getOptionList();
        for (int j = 0; j < optionIndex; j++) {
            QuestionOption questionOption = optionList.get(j);
            String key = String.valueOf(questionOption.getIndex());
            if (multSelect) {
                boolean contains = StringUtil.contains(rigthAnswer, key + ",");
                questionOption.setRight(contains);
            } else {
                boolean result = StringUtil.equals(rigthAnswer, key);
                questionOption.setRight(result);
            }
            if (isMultSelAnswer) {
                boolean contains = StringUtil.contains(selfAnswerStr, key + ",");
                questionOption.setSelect(contains);
            } else {
                boolean result = StringUtil.equals(selfAnswerStr, key);
                questionOption.setSelect(result);
            }


        }

    }


}
