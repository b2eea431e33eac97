package com.draveno.detail.live.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.bean.SelectLiveBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Services of live lessons and their replays.
 */
public class LiveAPI {

    /**
     * The play certificate of a lesson's Aliyun video: {"play_cert": {"PlayAuth", "VideoMeta"}}.
     */
    public static Observable<JSONObject> getAliPlay(String courseId, String lessonId, String videoId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("videoid", videoId)
                .build();
        return RequestFactory.getRequestManager().valueGet("Course.GetAliPlay", map, JSONObject.class, false);
    }

    /**
     * A replay entry with a fresh play certificate for the given Aliyun video.
     */
    public static Observable<List<SelectLiveBean>> getVideoAuth(String courseId, String lessonId, String videoId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("videoid", videoId)
                .build();
        return RequestFactory.getRequestManager().get("Live.GetVideoAuth", map, SelectLiveBean.class, false);
    }
}
