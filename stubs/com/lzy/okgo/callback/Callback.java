// Stand-in for OkGo's callback type (OkGo is not served): receives the outcome of a request that
// PostRequest.execute hands to OkHttp, on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Response;

public interface Callback<T> {

    /**
     * Turns the HTTP response into the result; runs on OkHttp's thread.
     */
    T convertResponse(Response response) throws Exception;

    void onSuccess(T result);

    void onError(Exception e);
}
