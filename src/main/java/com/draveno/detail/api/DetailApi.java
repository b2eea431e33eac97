package com.draveno.detail.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Detail requests used by the home banner and the advert popup (provisional: only these two;
 * the detail pages' issue owns the rest of this class).
 */
public class DetailApi {

    /**
     * 单个课程详情
     */
    public static Observable<JSONObject> getProjectDetail(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", id)
                .build();
        return RequestFactory.getRequestManager().valueGet("Course.GetDetail", map, JSONObject.class, true);
    }

    /**
     * 套餐详情
     */
    public static Observable<JSONObject> getPackgeDeatail2(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("packageid", id)
                .build();
        return RequestFactory.getRequestManager().valueGet("Package.GetDetail", map, JSONObject.class, true);
    }
}
