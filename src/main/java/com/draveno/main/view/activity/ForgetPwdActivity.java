/*
 * Reuses the registration form, with its field watchers, submit-button enabling and code
 * countdown. It overrides only the SMS code type, the title and the submit step. On a true reply
 * it returns phone and pwd as extras with RESULT_OK; on a false reply the screen stays open.
 */
package com.draveno.main.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.draveno.common.server.observer.DialogObserver;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * 找回密码: the register form, sending Login.Forget. A new password set here goes back to the
 * password login form as the extras "phone" and "pwd".
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected int getCodeType() {
        // Sent to MainAPI.getCode in place of the registration value 1, so the code is requested
        // for a password reset.
        return 2;
    }

    @Override
    protected int getTitleRes() {
        return R.string.forget_pwd;
    }

    @Override
    protected void commit() {
        // Both values are captured before the asynchronous call, so the extras hold what was
        // submitted even if the fields change while the request is in flight.
        final String phone = mRegisterCommitBean.getPhone();
        final String pwd = mRegisterCommitBean.getPwd();
        MainAPI.findPwd(phone, mRegisterCommitBean.getCode(), pwd)
                .compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean succ) {
                        // Only a true reply sets a result. A false one finishes nothing, and any
                        // message is left to DialogObserver.
                        if (succ) {
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            intent.putExtra("pwd", pwd);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }
}
