/*
 * Phone-and-code login form. Text watchers copy both fields into a LoginCommitBean, whose listener
 * switches the login button, and createLoginRequest sends the stored phone, code and mInviteCode.
 * Asking for a code checks the phone, calls MainAPI.getCode, and on a zero result starts a
 * countdown whose ticks are written onto the button. mCounting stops the phone watcher from
 * re-enabling that button until the countdown's compelete callback.
 */
package com.draveno.main.view.proxy.login;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;

import io.reactivex.Observable;

/**
 * Login by phone and SMS code. The get-code button works while the phone is a valid number and
 * then counts down; the login button is enabled once phone and code are filled in.
 */
public class VerifiCodeLoginProxy extends BaseLoginProxy implements TimeModel.TimeListner {

    /**
     * Code type sent with the login code request.
     */
    private static final int CODE_TYPE_LOGIN = 4;

    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;

    /**
     * Created in initView; both text watchers write into it, and it decides when the login button
     * is enabled.
     */
    private LoginCommitBean mLoginCommitBean;
    /**
     * Created on the first successful code request and reused afterwards, so its listener is added
     * only once.
     */
    private TimeModel mTimeModel;
    /**
     * True while the countdown runs; the phone watcher then leaves the get-code button disabled.
     */
    private boolean mCounting;

    @Override
    public int getLayoutId() {
        return R.layout.view_code_login_proxy;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelte) {
                mBtnLogin.setEnabled(isCompelte);
            }
        });
        // Both buttons start disabled: login until the bean reports complete, get-code until the
        // phone watcher sees a valid number.
        mBtnLogin.setEnabled(false);
        mBtnGetCode.setEnabled(false);
    }

    @Override
    public Observable<Data<JSONObject>> createLoginRequest() {
        // Reads the bean rather than the fields, so the values sent are those last seen by the
        // text watchers.
        return MainAPI.loginByCode(mLoginCommitBean.getPhoneString(), mLoginCommitBean.getCheckString(), mInviteCode);
    }

    @OnTextChanged(value = R2.id.tv_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence charSequence, int start, int before, int count) {
        String phone = charSequence.toString();
        mLoginCommitBean.setPhoneString(phone);
        // During a countdown, typing must not re-enable the button, or a second code could be
        // requested before the countdown ends.
        if (!mCounting) {
            mBtnGetCode.setEnabled(ValidatePhoneUtil.validateMobileNumber(phone));
        }
    }

    @OnTextChanged(value = R2.id.tv_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchCodeTextChange(CharSequence charSequence, int start, int before, int count) {
        mLoginCommitBean.setCheckString(charSequence.toString());
    }

    /**
     * 获取验证码
     */
    @OnClick(R2.id.btn_get_code)
    public void commit() {
        String phone = mTvPhone.getText().toString();
        // The number is checked again on click; an invalid one puts the error on the phone field
        // and focuses it.
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        MainAPI.getCode(phone, CODE_TYPE_LOGIN)
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        // The server's message is shown for success and failure alike; only code 0
                        // starts the countdown.
                        ToastUtil.show(data.getMsg());
                        if (data.getCode() == 0) {
                            if (mTimeModel == null) {
                                // The total is 60 with suffix "s". Each tick arrives in time(),
                                // which writes the text onto the button.
                                mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
                                mTimeModel.addTimeListner(VerifiCodeLoginProxy.this);
                            }
                            mCounting = true;
                            mTimeModel.start();
                            // Disabled here because the button was enabled when it was tapped.
                            mBtnGetCode.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public void time(String time) {
        // Each tick's text replaces the button label until compelete restores the original.
        mBtnGetCode.setText(time);
    }

    @Override
    public void remainTime(long remainTime) {
    }

    @Override
    public void compelete() {
        // Ends the countdown and enables the button without re-checking the phone field.
        mCounting = false;
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.login_get_code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeModel != null) {
            // The model only exists after a successful code request, hence the null check.
            mTimeModel.clear();
        }
    }
}
