/*
 * Base class for login screens. A subclass builds the request in createLoginRequest. A tap on the
 * login button sends that request to an observer set earlier through setDataDefaultObserver, and
 * the subscription is bound to the proxy's destroy event. initView also gives the stored check
 * listener to the agreement checkbox and fills the tip text with two tappable titles that open
 * agreement pages in a WebView activity.
 */
package com.draveno.main.view.proxy.login;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.main.R;
import com.draveno.main.R2;

import io.reactivex.Observable;

public abstract class BaseLoginProxy extends RxViewProxy {

    @BindView(R2.id.btn_login)
    public Button mBtnLogin;
    @BindView(R2.id.btn_tip)
    TextView mBtnTip;
    @BindView(R2.id.img_check_tip)
    CheckImageView mImgCheckTip;
    /**
     * Receives the login result. It stays null until set and is cleared in onDestroy, and while it
     * is null login returns without sending anything.
     */
    private DialogObserver<Data<JSONObject>> mDataDefaultObserver;
    /**
     * Only stored here; subclasses read it when building their request.
     */
    protected String mInviteCode;
    private CheckImageView.OnCheckClickListner mOnCheckClickListner;

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // The listener field is read only at this point, so calling setOnCheckClickListner after
        // initView does not change the checkbox.
        mImgCheckTip.setCheckClickListner(mOnCheckClickListner);
        initLoginTip();
    }

    private void initLoginTip() {
        SpannableStringBuilder builder = SpannableStringUtils
                .getBuilder("我已阅读并同意")
                .append("《用户服务协议》")
                .setClickSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.forward(getActivity(), HtmlConfig.LOGIN_PRIVCAY_SERVICE, false);
                    }
                })
                .append("和")
                .append("《隐私保护政策》")
                .setClickSpan(new ClickableSpan() {
                    // This span only removes the underline, so unlike the first title it keeps the
                    // paint's default link colour.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.forward(getActivity(), HtmlConfig.LOGIN_PRIVCAY_PRIVACY, false);
                    }
                })
                .create();
        // Without LinkMovementMethod the text would show but taps would never reach the spans'
        // onClick.
        mBtnTip.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnTip.setText(builder);
    }

    public void setDataDefaultObserver(DialogObserver<Data<JSONObject>> mDataDefaultObserver) {
        this.mDataDefaultObserver = mDataDefaultObserver;
    }

    public abstract Observable<Data<JSONObject>> createLoginRequest();

    @OnClick(R2.id.btn_login)
    public void login(){
        // Lets a subclass cancel the login before any request is built.
        if (!isFilter() ){
            return;
        }
        if (createLoginRequest() == null || mDataDefaultObserver == null){
            return;
        }
        // The observer is given the current activity each time before it subscribes.
        mDataDefaultObserver.setContext(getActivity());
        // The request is bound to the destroy event, so a request still running when the proxy is
        // destroyed is dropped.
        createLoginRequest()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(mDataDefaultObserver);
    }

    public boolean isFilter(){
        // Allows every login by default.
        return true;
    }

    public void setInviteCode(String inviteCode) {
        this.mInviteCode = inviteCode;
    }

    public void setChecked(boolean checked){
        // The checkbox can be null if views are not bound yet or were unbound.
        if (mImgCheckTip != null){
            mImgCheckTip.setChecked(checked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataDefaultObserver = null;
    }

    public void setOnCheckClickListner(CheckImageView.OnCheckClickListner checkClickListner) {
        this.mOnCheckClickListner = checkClickListner;
    }
}
