/*
 * Wraps the SecVerify SDK for one-tap login in two steps. preVerify prepares verification and
 * reports through OnPrepareListner. login then applies the UI settings and the adapter class name,
 * opens the verify page, and reports token, opToken and operator through OnTokenListner. Either
 * listener may be null, in which case its result is dropped. LoginAdapter2 is an alternative page
 * adapter that broadcasts the shown phone text over LiveEventBus.
 */
package com.draveno.common.mob;

import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;

/**
 * 一键登录工具
 */
public class KeyLoginUtil {

    /**
     * 预加载
     */
    public static void preVerify(OnPrepareListner prepareListner) {
        SystemUtil.start();
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                SystemUtil.end();
                if (prepareListner != null) {
                    prepareListner.onComplete(data);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                // The raw exception text is shown only when DebugUtil.isDeBug() is true; otherwise
                // the listener's onError is the only signal.
                if (DebugUtil.isDeBug()) {
                    ToastUtil.show(e.toString());
                }
                if (prepareListner != null) {
                    prepareListner.onError();
                }
            }
        });

    }


    //页面配置
    public static void login(OnTokenListner tokenListner) {

        // Settings and adapter are applied before verify so the page opens with them: an immersive
        // theme with black status-bar text.
        UiSettings settings = new UiSettings.Builder().setImmersiveTheme(true)
                .setImmersiveStatusTextColorBlack(true).build();
        SecVerify.setUiSettings(settings);
        // The adapter is given as a fully qualified class name string, so the compiler cannot
        // check that the class exists.
        SecVerify.setAdapterFullName("com.draveno.main.adapter.MyLoginAdapter");
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String desc) {
                // Page events are only logged and do not end or change the flow.
                L.e("desc==" + desc + "&&code=" + code);
            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(com.mob.secverify.datatype.VerifyResult arg0) {

                L.e("VerifyResult==" + arg0);
                // The constructor takes opToken, token, operator in that order, but the listener
                // receives token, opToken, operator; keep both orders in mind when editing.
                VerifyResult result = new VerifyResult(arg0.getOpToken(), arg0.getToken(), arg0.getOperator());
                if (tokenListner != null) {
                    tokenListner.onComplete(result.getToken(), result.getOpToken(), result.getOperator());
                }
            }

            // A token failure logs, shows a toast and calls tokenListner.onError,
            // so callers can fall back on their own.
            @Override
            public void onFailure(VerifyException arg0) {
                L.e("VerifyException==" + arg0);
                ToastUtil.show(arg0.getMessage());
                if (tokenListner != null) {
                    tokenListner.onError();
                }
            }
        });
    }

    public void setNewLoginAdapter() {
        // Sets the adapter by class reference instead of by name string.
        SecVerify.setAdapterClass(LoginAdapter2.class);//adapter需要继承SDK提供的LoginAdapter
    }


    /**
     * Pre-verify outcome; data is a Void, so it carries no value.
     */
    public interface OnPrepareListner {
        void onComplete(Void data);

        void onError();
    }

    /**
     * Token outcome; onComplete receives token, opToken and operator in that order.
     */
    public interface OnTokenListner {
        void onComplete(String token, String opToken, String operator);

        void onError();
    }


    /**
     * Forwards each getter to the SDK result, giving callers a type from this package.
     */
    public static class VerifyResult extends com.mob.secverify.datatype.VerifyResult {

        public VerifyResult(String opToken, String token, String operator) {
            super(opToken, token, operator);
        }

        @Override
        public String getOperator() {
            return super.getOperator();
        }

        @Override
        public String getToken() {
            return super.getToken();
        }

        @Override
        public String getOpToken() {
            return super.getOpToken();
        }

    }

    /**
     * When the verify page resumes, reads the phone text the SDK displays and, if that view
     * exists, posts its text on the LoginAdapter2 channel.
     */
    public class LoginAdapter2 extends LoginAdapter {
        @Override
        public void onResume() {
            super.onResume();
            TextView phoneText = getSecurityPhoneText();
            if (phoneText != null) {
                String phone = phoneText.getText().toString();
                LiveEventBus.get("LoginAdapter2").post(phone);
            }
        }
    }


}
