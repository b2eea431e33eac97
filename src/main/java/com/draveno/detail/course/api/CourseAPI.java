/*
 * Exposes three course endpoints as static calls, each naming a "Course." server method, building
 * its parameter map with MapBuilder and passing it to the shared request manager from
 * RequestFactory, which returns an RxJava Observable; the class keeps no state between calls.
 */
package com.draveno.detail.course.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.live.bean.LiveChatBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CourseAPI {

    public static Observable<List<LiveChatBean>> getLessonList(String courseid) {
        Map<String, Object> parms = MapBuilder.factory()
                .put("courseid", courseid).build();
        // The typed get call parses the reply into a list of LiveChatBean items, with false passed
        // as its final argument.
        return RequestFactory.getRequestManager().<LiveChatBean>get("Course.GetLessonList", parms, LiveChatBean.class, false);
    }

    /**
     * 获取课程列表
     */
    public static Observable<Data<JSONObject>> getCourseList(int type, int p) {
        Map<String, Object> params = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .put("password", p).build();
        // originalRequest returns the raw Data wrapper with a JSONObject body, so subscribers read
        // the fields themselves.
        return RequestFactory.getRequestManager().originalRequest("Course.GetList", params);
    }

    /**
     * 获取我的课程
     */
    public static Observable<Data<JSONObject>> getMyCourseList(int type, int p, String keyword) {
        Map<String, Object> params = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .put("keyword", keyword).build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetMyCourse", params);
    }
}
