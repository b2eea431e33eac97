/*
 * Turns a parameter map into HttpParams and forwards each call to the matching CommonHttpUtil
 * method, which chooses the envelope shape: list info, single object, paged list, raw envelope or
 * a plain success flag. valueGet and valuePost narrow a list answer to its first element through
 * first. Every method here takes the same service name and map, so callers can move between answer
 * shapes without rebuilding parameters.
 */
package com.draveno.common.server;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.http.CommonHttpUtil;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.ObjectData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Service calls by name ("User.GetFollow") with a parameter map; each answer is unwrapped by
 * CommonHttpUtil. Requests are tagged with their service name, which cancle takes.
 */
public class RequestManager {

    /**
     * info as a list of clazz.
     */
    public <T> Observable<List<T>> get(String service, Map<String, Object> map, Class<T> clazz, boolean showMsg) {
        // clazz names the element type the info list is parsed into; showMsg is passed on
        // unchanged.
        return CommonHttpUtil.get(service, toParams(map), clazz, showMsg);
    }

    /**
     * The first element of info; nothing is emitted when info is empty.
     */
    public <T> Observable<T> valueGet(String service, Map<String, Object> map, Class<T> clazz, boolean showMsg) {
        return first(CommonHttpUtil.get(service, toParams(map), clazz, showMsg));
    }

    /**
     * As valueGet, sent as POST.
     */
    public <T> Observable<T> valuePost(String service, Map<String, Object> map, Class<T> clazz, boolean showMsg) {
        return first(CommonHttpUtil.post(service, toParams(map), clazz, showMsg));
    }

    /**
     * True when the server answers code 0.
     */
    public Observable<Boolean> commit(String service, Map<String, Object> map, boolean showMsg) {
        return CommonHttpUtil.commit(service, toParams(map), showMsg);
    }

    /**
     * Returns the inner Data envelope itself, with each info element as a JSONObject, so the
     * caller reads code and msg on its own.
     */
    public Observable<Data<JSONObject>> originalRequest(String service, Map<String, Object> map) {
        return CommonHttpUtil.originalRequest(service, toParams(map));
    }

    /**
     * The answer comes back as a String for the caller to parse.
     */
    public Observable<String> originalJsonRequest(String service, Map<String, Object> map) {
        return CommonHttpUtil.originalJsonRequest(service, toParams(map));
    }

    public Observable<ObjectData> JsonObjectRequest(String service, Map<String, Object> map) {
        return CommonHttpUtil.JsonObjectRequest(service, toParams(map));
    }

    /**
     * info as a paged object {"list": [...]}; its list is returned.
     */
    public <T> Observable<List<T>> getListInfo(String service, Map<String, Object> map, Class<T> clazz, boolean showMsg) {
        return CommonHttpUtil.getListObjctInfo(service, toParams(map), clazz, showMsg);
    }

    /**
     * info as a single object of clazz.
     */
    public <T> Observable<T> getObjectInfo(String service, Map<String, Object> map, Class<T> clazz, boolean showMsg) {
        return CommonHttpUtil.getObjctInfo(service, toParams(map), clazz, showMsg);
    }

    /**
     * The tag is the service name used for the call, such as "User.GetFollow", because RxUtils
     * tags each request with the part of its url after the base url.
     */
    public void cancle(String tag) {
        CommonHttpUtil.cancel(tag);
    }

    private static <T> Observable<T> first(Observable<List<T>> observable) {
        // flatMap lets an empty or null list complete the stream with no item. A list [a, b] emits
        // a and drops b.
        return observable.flatMap(new Function<List<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(List<T> list) {
                return list == null || list.isEmpty() ? Observable.<T>empty() : Observable.just(list.get(0));
            }
        });
    }

    /**
     * Null values are left out.
     */
    private static HttpParams toParams(Map<String, Object> map) {
        HttpParams params = new HttpParams();
        if (map != null) {
            // Entries go in the map's own iteration order; for MapBuilder maps, that is the order
            // of the put calls.
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() != null) {
                    // String.valueOf turns every value into text: the Integer 5 becomes "5" and
                    // Boolean true becomes "true". Null values were skipped just before, so they
                    // never become the text "null".
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return params;
    }
}
