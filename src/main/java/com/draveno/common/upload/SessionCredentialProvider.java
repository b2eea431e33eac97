/*
 * Stores the HttpRequest given at construction for the COS credential interface it implements; the
 * request cannot change once the provider is built.
 */
package com.draveno.common.upload;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

/**
 * Temporary COS keys fetched from the app's key service at the given request.
 */
public class SessionCredentialProvider implements QCloudCredentialProvider {

    private final HttpRequest mRequest;

    public SessionCredentialProvider(HttpRequest request) {
        mRequest = request;
    }
}
