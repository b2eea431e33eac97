/*
 * Holds one shared OkHttpClient and base url, both set by init. init must run before post or
 * newCall, which use them without checking. newCall builds a tagged GET or POST, adding the
 * session's uid and token when logged in. cancel later finds calls by that tag in the client's
 * dispatcher.
 */
package com.draveno.common.http;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.SeverConfig;
import com.draveno.common.server.entity.Data;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one HTTP client of the app (OkHttp). Every request carries the session's uid and token
 * unless the caller set them, and is tagged so that it can be cancelled.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private OkHttpClient mOkHttpClient;
    private String mBaseUrl;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * All three timeouts are 10 seconds, so a stalled connect, read or write fails after that
     * time.
     */
    public void init() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        mBaseUrl = SeverConfig.getBaseUrl();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * The url is the base url followed by serviceName with nothing in between, so serviceName must
     * carry any separator it needs.
     */
    public PostRequest<Data<JSONObject>> post(String serviceName, String tag) {
        return new PostRequest<>(mOkHttpClient, mBaseUrl + serviceName, tag);
    }

    /**
     * A call for url with params as query (GET) or form body (POST), tagged with tag.
     */
    public Call newCall(HttpMethod method, String url, HttpParams params, Object tag) {
        // A null params becomes an empty set, so a logged-out request with no params is sent with
        // no fields.
        if (params == null) {
            params = new HttpParams();
        }
        if (CommonAppConfig.isLogin()) {
            // A uid or token the caller already put is kept, which lets a request speak for
            // another session or send no token.
            if (!params.containsKey("uid")) {
                params.put("uid", CommonAppConfig.getUid());
            }
            if (!params.containsKey("token")) {
                params.put("token", CommonAppConfig.getToken());
            }
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        // Only POST sends a form body; every other method, not just GET, is sent as a GET with the
        // params in the query.
        if (method == HttpMethod.POST) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            builder.url(url).post(body.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException on a url it cannot parse, before any
            // call is made.
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(u.build()).get();
        }
        return mOkHttpClient.newCall(builder.build());
    }

    /**
     * Before init there is no client and nothing to cancel, and a null tag matches nothing.
     */
    public void cancel(String tag) {
        if (mOkHttpClient == null || tag == null) {
            return;
        }
        // Only calls handed to the dispatcher by enqueue or execute are found; a Call built by
        // newCall but never started is not.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
