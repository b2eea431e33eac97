/*
 * Builds the parameter maps for the wrong-question book endpoints and turns each into an RxJava
 * Observable through the shared request manager. The calls differ in how the reply is read: list
 * gets, single-value gets, Boolean commits, and raw JSON string or Data responses. Several methods
 * pick a wrongbook endpoint or a tests endpoint from a type string. The two detail-list calls map
 * the raw JSON objects into exam questions through ExamHelper.
 */
package com.draveno.homework.wrongtopic.api;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.business.ExamHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class WrongQuestionAPI {

    /**
     * Requests the list with the given status and p values, keeping each row as a raw JSON object.
     */
    public static Observable<List<JSONObject>> getHomeworkList(int state, int p) {
        Map<String, Object> params = MapBuilder.factory()
                .put("p", p)
                .put("status", state)
                .build();
        return RequestFactory.getRequestManager().get( "Wrongbook.GetList", params, JSONObject.class, false);
    }
    public static Observable<JSONObject> getHomeworkDetail(String id) {
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id)
                .build();
        // valueGet reads the reply as a single JSON object rather than a list.
        return RequestFactory.getRequestManager().valueGet( "Wrongbook.GetInfo", params, JSONObject.class, false);
    }

    public static Observable<Boolean> setGrasp(String id){
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id)
                .build();
        // Marks the question with this id as grasped; commit reports the outcome as a Boolean.
        return RequestFactory.getRequestManager().commit( "Wrongbook.SetGrasp", params, true);
    }
    public static Observable<Boolean> delWrongQuestion(String id){
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id)
                .build();
        return RequestFactory.getRequestManager().commit( "Wrongbook.Del", params, true);
    }

    public static Observable<JSONObject> getWrongBookInfo() {
        // No parameters are sent, and the reply is read as one JSON object.
        Map<String, Object> params = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().valueGet( "Wrongbook.GetCount", params, JSONObject.class, false);
    }

    public static Observable<List<ExamTreeOneBean>> getBrushWrongBookInfo(String addTime) {
        Map<String, Object> params = MapBuilder.factory().build();
        // The map is built empty and filled afterwards by put, so it must be mutable. addtime is
        // the only parameter.
        params.put("addtime", addTime);
        return RequestFactory.getRequestManager().get( "App.Wrongbook.GetWrongbookList", params, ExamTreeOneBean.class, false);
    }

    public static Observable<List<ExamTreeOneBean>> getTestWrongBookInfo(String addTime) {
        Map<String, Object> params = MapBuilder.factory().build();
        params.put("addtime", addTime);
        return RequestFactory.getRequestManager().get( "App.Tests.GetWrongbookList", params, ExamTreeOneBean.class, false);
    }

    /**
     * A type of "0" picks the wrongbook download endpoint. Any other value, including null, falls
     * to the tests endpoint. The raw JSON string is returned for the caller to parse.
     */
    public static Observable<String> getWrongBookDownloadInfo(String type, String idStr, String addTime) {
        Map<String, Object> params = MapBuilder.factory().build();
        params.put("idstr", idStr);
        params.put("addtime", addTime);
        if ("0".equals(type)) {
            return RequestFactory.getRequestManager().originalJsonRequest("App.Wrongbook.DownloadWrong", params);
        }

        return RequestFactory.getRequestManager().originalJsonRequest("App.Tests.TestsDownload", params);
    }

    /**
     * Sends the given download token and returns the raw JSON reply string.
     */
    public static Observable<String> getWrongBookDownload(String downloadToken) {
        Map<String, Object> params = MapBuilder.factory().build();
        params.put("downloadtoken", downloadToken);
        return RequestFactory.getRequestManager().originalJsonRequest("Wrongbook.GetDownload", params);
    }

    /**
     * Uses the same type rule as the download call: "0" deletes from the wrongbook list, and
     * anything else deletes from the tests list. idstr is passed as given, and the reply keeps its
     * Data wrapper.
     */
    public static Observable<Data<JSONObject>> deleteWrongBookQuestion(String type, String idStr) {
        Map<String, Object> params = MapBuilder.factory().build();
        params.put("idstr", idStr);
        if ("0".equals(type)) {
            return RequestFactory.getRequestManager().originalRequest( "Wrongbook.delWrongbookList", params);
        }

        return RequestFactory.getRequestManager().originalRequest( "Tests.delWrongbookList", params);
    }

    /**
     * Adds a user-made question from its content, answer and des strings; the commit Boolean
     * reports the result.
     */
    public static Observable<Boolean> addWrongQuestion(String content, String answer, String des) {
        Map<String, Object> params = MapBuilder.factory()
                .put("content", content)
                .put("answer", answer)
                .put("des", des)
                .build();
        return RequestFactory.getRequestManager().commit( "Wrongbook.Add", params, true);
    }


    public static Observable<List<ExamQuestionBean>> getWrongQuestionList(String id,String level) {
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id)
                .put("level", level)
                .put("addtime", "0")
                .build();
        // The addtime parameter is fixed at "0". Each reply is logged and then parsed into exam
        // questions by ExamHelper.
        return RequestFactory.getRequestManager().get( "App.Wrongbook.GetWrongbookDetails", params, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean>  apply(List<JSONObject> jsonObjects) throws Exception {
                        Log.i("dmc", "apply: " + jsonObjects.toString());
                        return ExamHelper.parseExamList(jsonObjects);
                    }
                });

    }

    /**
     * Unlike getWrongQuestionList, the id is sent as testsid, and level is accepted but not put
     * into the map.
     */
    public static Observable<List<ExamQuestionBean>> getTestWrongQuestionList(String id,String level) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", id)

                .put("addtime", "0")
                .build();
        return RequestFactory.getRequestManager().get( "App.Tests.GetWrongbookDetails", params, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean>  apply(List<JSONObject> jsonObjects) throws Exception {
                        Log.i("dmc", "apply: " + jsonObjects.toString());
                        return ExamHelper.parseExamList(jsonObjects);
                    }
                });

    }

}
