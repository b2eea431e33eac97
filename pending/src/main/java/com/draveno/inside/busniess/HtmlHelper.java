package com.draveno.inside.busniess;

import android.net.Uri;

import com.draveno.common.CommonAppConfig;

/**
 * Builds links to the backend's web pages: newHtmlHelper().appendUrl(path).appendParm(k, v)...create().
 */
public class HtmlHelper {
    private final StringBuilder mUrl = new StringBuilder();

    public static HtmlHelper newHtmlHelper() {
        return new HtmlHelper();
    }

    /**
     * @param url a path on the backend, or a full address
     */
    public HtmlHelper appendUrl(String url) {
        if (url != null && !url.startsWith("http")) {
            mUrl.append(CommonAppConfig.HOST);
        }
        mUrl.append(url);
        return this;
    }

    public HtmlHelper appendParm(String key, String value) {
        char last = mUrl.length() == 0 ? '?' : mUrl.charAt(mUrl.length() - 1);
        if (last != '?' && last != '&') {
            mUrl.append(mUrl.indexOf("?") >= 0 ? '&' : '?');
        }
        mUrl.append(key).append('=').append(value == null ? "" : Uri.encode(value));
        return this;
    }

    /**
     * Adds the signed-in user's uid and token.
     */
    public HtmlHelper appendUToken() {
        return appendParm("uid", CommonAppConfig.getUid()).appendParm("token", CommonAppConfig.getToken());
    }

    public String create() {
        return mUrl.toString();
    }
}
