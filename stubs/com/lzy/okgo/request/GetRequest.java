// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (OkGo is not served): a GET of a url,
// carried out by OkHttp when a download task runs it.
package com.lzy.okgo.request;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {

    private final OkHttpClient mClient;
    private final String mUrl;

    public GetRequest(OkHttpClient client, String url) {
        mClient = client;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The call for the bytes from offset on (a Range request when offset > 0).
     */
    public Call newCall(long offset) {
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        return mClient.newCall(builder.build());
    }
}
