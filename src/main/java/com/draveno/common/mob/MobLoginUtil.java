/*
 * Runs one third-party sign-in at a time per instance. execute looks the key up in MobConst.MAP,
 * stores the key and callback in fields, and asks ShareSDK for the user. The shared listener turns
 * the platform's stored user into a LoginData, or reports error or cancel. After any outcome it
 * calls onFinish and clears the callback. A second execute before the first ends replaces both
 * fields, so the first caller hears nothing.
 */
package com.draveno.common.mob;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.draveno.common.R;
import com.draveno.common.utils.ToastUtil;

import java.util.HashMap;

/**
 * 第三方登录 through ShareSDK: signs in on the platform named by its key ("wx", "qq") and hands
 * the user's id, name and avatar to the callback as a LoginData.
 */
public class MobLoginUtil {

    /**
     * Cleared after the first outcome, so each execute reports at most once, and late platform
     * callbacks are ignored.
     */
    private MobCallback mMobCallback;
    private String mType;

    /**
     * Like MobShareUtil's listener: one outcome, then onFinish, then the callback is dropped.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (mMobCallback != null) {
                // The platform's db holds the signed-in user's id, name and icon once onComplete
                // fires.
                PlatformDb db = platform.getDb();
                mMobCallback.onSuccess(new LoginData(mType, getFlag(mType), db.getUserId(), db.getUserName(), db.getUserIcon()));
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (mMobCallback != null) {
                // Only the error path shows a toast; a cancel is reported silently.
                ToastUtil.show(R.string.login_auth_failed);
                mMobCallback.onError();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (mMobCallback != null) {
                mMobCallback.onCancel();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }
    };

    public void execute(String type, MobCallback callback) {
        String platformName = MobConst.MAP.get(type);
        // A key missing from MobConst.MAP, or mapped to an empty name, fails at once with onError
        // and onFinish. There is no toast, and mType and mMobCallback are left unchanged.
        if (TextUtils.isEmpty(platformName)) {
            if (callback != null) {
                callback.onError();
                callback.onFinish();
            }
            return;
        }
        mType = type;
        mMobCallback = callback;
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(mPlatformActionListener);
        platform.SSOSetting(false);
        // showUser asks the platform for the user; the result arrives later on
        // mPlatformActionListener.
        platform.showUser(null);
    }

    /**
     * The platform's number in Login.LoginByThird and User.UpBindInfo: 2 WeChat, 3 QQ.
     */
    private static int getFlag(String type) {
        // Any type other than "qq", in any letter case, maps to 2, so an unknown type is sent as
        // WeChat.
        return "qq".equalsIgnoreCase(type) ? 3 : 2;
    }
}
