/*
 * Wraps the activity endpoints behind RequestFactory, with each method building a parameter map
 * and returning an Observable for the caller to subscribe to. getActiveList feeds the list screens
 * and getActiveDetail feeds the detail screen. The two enroll calls hit the same endpoint: one
 * returns the raw response so a paid flow can read order data, and the other reduces the result to
 * a Boolean.
 */
package com.draveno.main.active.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.main.active.bean.ActiveBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ActiveApi {

    public static Observable<List<ActiveBean>> getActiveList(int p, int status) {
        // Status 0 selects the general list and any other value selects the user's own list. The
        // status is copied onto every returned bean because the list adapter picks the button
        // label and background from it.
        final String action = status == 0 ? "Activity.GetList" : "Activity.MyList";
        Map<String, Object> params = MapBuilder.factory().put("p", p).build();
        return RequestFactory.getRequestManager().get(action,params, ActiveBean.class,false)
                .map(new Function<List<ActiveBean>, List<ActiveBean>>() {
                    @Override
                    public List<ActiveBean> apply(@NotNull List<ActiveBean> activeBeans) throws Exception {
                        for (ActiveBean e : activeBeans) {
                            e.setStatus(status);
                        }
                        return activeBeans;
                    }
                });
    }

    public static Observable<ActiveBean> getActiveDetail(String id) {
        Map<String, Object> params = MapBuilder.factory().put("id", id).build();
        return RequestFactory.getRequestManager().valueGet("Activity.GetDetail", params,ActiveBean.class,false);
    }


    public static Observable<Data<JSONObject>> joinActive(String id,String name,String phone,String payid){
        Map<String,Object> params = MapBuilder.factory()
                .put("id",id)
                .put("name",name)
                .put("mobile",phone)
                .put("payid",payid)
                .build();
        // The whole Data wrapper is returned so the caller can read the code, the message and the
        // first info object (order id and amount) itself.
        return RequestFactory.getRequestManager().originalRequest("Activity.Enroll",params);
    }
    //报名
    public static Observable<Boolean> joinSimpleActive(String id,String name,String phone){
        Map<String,Object> params = MapBuilder.factory()
                .put("id",id)
                .put("name",name)
                .put("mobile",phone)
                .build();
        // Same endpoint as joinActive, but no payid is sent.
        return RequestFactory.getRequestManager().commit("Activity.Enroll",params,true);
    }


}
