/*
 * Runs one-tap phone login and delivers the verified phone number to a single registered listener.
 * login first pre-verifies through KeyLoginUtil and only then requests a token. The token, opToken
 * and operator go to CommonAPI.getVerifyMob, and the response's mobile field is passed to the
 * listener. A failure in either the pre-verify step or the token step navigates to the
 * /main/LoginActivity route instead.
 */
package com.draveno.common.mob;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.L;

import org.jetbrains.annotations.NotNull;

public class KeyLoginHelper {
    public static String mShareParm;

    /**
     * A single static listener shared by all login calls; setting a new one replaces the old one,
     * and while it is null the phone number is dropped.
     */
    private static Phonelistner phonelistner;

    public static void setPhonelistner(Phonelistner phonelistner1) {
        phonelistner = phonelistner1;
    }

    /**
     * The token request starts only inside the pre-verify success callback, so the verify page is
     * never shown after a failed pre-verify.
     */
    public static void login() {
        L.e("onError==start");
        KeyLoginUtil.preVerify(new KeyLoginUtil.OnPrepareListner() {
            @Override
            public void onComplete(Void data) {
                KeyLoginUtil.login(new KeyLoginUtil.OnTokenListner() {
                    @Override
                    public void onComplete(String token, String opToken, String operator) {
                        getPhone(token, opToken, operator);
                    }

                    @Override
                    public void onError() {
                        disposable();
                        // If the token step fails, the user falls back to the regular login screen
                        // route.
                        ARouter.getInstance()
                                .build("/main/LoginActivity")
                                .navigation();
                    }
                });
            }

            @Override
            public void onError() {
                L.e("onError==end");
                // If pre-verify fails, the user goes to the same fallback login route without the
                // verify page ever opening.
                ARouter.getInstance()
                        .build("/main/LoginActivity")
                        .navigation();
            }
        });

    }

    /**
     * Sends the three values to the server and reads mobile from the response; fastjson returns
     * null for a missing key, so the listener may receive null. Errors are handled by
     * DefaultObserver, since onError is not overridden here.
     */
    private static void getPhone(String token, String opToken, String operator) {
        CommonAPI.getVerifyMob(token, opToken, operator).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(@NotNull JSONObject s) {
                String phone = s.getString("mobile");
                // The listener is read when the response arrives, so a listener registered after
                // login started still receives the number.
                if (phonelistner != null) {
                    phonelistner.getPhone(phone);
                }
            }
        });
    }

    private static void disposable() {

    }

    /**
     * Receives the phone number returned by the verify request.
     */
    public interface Phonelistner {
        void getPhone(String phone);
    }

}
