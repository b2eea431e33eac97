/*
 * Builds parameter maps with MapBuilder and sends them through RequestFactory's request manager.
 * getMyVip asks "Vip.GetVip" for data parsed into a MyRemeberBean. payVip and getVipCourseList
 * return the raw Data<JSONObject> wrapper, so callers check the code and read info themselves.
 */
package com.draveno.main.members.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.main.members.bean.MyRemeberBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 会员相关的接口请求
 */
public class VIpAPI {

    public static Observable<MyRemeberBean> getMyVip() {
        Map<String, Object> params = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().valueGet("Vip.GetVip", params, MyRemeberBean.class, true);
    }

    /**
     * Sends payId as "payid", vipId as "vipid" and aType as "type". MoneyMemberBuyer passes the
     * package id as aType.
     */
    public static Observable<Data<JSONObject>> payVip(String payId, String vipId, String aType) {
        Map<String, Object> params = MapBuilder.factory()
                .put("payid", payId)
                .put("vipid", vipId)
                .put("type", aType)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Vip.Buy", params);
    }


    /**
     * 会员课程列表
     */
    public static Observable<Data<JSONObject>> getVipCourseList(String type, int p) {
        Map<String, Object> params = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Vip.GetCourse", params);
    }
}
