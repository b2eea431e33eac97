// Stand-in for OkGo's com.lzy.okgo.model.HttpParams (OkGo is not served): an ordered set of
// request parameters that the server layer hands to OkHttp as a query string or a form body.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public boolean containsKey(String key) {
        return urlParamsMap.containsKey(key);
    }
}
