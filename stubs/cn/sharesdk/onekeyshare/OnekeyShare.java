// Stand-in for ShareSDK's OnekeyShare (ShareSDK not served). No share platform (WeChat, QQ,
// Facebook, ...) can be reached from this host, so show() shares nothing and reports an error to
// the callback, posted to the main looper as the SDK answers asynchronously.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    /** Action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 1;

    /**
     * The setters collect settings here, but show() never reads them, so they reach no platform.
     * In ShareSDK's OnekeyShare they make up the shared content.
     */
    private final HashMap<String, Object> mParams = new HashMap<>();
    private String mPlatform;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
        mParams.put("disableSSO", true);
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setSilent(boolean silent) {
        mParams.put("silent", silent);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        mParams.put("imagePath", imagePath);
    }

    public void setFilePath(String filePath) {
        mParams.put("filePath", filePath);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener callback = mCallback;
        // Without a callback nothing happens at all, whereas ShareSDK's show() opens the share
        // screen whether or not a callback is set.
        if (callback == null) {
            return;
        }
        final Platform platform = new Platform(mPlatform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(platform, ACTION_SHARE, new UnsupportedOperationException(
                        "Sharing to " + platform.getName() + " is not available on this host"));
            }
        });
    }
}
