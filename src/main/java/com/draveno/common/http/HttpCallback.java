/*
 * Turns a response body into the Data<JSONObject> that OkGo hands on. convertResponse parses the
 * JSON envelope with fastjson and keeps only its data part. onError only logs the exception, and
 * subclasses supply the remaining callbacks.
 */
package com.draveno.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lzy.okgo.callback.Callback;
import com.draveno.common.server.entity.BaseResponse;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.L;

import okhttp3.Response;

/**
 * Callback of the requests sent straight through HttpClient: the envelope is unwrapped and its
 * Data handed to onSuccess on the main thread.
 */
public abstract class HttpCallback implements Callback<Data<JSONObject>> {

    @Override
    public Data<JSONObject> convertResponse(Response response) throws Exception {
        // The body can be read only once, so it is read here as a single string; the TypeReference
        // keeps the generic JSONObject type for fastjson.
        BaseResponse<JSONObject> r = JSON.parseObject(response.body().string(), new TypeReference<BaseResponse<JSONObject>>() {
        });
        return r.getData();
    }

    @Override
    public void onError(Exception e) {
        L.e("HttpCallback", String.valueOf(e));
    }
}
