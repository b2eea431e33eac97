// Stand-in for Tencent QCloud core (not served): a described HTTP request (URL and method), which
// the app hands to its credential provider as the address of its temporary-key service.
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest {

    private final URL mUrl;
    private final String mMethod;

    private HttpRequest(Builder builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
    }

    public static class Builder {
        private URL mUrl;
        private String mMethod = "GET";

        public Builder url(URL url) {
            mUrl = url;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
