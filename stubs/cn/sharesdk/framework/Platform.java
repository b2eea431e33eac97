// Stand-in for ShareSDK's platform type (ShareSDK not served): identifies, by name, the platform a
// share or sign-in result is about. No platform client (WeChat, QQ, ...) can sign in on this host:
// a sign-in reports, through the listener on the main looper, that it is not available.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * The argument is ignored here. In ShareSDK, true turns off signing in through the platform's
     * own client app.
     */
    public void SSOSetting(boolean disable) {
    }

    /**
     * Signs in and fetches the user: not available here, so the listener gets an error.
     */
    public void showUser(String account) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, ACTION_USER_INFOR,
                        new IllegalStateException("Sign-in with " + mName + " is not available on this device"));
            }
        });
    }

    public PlatformDb getDb() {
        return mDb;
    }
}
