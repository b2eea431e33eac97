/*
 * Static request builders for the exam screens: each method packs its arguments into a map with
 * MapBuilder and passes it to RequestFactory's request manager with a server action name. Each
 * returns an RxJava Observable for the caller to subscribe to. Three action families appear,
 * Tests.*, App.QuestionClassification.* and App.IntelligentTest.*, and their answer, hand-in,
 * score and renewal calls key the attempt as testsid, record_id and did_id. Several reads add a
 * map step that turns raw JSONObjects into ExamQuestionBean lists through ExamHelper.parseExamList
 * or sets parent links. No fields are kept; some requests also carry the grade id from
 * CommonAppConfig.
 */
package com.draveno.homework.exam.api;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.bean.RecordQuestionBean;
import com.draveno.homework.exam.bean.BaseGroupQuestionBean;
import com.draveno.homework.exam.bean.BaseOnlineQuestionBean;
import com.draveno.homework.exam.bean.BrushQusongestionBean0;
import com.draveno.homework.exam.bean.BrushQusongestionBean1;
import com.draveno.homework.exam.bean.CertificateBean;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 * 功能：考试相关请求类
 */
public class ExamAPI {

    /**
     * 设置考试作答
     *
     * @param testsId 考试Id
     * @param result  作答结果
     */
    public static Observable<Boolean> setAnswer(String testsId, String result) {
        // Answer for a Tests.* attempt: the attempt goes under testsid and the whole result string
        // under result. The hand-in and score calls for the same attempt are endTests and
        // getScoreResult.
        Map<String, Object> map = MapBuilder.factory()
                .put("testsid", testsId)
                .put("result", result)
                .build();
        return RequestFactory.getRequestManager().commit("Tests.SetAnswer", map, false);
    }

    /**
     * 题目反馈
     */
    public static Observable<Boolean> feedBack(final String testsId, String questionId, int index, String content) {
        // Unlike the other writes, this map starts from addBaseParm, and the four feedback fields
        // are put into the built map afterwards. So the question id, its index, the text and the
        // attempt id travel with whatever base parameters the builder adds.
        Map<String, Object> map = MapBuilder.factory().addBaseParm().build();
        map.put("question_id", questionId);
        map.put("index", index);
        map.put("content", content);
        map.put("tests_id", testsId);
        return RequestFactory.getRequestManager().commit("App.QuestionClassification.SetQuestionError", map, true);
    }

    /**
     * 设置考试
     */
    public static Observable<Boolean> setOnlineAnswer(String recordId, String questionId, String result) {
        // Per-question answer for an App.QuestionClassification attempt, keyed by record_id.
        // endOnlineTests and getOnlineScoreResult use the same key for that attempt.
        Map<String, Object> map = MapBuilder.factory()
                .put("record_id", recordId)
                .put("question_id", questionId)
                .put("result", result)
                .build();
        return RequestFactory.getRequestManager().commit("App.QuestionClassification.SetAnswer", map, false);
    }

    /**
     * 设置考试
     */
    public static Observable<Boolean> setGroupAnswer(String didId, String questionId, String result) {
        // Same shape as setOnlineAnswer, but for the App.IntelligentTest family, whose attempt id
        // goes under did_id.
        Map<String, Object> map = MapBuilder.factory()
                .put("did_id", didId)
                .put("question_id", questionId)
                .put("result", result)
                .build();
        return RequestFactory.getRequestManager().commit("App.IntelligentTest.SetAnswer", map, false);
    }

    /**
     * 功能：考试交卷
     *
     * @param testsId 考试ID
     */
    public static Observable<Boolean> endTests(String testsId) {

        // Hand-in for a Tests.* attempt; only the attempt id is sent.
        Map<String, Object> map = MapBuilder.factory()
                .put("testsid", testsId)
                .build();
        // Hand-in calls and feedBack pass true as the third commit argument, while the three
        // per-question answer calls pass false.
        return RequestFactory.getRequestManager().commit("Tests.EndTests", map, true);
    }

    /**
     * 功能：考试交卷
     *
     * @param testsId 考试ID
     */
    public static Observable<Boolean> endOnlineTests(String testsId) {

        // The testsId argument is sent as record_id, the key the App.QuestionClassification family
        // uses.
        Map<String, Object> map = MapBuilder.factory()
                .put("record_id", testsId)
                .build();
        return RequestFactory.getRequestManager().commit("App.QuestionClassification.EndTests", map, true);
    }

    /**
     * 功能：考试交卷
     *
     * @param testsId 考试ID
     */
    public static Observable<Boolean> endGroupTests(String testsId) {

        // Here the same argument is sent as did_id for the App.IntelligentTest family.
        Map<String, Object> map = MapBuilder.factory()
                .put("did_id", testsId)
                .build();
        return RequestFactory.getRequestManager().commit("App.IntelligentTest.EndTests", map, true);
    }


    /**
     * 功能：获取分数
     *
     * @param testsId 考试id
     */
    public static Observable<JSONObject> getScoreResult(String testsId) {

        Map<String, Object> map = MapBuilder.factory()
                .put("testsid", testsId)
                .build();

        // valueGet emits one JSONObject rather than a list, so the caller reads the score fields
        // from the raw object.
        return RequestFactory.getRequestManager().valueGet("Tests.GetScore", map, JSONObject.class, true);
    }

    /**
     * 功能：获取分数
     *
     * @param testsId 考试id
     */
    public static Observable<JSONObject> getOnlineScoreResult(String testsId) {

        Map<String, Object> map = MapBuilder.factory()
                .put("record_id", testsId)
                .build();

        // Score for a classification attempt, looked up by the record_id used when answering and
        // handing in.
        return RequestFactory.getRequestManager().valueGet("App.QuestionClassification.GetScore", map, JSONObject.class, true);
    }

    /**
     * 功能：获取分数
     *
     * @param testsId 考试id
     */
    public static Observable<JSONObject> getGroupScoreResult(String testsId) {

        Map<String, Object> map = MapBuilder.factory()
                .put("did_id", testsId)
                .build();

        // Score for an intelligent-test attempt, looked up by did_id.
        return RequestFactory.getRequestManager().valueGet("App.IntelligentTest.GetScore", map, JSONObject.class, true);
    }

    /**
     * 功能：获取考试列表
     */
    public static Observable<List<ExamBean>> getExamList(String classId, int page) {
        // catid selects the category and p is the page number, passed through as given; get
        // returns the rows as ExamBean items.
        Map<String, Object> map = MapBuilder.factory()
                .put("catid", classId)
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().get("Tests.GetList", map, ExamBean.class, true);
    }


    /**
     * 功能：获取考试列表
     */
    public static Observable<List<ExamBean>> getGroupExamList(String classId, int page) {
        // This list is filtered by the grade id from CommonAppConfig plus the page, and is read
        // through getListInfo instead of get.
        Map<String, Object> map = MapBuilder.factory()
                .put("course_grade_id", CommonAppConfig.getGradeId())
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().getListInfo("App.IntelligentTest.GetList", map, ExamBean.class, true);
    }

    /**
     * 功能:获取我的考试列表
     **/
    public static Observable<List<ExamBean>> getMyExamList(String classId, int page) {

        Map<String, Object> map = MapBuilder.factory()
                .put("catid", classId)
                .put("p", page)
                .build();
        // Same parameters as getExamList, sent to the Tests.GetMyTests action instead.
        return RequestFactory.getRequestManager().get("Tests.GetMyTests", map, ExamBean.class, true);
    }

    /**
     * 功能:收藏
     **/
    public static Observable<Boolean> setFav(String testId, String qId, int type) {
        // testId, qId and type are sent under testid, qid and type; type is passed through
        // unchanged.
        Map<String, Object> map = MapBuilder.factory()
                .put("testid", testId)
                .put("qid", qId)
                .put("type", type)
                .build();
        return RequestFactory.getRequestManager().commit("Topic.SetFav", map, true);
    }

    /**
     * 功能：获取题目列表
     */
    public static Observable<List<ExamQuestionBean>> geTopicQuestionList(String classIds) {
        Map<String, Object> map = MapBuilder.factory()
                .put("classids", classIds)
                .build();
        // Rows come back as raw JSONObjects, and the map step hands the whole list to
        // ExamHelper.parseExamList, whose result is what subscribers receive.
        return RequestFactory.getRequestManager().get("Topic.GetList", map, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        return ExamHelper.parseExamList(jsonObjects);
                    }
                });
    }

    /**
     * 功能：获取题目列表
     */
    public static Observable<BaseOnlineQuestionBean> getOnlineQuestionList(int type, int identity, int qcId) {
        // qc_id, identity and the grade id from CommonAppConfig make up the request, and
        // getObjectInfo reads the response as one BaseOnlineQuestionBean.
        Map<String, Object> map = MapBuilder.factory()
                .put("qc_id", qcId)
                .put("identity", identity)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().getObjectInfo("App.QuestionClassification.GetList", map, BaseOnlineQuestionBean.class,
                false);
    }

    /**
     * 功能：题目列表（重新刷题）
     */
    public static Observable<List<ExamQuestionBean>> getOnlineQuestionListError(String questionId, int type) {
        // The questionId argument is sent as record_id, so it must be a classification attempt id;
        // type is passed through.
        Map<String, Object> map = MapBuilder.factory()
                .put("record_id", questionId)
                .put("type", type)
                .build();
        return RequestFactory.getRequestManager().get("App.QuestionClassification.Renewal", map, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        // Only the first row's list array is parsed. An empty response makes
                        // get(0) throw inside map, and RxJava delivers that to the subscriber as
                        // an error.
                        return ExamHelper.parseExamList(jsonObjects.get(0).getJSONArray("list"));
                    }
                });
    }

    /**
     * 功能：题目列表（重新刷题）
     */
    public static Observable<List<ExamQuestionBean>> getGroupQuestionListError(String questionId, int type) {
        // Renewal for the App.IntelligentTest family, with the id sent as did_id.
        Map<String, Object> map = MapBuilder.factory()
                .put("did_id", questionId)
                .put("type", type)
                .build();
        return RequestFactory.getRequestManager().get("App.IntelligentTest.Renewal", map, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        // Same first-row rule as the classification renewal: the questions sit in
                        // the first object's list array.
                        return ExamHelper.parseExamList(jsonObjects.get(0).getJSONArray("list"));
                    }
                });
    }

    /**
     * 功能：添加错题本
     */
    public static Observable<Boolean> addWrongBook(int type, String proId, String ansId, String orderId, boolean isError) {
        // The argument names differ from the keys: proId is sent as testsid, ansId as qid and
        // orderId as ans. status is always the fixed value 2.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("testsid", proId)
                .put("qid", ansId)
                .put("ans", orderId)
                .put("status", 2)
                .build();

        return RequestFactory.getRequestManager().commit("Wrongbook.SetWrong", map, true);
    }

    /**
     * 功能：删除错题本内数据
     */
    public static Observable<Boolean> deleteWrongBook(String wrongID) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", wrongID)
                .build();

        // Removes one wrong-book entry by the id given.
        return RequestFactory.getRequestManager().commit("Wrongbook.Del", map, true);
    }

    /**
     * 功能：检查考试
     */
    public static Observable<Boolean> checkTests(String classId, int page) {
        Map<String, Object> map = MapBuilder.factory()
                .put("catid", classId)
                .put("p", page)
                .build();

        // Sends catid and p to Tests.Check through commit, so the caller sees only a Boolean.
        // checkTest calls the same action with other keys and keeps the whole response.
        return RequestFactory.getRequestManager().commit("Tests.Check", map, true);
    }

    /**
     * 功能：获取题目列表
     */
    public static Observable<BaseGroupQuestionBean> getGroupQuestionList(String classIds) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", classIds)
                .build();
        // The id argument goes under id, not did_id, and the response is read as one
        // BaseGroupQuestionBean object.
        return RequestFactory.getRequestManager().getObjectInfo("App.IntelligentTest.GetTopicList", map,
                BaseGroupQuestionBean.class,
                false);
    }

    /**
     * 功能：获取题目列表
     */
    public static Observable<JSONObject> getTopicQuestionList(String testId, int type) {
        Map<String, Object> map = MapBuilder.factory()
                .put("testsid", testId)
                .put("type", type)
                .build();
        // Tests.GetTopic returns one JSONObject for the attempt; unlike geTopicQuestionList,
        // nothing is parsed into beans here.
        return RequestFactory.getRequestManager().valueGet("Tests.GetTopic", map, JSONObject.class, false);
    }

    /**
     * 功能：获取收藏列表
     */
    public static Observable<List<JSONObject>> getFavList() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // The map is built empty, and the rows stay raw JSONObjects for the caller to interpret.
        return RequestFactory.getRequestManager().get("Topic.GetFavList", map, JSONObject.class, false);
    }

    /**
     * 功能：检查考试
     */
    public static Observable<Data<JSONObject>> checkTest(String classId, int page) {
        // classId is sent as testsid and page as type. originalRequest keeps the response wrapped
        // in Data, so the caller gets more than a Boolean.
        Map<String, Object> map = MapBuilder.factory()
                .put("testsid", classId)
                .put("type", page)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Tests.Check", map);
    }

    /**
     * 功能： 获取刷题题库
     */
    public static Observable<List<BrushQusongestionBean0>> getBrushTopicBank() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("Topic.GetClassList", map, BrushQusongestionBean0.class, false)
                .map(new Function<List<BrushQusongestionBean0>, List<BrushQusongestionBean0>>() {
                    @Override
                    public List<BrushQusongestionBean0> apply(List<BrushQusongestionBean0> brushQusongestionBean0s) throws Exception {
                        // Each group holds its children in getList; this loop gives every child a
                        // back reference to its own group through setGroup.
                        for (BrushQusongestionBean0 brushQusongestionBean0 : brushQusongestionBean0s) {
                            for (BrushQusongestionBean1 brushQusongestionBean1 : brushQusongestionBean0.getList()) {
                                brushQusongestionBean1.setGroup(brushQusongestionBean0);
                            }
                        }
                        // The same list objects are returned, now with the parent links set, so a
                        // child can reach its group later.
                        return brushQusongestionBean0s;
                    }
                });
    }

    /**
     * 功能：获取考试标题
     */
    public static Observable<List<ExamTitleBean>> getExamTitleList() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // Category titles for the Tests.* family, requested with an empty map.
        return RequestFactory.getRequestManager().get("Tests.GetClass", map, ExamTitleBean.class, true);
    }

    /**
     * 功能：获取一级分类
     */
    public static Observable<List<ExamTitleBean>> getSpecialExamList2(int classIds) {
        // The classIds argument is sent as identity, together with the grade id from
        // CommonAppConfig, and getListInfo reads the rows as ExamTitleBean.
        Map<String, Object> map = MapBuilder.factory()
                .put("gradeid", CommonAppConfig.getGradeId())
                .put("identity", classIds)
                .build();
        return RequestFactory.getRequestManager().getListInfo("App.QuestionClassification.GetCatList", map, ExamTitleBean.class, false);
    }

    /**
     * 功能：获取二級分类
     */
    public static Observable<List<ExamTreeOneBean>> getThreeList(String bookId, String classId) {
        // bookId is sent as identity and classId as question_class_id; the tree's top level comes
        // back as ExamTreeOneBean items.
        Map<String, Object> map = MapBuilder.factory()
                .put("identity", bookId)
                .put("question_class_id", classId)
                .build();
        return RequestFactory.getRequestManager().getListInfo("App.QuestionClassification.GetTreeListKnowledge", map, ExamTreeOneBean.class,
                false);
    }

    /**
     * 功能：获取考试详情
     */
    public static Observable<ExamBean> getExamDetail(String examid) {
        Map<String, Object> map = MapBuilder.factory().put("testsid", examid).build();
        return RequestFactory.getRequestManager().valueGet("Tests.GetTests", map, JSONObject.class, false)
                .map(new Function<JSONObject, ExamBean>() {
                    @Override
                    public ExamBean apply(JSONObject jsonObject) throws Exception {
                        // fastjson fills the plain fields first. setCom and setRecom then
                        // overwrite com and recom with ProjectDataHelper.formatProject applied to
                        // the raw arrays.
                        ExamBean examBean = jsonObject.toJavaObject(ExamBean.class);
                        examBean.setCom(ProjectDataHelper.formatProject(jsonObject.getJSONArray("com")));
                        examBean.setRecom(ProjectDataHelper.formatProject(jsonObject.getJSONArray("recom")));
                        return examBean;
                    }
                });

    }

    /**
     * 功能：获取证书列表
     */
    public static Observable<List<CertificateBean>> getCertificateList(int classIds) {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // Certificates are requested with an empty map and come back as CertificateBean items.
        return RequestFactory.getRequestManager().get("Tests.GetCert", map, CertificateBean.class,
                false);
    }


    /**
     * 功能：获取记录
     */
    public static Observable<List<RecordQuestionBean>> getBrushRecord() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // Answer records for the classification family; getGroupRecord and getTestRecord read the
        // records of the other two families with the same empty map.
        return RequestFactory.getRequestManager().get("App.QuestionClassification.GetAnswerRecord", map, RecordQuestionBean.class,
                false);
    }

    /**
     * 功能：获取记录
     */
    public static Observable<List<RecordQuestionBean>> getGroupRecord() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("App.IntelligentTest.GetAnswerRecord", map, RecordQuestionBean.class,
                false);
    }


    /**
     * 功能：获取记录
     */
    public static Observable<List<RecordQuestionBean>> getTestRecord() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("App.Tests.GetAnswerRecord", map, RecordQuestionBean.class, false);
    }


    /**
     * 功能：获取记录列表
     */
    public static Observable<List<ExamQuestionBean>> getRecordBrushList(String record) {
        // The record id goes under record_id, the same key that setOnlineAnswer and endOnlineTests
        // use for this family.
        Map<String, Object> map = MapBuilder.factory()
                .put("record_id", record).build();
        return RequestFactory.getRequestManager().get("App.QuestionClassification.GetQuestion", map, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        // Logs the whole raw response at info level before parsing, so a large
                        // record produces a long log line.
                        Log.i("dmc", "apply: " + jsonObjects.toString());
                        return ExamHelper.parseExamList(jsonObjects);
                    }
                });
    }


    /**
     * 功能：获取记录列表
     */
    public static Observable<List<ExamQuestionBean>> getRecordGroupList(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", id).build();
        // The IntelligentTest family looks up recorded questions by id, not did_id.
        return RequestFactory.getRequestManager().get("App.IntelligentTest.GetQuestion", map, JSONObject.class,
                false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        Log.i("dmc", "apply: " + jsonObjects.toString());
                        // Parsed the same way as the classification records, through
                        // ExamHelper.parseExamList on every row.
                        return ExamHelper.parseExamList(jsonObjects);
                    }
                });
    }

}
