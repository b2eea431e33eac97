/*
 * Wraps one blocking OkHttp call in an RxJava Observable. The call is built through HttpClient
 * with a tag derived from its url and runs on the io scheduler. fastjson parses the body into the
 * requested type, and the single result is delivered on the Android main thread. Both request
 * overloads lead to create; the Type overload returns a raw Observable for generic envelope types
 * built at runtime.
 */
package com.draveno.common.server;

import com.alibaba.fastjson.JSON;
import com.draveno.common.http.HttpClient;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Runs a request on the io scheduler, parses the body into the given type and delivers it on the
 * main thread. Disposing cancels the call.
 */
public class RxUtils {

    /**
     * The Observable is raw because a runtime Type, such as a ParameterizedTypeImpl for
     * BaseResponse<T>, carries no compile-time element type.
     */
    @SuppressWarnings("rawtypes")
    public static Observable request(HttpMethod method, String url, Type type, HttpParams httpParams) {
        return create(method, url, type, httpParams);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz, HttpParams httpParams) {
        return create(method, url, clazz, httpParams);
    }

    private static <T> Observable<T> create(final HttpMethod method, final String url, final Type type, final HttpParams httpParams) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                Call call = HttpClient.getInstance().newCall(method, url, httpParams, tagOf(url));
                // This is set before execute, so disposing while the call blocks cancels it. The
                // cancelled call then fails with an IOException, which the isDisposed check below
                // drops.
                emitter.setCancellable(call::cancel);
                // try-with-resources closes the response, and its body with it, on every path,
                // including the throws inside.
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    // type may be a Class or a generic Type, which fastjson uses to fill in type
                    // arguments. A body such as the JSON literal null parses to null and is turned
                    // into an error just below.
                    T result = JSON.parseObject(response.body().string(), type);
                    if (result == null) {
                        throw new IOException("empty answer " + url);
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (IOException e) {
                    // After disposal the emitter takes no events, so the failure caused by
                    // cancelling is dropped rather than reported.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests are tagged with their service name, the part of the url after the base url.
     */
    private static String tagOf(String url) {
        String base = HttpClient.getInstance().getBaseUrl();
        return base != null && url.startsWith(base) ? url.substring(base.length()) : url;
    }
}
