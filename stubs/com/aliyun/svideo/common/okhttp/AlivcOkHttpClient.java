// Stand-in for the Aliyun svideo demo module's com.aliyun.svideo.common.okhttp.AlivcOkHttpClient
// (a source module, not published): asynchronous GET requests over OkHttp whose results are
// delivered on the main thread.
package com.aliyun.svideo.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AlivcOkHttpClient {

    public interface HttpCallBack {
        void onError(Request request, IOException e);

        void onSuccess(Request request, String result);
    }

    private static AlivcOkHttpClient sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized AlivcOkHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new AlivcOkHttpClient();
        }
        return sInstance;
    }

    /** A response other than 2xx is reported as an error. */
    public void get(String url, final HttpCallBack callBack) {
        final Request request = new Request.Builder().url(url).get().build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliverError(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body() != null ? response.body().string() : "";
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(request, body);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(request, e, callBack);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Request request, final IOException e, final HttpCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(request, e);
                }
            }
        });
    }
}
