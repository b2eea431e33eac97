package com.draveno.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.draveno.common.CommonAppConfig;

/**
 * Opens a page of the app's web content. With addArgs the signed-in user's uid and token are
 * added to the link, so the page knows who is looking.
 */
public class WebViewActivity extends WebViewActivity2 {

    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    public static void forward(Context context, String url, boolean addArgs) {
        if (addArgs && url != null) {
            url = url + (url.contains("?") ? "&" : "?") + "uid=" + Uri.encode(CommonAppConfig.getUid())
                    + "&token=" + Uri.encode(CommonAppConfig.getToken());
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
