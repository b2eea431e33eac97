/*
 * Runs the password login form. Phone and password edits feed a LoginCommitBean, whose
 * completeness callback turns the login button on or off, and createLoginRequest sends the stored
 * values with mInviteCode from the base proxy. The forget-password screen can hand back a phone
 * and password that refill both fields.
 */
package com.draveno.main.view.proxy.login;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;
import com.draveno.main.view.activity.ForgetPwdActivity;

import io.reactivex.Observable;

public class PasswordLoginProxy extends BaseLoginProxy {

    @BindView(2131428921)
    EditText mTvPhone;
    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    @BindView(R2.id.btn_forget_pwd)
    TextView mBtnForgetPwd;

    /**
     * Holds the typed phone and password; created in initView, so the text watchers and
     * createLoginRequest need initView to have run.
     */
    private LoginCommitBean mLoginCommitBean;


    @Override
    public int getLayoutId() {
        return R.layout.view_login_proxy;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);

        initCommitData();
    }

    @Override
    public Observable<Data<JSONObject>> createLoginRequest() {
        // Sends the values kept by the text watchers rather than reading the EditTexts again.
        return MainAPI.loginByPassward(mLoginCommitBean.getPhoneString().toString(), mLoginCommitBean.getCheckString().toString(), mInviteCode);
    }

    /**
     * Watches the same id literal as the mTvPhone binding, so every phone edit updates the bean.
     */
    @OnTextChanged(value = 2131428921, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence charSequence, int start, int before, int count) {
        String content = charSequence.toString();
        mLoginCommitBean.setPhoneString(content);
    }

    @OnTextChanged(value = R2.id.tv_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPwdTextChange(CharSequence charSequence, int start, int before, int count) {
        String content = charSequence.toString();
        mLoginCommitBean.setCheckString(content);
    }

    /**
     * The bean reports completeness through DataListner as values change, and the login button
     * stays enabled only while it reports true.
     */
    private void initCommitData() {
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelte) {
                mBtnLogin.setEnabled(isCompelte);
            }
        });
    }

    @OnClick(R2.id.btn_forget_pwd)
    public void forgetPwd(){
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(new Intent(getActivity(), ForgetPwdActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 refills the fields; setText then fires the text
        // watchers, so the bean and button state update too.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            String phone = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            mTvPhone.setText(phone);
            mTvPwd.setText(pwd);
        }
    }
}
