/*
 * Collects phone, SMS code and password into a RegisterCommitBean through text watchers, and the
 * bean's DataListner enables submit when it reports the form complete. The code button first
 * checks the phone, then requests a code of type getCodeType(). On code 0 it runs a 60-second
 * countdown that keeps the button disabled until the countdown completes. getCodeType, getTitleRes
 * and commit are the hooks a subclass such as ForgetPwdActivity overrides, and the protected
 * fields let that subclass read the same bean.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.RegisterCommitBean;

/**
 * 注册: phone, SMS code and password. Once the account is made the screen closes and the user
 * logs in with it.
 */
public class RegisterActivity extends BaseActivity implements TimeModel.TimeListner {

    protected EditText mTvPhone;
    protected EditText mTvCode;
    protected TextView mBtnGetCode;
    protected EditText mTvPwd;
    protected TextView mBtnCommit;
    /**
     * Kept in sync on every keystroke by the watchers. commit reads its values from here, not from
     * the fields.
     */
    protected RegisterCommitBean mRegisterCommitBean;
    private TimeModel mTimeModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Code type of the SMS code request.
     */
    protected int getCodeType() {
        return 1;
    }

    @Override
    protected void init() {
        setTabTitle(getTitleRes());
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCode = findViewById(R.id.tv_code);
        mBtnGetCode = findViewById(R.id.btn_get_code);
        mTvPwd = findViewById(R.id.tv_pwd);
        mBtnCommit = findViewById(R.id.btn_commit);
        mRegisterCommitBean = new RegisterCommitBean();
        // Set before the watchers are added, so every later text change can flip the submit
        // button.
        mRegisterCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean complete) {
                mBtnCommit.setEnabled(complete);
            }
        });
        // Starts disabled until the bean first reports the form complete.
        mBtnCommit.setEnabled(false);
        mTvPhone.addTextChangedListener(new Watcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw, untrimmed text on every change.
                mRegisterCommitBean.setPhone(s.toString());
            }
        });
        mTvCode.addTextChangedListener(new Watcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRegisterCommitBean.setCode(s.toString());
            }
        });
        mTvPwd.addTextChangedListener(new Watcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRegisterCommitBean.setPwd(s.toString());
            }
        });
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    protected int getTitleRes() {
        return R.string.register;
    }

    private void getCode() {
        // Read straight from the field, so a code can be requested before the other fields are
        // filled.
        String phone = mTvPhone.getText().toString();
        // An invalid number marks the field with an error and focuses it, and no request is sent.
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        MainAPI.getCode(phone, getCodeType())
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        // The server message is shown on success and on failure alike.
                        ToastUtil.show(data.getMsg());
                        if (data.getCode() == 0) {
                            // The countdown is created once and reused, so repeated requests
                            // restart the same timer and this activity is registered as its
                            // listener only once.
                            if (mTimeModel == null) {
                                mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
                                mTimeModel.addTimeListner(RegisterActivity.this);
                            }
                            mTimeModel.start();
                            // Stays disabled until compelete fires, which stops a second request
                            // during the countdown.
                            mBtnGetCode.setEnabled(false);
                        }
                    }
                });
    }

    protected void commit() {
        // The fourth argument is always null in this form.
        MainAPI.register(mRegisterCommitBean.getPhone(), mRegisterCommitBean.getCode(), mRegisterCommitBean.getPwd(), null)
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Data<JSONObject>>(this) {
                    @Override
                    public void onNextTo(Data<JSONObject> data) {
                        if (data.getCode() != 0) {
                            ToastUtil.show(data.getMsg());
                            return;
                        }
                        ToastUtil.show(R.string.register_succ);
                        // Finishes without setting a result, so the caller gets no phone or
                        // password back from registration.
                        finish();
                    }
                });
    }

    @Override
    public void time(String time) {
        // Each tick replaces the button label with the countdown text.
        mBtnGetCode.setText(time);
    }

    @Override
    public void remainTime(long remainTime) {
    }

    @Override
    public void compelete() {
        // Re-enables the code button and restores its label once the countdown ends.
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.login_get_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown holds this activity as its listener, so it is cleared when the screen is
        // destroyed. It is null if no code was ever requested.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }

    /**
     * Empty beforeTextChanged and afterTextChanged let each field's anonymous watcher implement
     * only onTextChanged.
     */
    abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
