package com.draveno.detail.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Services of the product detail pages.
 */
public class DetailApi {

    /**
     * Saves where the user stopped watching a lesson (position in ms); read back as the
     * content's view_timepoint.
     */
    public static Observable<Data<JSONObject>> setStudyProgress(String courseId, String lessonId, String timepoint) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("timepoint", timepoint)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.SetStudyProgress", map);
    }
}
