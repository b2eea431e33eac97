/*
 * Builds request parameter maps for the live-lesson exam endpoints and hands them to the shared
 * request manager, returning RxJava Observables that the caller subscribes to. Each call is keyed
 * by liveuid, courseid and lessonid. Submitting a score is the only call that adds a signature.
 * The rank list is the only call that is paged and parsed into ScoreRankBean objects.
 */
package com.draveno.detail.live.test.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.test.bean.ScoreRankBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class TestAPI {


    public static Observable<Data<JSONObject>> setScore(String liveUid,
                                                        String courseId,
                                                        String lessonId,
                                                        String result) {
        Map<String, Object> params = MapBuilder.factory()
                .put("liveuid", liveUid)
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("result", result)
                .build();
        // Added after build so the map already holds the values being signed; the key list also
        // names uid and token, which this map does not set itself.
        params.put("sign", StringUtil.createSign(params, "uid", "token", "liveuid", "courseid", "lessonid", "result"));
        return RequestFactory.getRequestManager().originalRequest("Exam.SetScore", params);
    }

    public static Observable<Data<JSONObject>> getCurrentRank(String liveUid,
                                                              String courseId,
                                                              String lessonId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("liveuid", liveUid)
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Exam.GetRank", params);
    }

    public static Observable<List<ScoreRankBean>> getRankList(int p,
                                                              String liveUid,
                                                              String courseId,
                                                              String lessonId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("liveuid", liveUid)
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("p", p)
                .build();
        // p selects the page of rankings; the response is parsed straight into a list instead of
        // the raw Data wrapper the other two calls return.
        return RequestFactory.getRequestManager().get("Exam.GetList", params, ScoreRankBean.class, false);
    }
}
