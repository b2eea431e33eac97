/*
 * Static request builders for the detail screens. Each packs its arguments into a map with
 * MapBuilder under the server's parameter names and passes it, with a method name such as
 * Course.GetDetail, to the shared request manager from RequestFactory. The manager call sets the
 * result shape: valueGet yields one value of the given class, get a list, commit a Boolean, and
 * originalRequest the whole Data wrapper, so the caller reads the code and body itself.
 */
package com.draveno.detail.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.PackgeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Requests of the detail pages: project detail, lessons, reviews, VIP and password checks, payment.
 */
public class DetailApi {

    /**
     * 项目详情 (course, content or live), as the raw object
     */
    public static Observable<JSONObject> getProjectDetail(String id) {
        // The key is courseid for every kind of project, and the result stays a raw JSONObject
        // because its fields depend on the kind.
        Map<String, Object> params = MapBuilder.factory()
                .put("courseid", id).build();
        return RequestFactory.getRequestManager().valueGet("Course.GetDetail", params, JSONObject.class, false);
    }

    /**
     * 套餐详情
     */
    public static Observable<PackgeBean> getPackgeDeatail(String id) {
        Map<String, Object> params = MapBuilder.factory()
                .put("packageid", id).build();
        return RequestFactory.getRequestManager().valueGet("Package.GetDetail", params, PackgeBean.class, false);
    }

    public static Observable<JSONObject> getPackgeDeatail2(String id) {
        // Same request as getPackgeDeatail, left as a raw JSONObject for callers that read it as
        // JSON rather than as a PackgeBean.
        Map<String, Object> params = MapBuilder.factory()
                .put("packageid", id).build();
        return RequestFactory.getRequestManager().valueGet("Package.GetDetail", params, JSONObject.class, false);
    }

    /**
     * 课程目录: chapters, each with its lessons
     */
    public static Observable<List<CourseLevel0Bean>> getLessonList(String courseId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("courseid", courseId).build();
        return RequestFactory.getRequestManager().get("Course.GetLessons", params, CourseLevel0Bean.class, false);
    }

    /**
     * 评价列表, page p
     */
    public static Observable<Data<JSONObject>> getEvaluateList(String courseId, int p) {
        // The reply keeps the Data wrapper so the caller can see the response code as well as the
        // page of reviews.
        Map<String, Object> params = MapBuilder.factory()
                .put("courseid", courseId)
                .put("p", p).build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetEvaluate", params);
    }

    /**
     * Code 0 when the user may watch the content; a VIP code otherwise.
     */
    public static Observable<Data<JSONObject>> checkVipCourse(ContentBean contentBean) {
        // Only the content's id is sent, under the same courseid key the course requests use.
        Map<String, Object> params = MapBuilder.factory()
                .put("courseid", contentBean.getId()).build();
        return RequestFactory.getRequestManager().originalRequest("Course.CheckVip", params);
    }

    public static Observable<Boolean> checkPass(String courseId, String pass) {
        // The password goes into the parameters exactly as the caller passes it.
        Map<String, Object> params = MapBuilder.factory()
                .put("courseid", courseId)
                .put("password", pass).build();
        return RequestFactory.getRequestManager().commit("Course.CheckPass", params, true);
    }

    /**
     * 下单并获取支付信息; payid "0" is the free order
     */
    public static Observable<Data<JSONObject>> getPayMessage(String payId, String addressId, int method, String goods,
                                                             String integral, String couponId, int isPink, String pinkId, String pinkNum) {
        // All nine keys are put on every call, null values included, under the names Orders.Create
        // reads.
        Map<String, Object> params = MapBuilder.factory()
                .put("payid", payId)
                .put("addressid", addressId)
                .put("method", method)
                .put("goods", goods)
                .put("integral", integral)
                .put("couponid", couponId)
                .put("ispink", isPink)
                .put("pinkid", pinkId)
                .put("pinknums", pinkNum).build();
        return RequestFactory.getRequestManager().originalRequest("Orders.Create", params);
    }

    public static Observable<Data<JSONObject>> getExamPayMessage(String payId, String testId) {
        // Same pattern as getPayMessage, but against Tests.Buy and with only the pay id and the
        // test id.
        Map<String, Object> params = MapBuilder.factory()
                .put("payid", payId)
                .put("testsid", testId).build();
        return RequestFactory.getRequestManager().originalRequest("Tests.Buy", params);
    }

    /**
     * Saves where the user stopped watching a lesson (position in ms); read back as the
     * content's view_timepoint.
     */
    public static Observable<Data<JSONObject>> setStudyProgress(String courseId, String lessonId, String timepoint) {
        // The time point travels as a string, so callers convert the millisecond position before
        // calling.
        Map<String, Object> params = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("timepoint", timepoint).build();
        return RequestFactory.getRequestManager().originalRequest("Course.SetStudyProgress", params);
    }
}
