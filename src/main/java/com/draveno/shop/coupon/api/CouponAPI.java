/*
 * Builds parameter maps for the coupon endpoints and returns Observables from the shared request
 * manager. The list calls page with p, and getUseCouponNum reuses the usable-list call and maps
 * its response down to a single count.
 */
package com.draveno.shop.coupon.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.coupon.bean.CouponBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class CouponAPI {
    //我的优惠券
    public static Observable<Data<JSONObject>> getMyCouponList(int type, int p) {
        // type picks the list (MyCouponActivity passes 1 for unused and 2 for expired) and p is
        // the page. The raw JSONObject is returned so callers can read the counts that come beside
        // the list.
        Map<String, Object> params = MapBuilder.<String, Object>factory()
                .put("type", type)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Coupon.GetMyList", params);
    }

    //可用的优惠券
    public static Observable<Data<JSONObject>> getUseCouponList(int type, int p, double conditionPrice) {
        // Unlike getMyCouponList, this call also sends conditionPrice, as money.
        Map<String, Object> params = MapBuilder.<String, Object>factory()
                .put("type", type)
                .put("p", p)
                .put("money", conditionPrice)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Coupon.GetCanList", params);
    }

    // 得到可用优惠券数量
    public static Observable<Integer> getUseCouponNum(double conditionPrice) {
        // Asks only for page 1 of type 1 and reads cannums from info_0, so the count comes from
        // that field rather than from the size of the page. info_0 must contain cannums for
        // intValue to succeed.
        return getUseCouponList(1, 1, conditionPrice).map(new Function<Data<JSONObject>, Integer>() {
            @Override
            public Integer apply(Data<JSONObject> data) throws Exception {
                return data.getInfo_0().getInteger("cannums").intValue();
            }
        });
    }

    /**
     * 获取可领券
     */
    public static Observable<List<CouponBean>> getReceiveCouponList(int type, String dropzoneId, int p) {
        // dropzoneId is sent as typeid, and the response is parsed straight into CouponBean
        // objects.
        Map<String, Object> params = MapBuilder.<String, Object>factory()
                .put("type", type)
                .put("typeid", dropzoneId)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Coupon.GetList", params, CouponBean.class, false);
    }

    // 新人专享优惠券
    public static Observable<List<CouponBean>> getRewardCouponList() {
        Map<String, Object> params = MapBuilder.<String, Object>factory().build();
        return RequestFactory.getRequestManager().get("Coupon.GetRewardList", params, CouponBean.class, false);
    }

    /**
     * 领取优惠券
     */

    public static Observable<Boolean> receiveCoupon(String couponId) {
        // Sends a single coupon id and yields the Boolean result of the commit call.
        Map<String, Object> params = MapBuilder.<String, Object>factory()
                .put("couponid", couponId)
                .build();
        return RequestFactory.getRequestManager().commit("Coupon.Receive", params, true);
    }
}
