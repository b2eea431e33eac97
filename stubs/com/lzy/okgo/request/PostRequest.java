// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (OkGo is not served): a form POST built
// with params(..) and sent through OkHttp by execute(callback).
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest<T> {

    private final OkHttpClient mClient;
    private final String mUrl;
    private final Object mTag;
    private final HttpParams mParams = new HttpParams();

    public PostRequest(OkHttpClient client, String url, Object tag) {
        mClient = client;
        mUrl = url;
        mTag = tag;
    }

    public PostRequest<T> params(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        mParams.put(key, String.valueOf(value));
        return this;
    }

    public void execute(final Callback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : mParams.urlParamsMap.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(mUrl).tag(mTag).post(body.build()).build();
        final Handler main = new Handler(Looper.getMainLooper());
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Every response goes to convertResponse here, whatever its status. OkGo
                    // itself reports a 404 or a 5xx status as an error without converting the
                    // body.
                    final T result = callback.convertResponse(response);
                    main.post(() -> callback.onSuccess(result));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
