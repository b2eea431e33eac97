/*
 * Builds requests to the app server for calls that several modules share. Each method puts its
 * parameters into a map with MapBuilder and passes it, together with a service name, to the
 * request manager from RequestFactory. valueGet parses the reply into the given class and takes a
 * flag for showing the server's message, while originalRequest hands back the Data wrapper without
 * parsing it. Every method except getUploadMessage only returns the Observable for the caller to
 * subscribe to; getUploadMessage subscribes itself and stores its result in CommonAppConfig.
 */
package com.draveno.common.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Services shared by several modules.
 */
public class CommonAPI {

    /**
     * Fetches the app config, which carries the upload settings (uptype), and keeps it.
     */
    public static void getUploadMessage() {
        Map<String, Object> map = MapBuilder.factory().build();
        // The last argument turns the server's message off, the same flag setAttention exposes as
        // showMsg.
        RequestFactory.getRequestManager().valueGet("Home.GetConfig", map, ConfigBean.class, false)
                .subscribe(new DefaultObserver<ConfigBean>() {
                    @Override
                    public void onNext(ConfigBean configBean) {
                        // Only a successful reply reaches onNext, so the stored config is replaced
                        // only when a new one arrives.
                        CommonAppConfig.setConfig(configBean);
                    }
                });
    }

    /**
     * Credentials of the Tencent COS upload: {"txcos": {appid (encoded), region, bucket,
     * tmpSecretId, tmpSecretKey}}.
     */
    public static Observable<JSONObject> getUploadTxMessage() {
        Map<String, Object> map = MapBuilder.factory().build();
        // Callers receive the whole reply as a JSONObject and read the txcos object out of it
        // themselves.
        return RequestFactory.getRequestManager().valueGet("Upload.GetTxCos", map, JSONObject.class, false);
    }

    /**
     * Turns the tokens of a one-key login into the phone number: {"mobile"}.
     */
    public static Observable<JSONObject> getVerifyMob(String token, String opToken, String operator) {
        // The three values go out unchanged; note that opToken is sent under the key optoken.
        Map<String, Object> map = MapBuilder.factory()
                .put("token", token)
                .put("optoken", opToken)
                .put("operator", operator)
                .build();
        return RequestFactory.getRequestManager().valueGet("Login.VerifyMob", map, JSONObject.class, false);
    }

    /**
     * Follows or unfollows the teacher; emits the new follow state (1 followed, 0 not).
     */
    public static Observable<Integer> setAttention(String touid, boolean showMsg) {
        Map<String, Object> map = MapBuilder.factory().put("touid", touid).build();
        // showMsg is passed straight through as valueGet's message flag, so the caller decides
        // whether the server's message is shown.
        return RequestFactory.getRequestManager().valueGet("User.SetAttent", map, JSONObject.class, showMsg)
                .map(new Function<JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONObject jsonObject) {
                        // fastjson's getIntValue gives 0 when isattent is missing, so a reply
                        // without it reads as not followed.
                        return jsonObject.getIntValue("isattent");
                    }
                });
    }

    /**
     * The danmaku of a lesson, each {"time" (seconds), "content"}.
     */
    public static Observable<Data<JSONObject>> getDanmakuList(String courseId, String lessonId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .build();
        // The Data wrapper comes back unparsed, so the caller takes the list out of it.
        return RequestFactory.getRequestManager().originalRequest("Danmaku.GetList", map);
    }

    /**
     * Adds one danmaku to the lesson; every value is sent as a string and the raw Data wrapper
     * comes back.
     */
    public static Observable<Data<JSONObject>> sendDanmaku(String courseId, String lessonId, String time, String content) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("time", time)
                .put("content", content)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Danmaku.Send", map);
    }

    /**
     * Reports watching a lesson's video.
     */
    public static Observable<Data<JSONObject>> reportPlayView(String courseId, String lessonId, String type, String videoId, String statistics) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("type", type)
                .put("videoid", videoId)
                .put("statistics", statistics)
                .build();
        // statistics is sent as one string, so the caller decides its format.
        return RequestFactory.getRequestManager().originalRequest("Course.ReportPlay", map);
    }

    /**
     * The rules of the points earned by tests.
     */
    public static Observable<JSONObject> getRuleList() {
        Map<String, Object> map = MapBuilder.factory().build();
        // Same empty-parameter valueGet as getUploadTxMessage, with the server message off.
        return RequestFactory.getRequestManager().valueGet("Tests.GetRuleList", map, JSONObject.class, false);
    }
}
