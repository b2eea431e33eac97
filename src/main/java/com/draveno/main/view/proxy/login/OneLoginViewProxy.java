/*
 * Drives the one-tap login screen. On setup it reads install-trace parameters, prepares a shared
 * observer for server login replies and fills a horizontal list of third-party login choices. On
 * each resume it rebuilds the agreement text for the current carrier. Once the consent box is
 * checked, the main button records policy consent with MobSDK and passes the click to the listener
 * the host supplies through setLoginListner. A third-party login goes to the server, then
 * LoginHelper stores the session and getBindInfo sets mType, which decides whether
 * BindAccountActivity opens or the page closes; onResume repeats that check after returning from
 * binding.
 */
package com.draveno.main.view.proxy.login;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.KeyLoginHelper;
import com.draveno.common.mob.LoginData;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobLoginUtil;
import com.draveno.common.mob.OperatorUtils;
import com.draveno.common.proxy.ButternifeViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.LoginTypeAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.BindAccountBean;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.view.activity.BindAccountActivity;
import com.draveno.main.view.activity.LoginActivity;
import com.draveno.main.view.activity.RegisterActivity;

import io.reactivex.Observer;

import java.util.List;

/**
 * Also serves as the click listener for the third-party login list, so each list tap arrives in
 * onItemClick.
 */
public class OneLoginViewProxy extends ButternifeViewProxy implements OnItemClickListener<MobBean> {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_login)
    View mBtnLogin;

    /**
     * Public so the host can reach the phone text directly as well as through setPhoneString.
     */
    @BindView(R2.id.tv_phone_num)
    public TextView mTvPhone;
    @BindView(R2.id.btn_tip)
    TextView mBtnTip;
    @BindView(R2.id.img_check_tip)
    CheckImageView mImgCheckTip;

    private MobLoginUtil mLoginUtil;
    private View.OnClickListener mLoginListner;
    /**
     * Filled asynchronously by the ShareTrace callback, so it stays null until that returns or for
     * good if it fails.
     */
    private String mInstallData;
    /**
     * One observer is built in initView and reused for every third-party login request, so each
     * success goes to loginingSucc.
     */
    private Observer<Data<JSONObject>> mLoginSuccObserver;
    /**
     * -1 means no binding step is pending; getBindInfo sets the other values and onResume reads
     * them after BindAccountActivity returns.
     */
    private int mType = -1;//1未绑定手机号，2未绑定微信，4未绑定手机号+微信
    /**
     * Written by getXieyi and read only when the carrier-terms link is clicked, so the link opens
     * the URL from the latest rebuild.
     */
    private String mUrl;
    private View.OnClickListener mDismissListner;

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);

        // Enabled unconditionally here; consent is enforced at click time by checkAllowTip instead
        // of by disabling the button.
        mBtnLogin.setEnabled(true);
        // Announces on the "open_one_key" LiveEventBus channel that the one-tap page has opened.
        LiveEventBus.get("open_one_key").post(true);

        // The install lookup is asynchronous; on success the parameters are kept here for
        // loginByThird and copied to KeyLoginHelper.mShareParm for the one-tap path, while an
        // error leaves both untouched.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                mInstallData = appData.paramsData;
                KeyLoginHelper.mShareParm = mInstallData;
            }

            @Override
            public void onError(int code, String message) {

            }
        });

        // Responses pass through DialogObserver bound to the activity, and only successful results
        // reach onNextTo and so loginingSucc.
        mLoginSuccObserver = new DialogObserver<Data<JSONObject>>(getBaseActivity()) {

            @Override
            public void onNextTo(Data<JSONObject> data) {
                loginingSucc(data);
            }
        };

        // Runs after the observer exists, since list taps can lead to loginByThird, which
        // subscribes it.
        initThirdData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume so the carrier label and link match the current cellular
        // operator.
        getXieyi();

        // Re-checks only what the pending mType needs: with mType 4, a mobile that is now set but
        // an empty WeChat id still reopens binding, while once both are present the page closes
        // through back. With mType -1 nothing happens.
        if (mType == 1 && TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())
        || mType == 2 && TextUtils.isEmpty(CommonAppConfig.getVxId())
        || mType == 4 && TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile()) || mType == 4 && TextUtils.isEmpty(CommonAppConfig.getVxId())){
            BindAccountActivity.forward(getActivity(), mType);
        }else if (mType != -1){
            back();
        }
    }

    /**
     * Operator types 1, 2 and 3 each choose a terms URL and label; any other value leaves mUrl as
     * it was.
     */
    public void getXieyi() {
        String cmString = null;
        //中国移动
        if (OperatorUtils.getCellularOperatorType() == 1) {
            mUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            cmString = "中国移动认证服务条款";
        }
        //中国联通
        else if (OperatorUtils.getCellularOperatorType() == 2) {
            mUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            cmString = "中国联通认证服务条款";
        }
        //中国电信
        else if (OperatorUtils.getCellularOperatorType() == 3) {
            mUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            cmString = "中国电信认证服务条款";
        }

        // Builds one sentence in which every linked segment gets the theme color without underline
        // and opens its page in WebViewActivity.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("我已阅读并同意")
                .append("用户服务协议,").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.forward(getBaseActivity(), HtmlConfig.LOGIN_PRIVCAY_SERVICE, false);
                    }
                }).append("隐私保护政策").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.forward(getBaseActivity(), HtmlConfig.LOGIN_PRIVCAY_PRIVACY, false);
                    }
                }).append("和").append(cmString).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Reads mUrl when clicked rather than when built, matching whichever
                        // carrier the latest getXieyi selected.
                        WebViewActivity.forward(getBaseActivity(), mUrl, false);
                    }
                }).append("以及").append("Mob隐私条款").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.forward(getBaseActivity(), "http://www.mob.com/policy/zh", false);
                    }
                }).create();
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // so none of the links would respond.
        mBtnTip.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnTip.setText(builder);
    }

    private void loginingSucc(Data<JSONObject> data) {
        // Bind information is fetched only in LoginHelper's completion callback, after the login
        // data has been handled.
        LoginHelper.login(data, new LoginHelper.OnLoginSuccListner() {
            @Override
            public void compelete() {
                getBindInfo();
            }
        });
    }

    /**
     * 一键登录需要获取绑定信息集合
     */
    private void getBindInfo() {
        // Maps the server's reg_type and bound accounts to mType and fills missing local bind
        // data. Example: reg_type 3 with empty wx_openid and mobile "138…" gives mType 2 and
        // copies the mobile into the stored UserBean if it was empty.
        MainAPI.getBindInfo()
                .subscribe(new DefaultObserver<BindAccountBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BindAccountBean bindAccountBean) {
                        CommonAppConfig.setRegType(bindAccountBean.getReg_type());
                        // reg_type values other than 1, 2 and 3 leave mType as it was.
                        switch (bindAccountBean.getReg_type()) {
                            case 3:
                                if (TextUtils.isEmpty(bindAccountBean.getWx_openid()) && TextUtils.isEmpty(bindAccountBean.getMobile())) {
                                    mType = 4;
                                } else if (TextUtils.isEmpty(bindAccountBean.getWx_openid())) {//微信未绑定
                                    mType = 2;
                                    if (TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())) {
                                        UserBean userBean = CommonAppConfig.getUserBean();
                                        userBean.setMobile(bindAccountBean.getMobile());
                                        CommonAppConfig.setUserBean(userBean);
                                    }
                                } else if (TextUtils.isEmpty(bindAccountBean.getMobile())) {//手机号未绑定
                                    mType = 1;
                                    if (TextUtils.isEmpty(CommonAppConfig.getVxId())) {
                                        CommonAppConfig.setVxBindInfo(bindAccountBean.getWx_openid(), bindAccountBean.getWx_nickname());
                                    }
                                }
                                // In case 3 this runs whatever branch was taken, storing openid
                                // and user_nickname as QQ bind info.
                                CommonAppConfig.setQQBindInfo(bindAccountBean.getOpenid(), bindAccountBean.getUser_nickname());
                                break;
                            case 2:
                                if (TextUtils.isEmpty(bindAccountBean.getMobile())) {
                                    mType = 1;
                                } else {
                                    if (TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())) {
                                        UserBean userBean = CommonAppConfig.getUserBean();
                                        userBean.setMobile(bindAccountBean.getMobile());
                                        CommonAppConfig.setUserBean(userBean);
                                    }
                                }
                                // In case 2, openid and user_nickname are stored as WeChat bind
                                // info whether or not the mobile was missing.
                                CommonAppConfig.setVxBindInfo(bindAccountBean.getOpenid(), bindAccountBean.getUser_nickname());
                                break;
                            case 1:
                                // Case 1 looks only at the WeChat binding; a missing mobile is not
                                // checked here.
                                if (TextUtils.isEmpty(bindAccountBean.getWx_openid())) {
                                    mType = 2;
                                } else {
                                    if (TextUtils.isEmpty(CommonAppConfig.getVxId())) {
                                        CommonAppConfig.setVxBindInfo(bindAccountBean.getWx_openid(), bindAccountBean.getWx_nickname());
                                    }
                                }
                                break;
                        }
                        // Any value other than -1 means something is unbound, so the bind screen
                        // opens; otherwise every known WeChat and QQ binding is saved before the
                        // page closes.
                        if (mType != -1){
                            BindAccountActivity.forward(getActivity(), mType);
                        }else {
                            if (!TextUtils.isEmpty(bindAccountBean.getWx_openid())){
                                CommonAppConfig.setVxBindInfo(bindAccountBean.getWx_openid(), bindAccountBean.getWx_nickname());
                            }
                            if (!TextUtils.isEmpty(bindAccountBean.getQq_openid())){
                                CommonAppConfig.setQQBindInfo(bindAccountBean.getQq_openid(), bindAccountBean.getQq_nickname());
                            }
                            back();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_one_login;
    }

    private void initThirdData() {
        ConfigBean configBean = CommonAppConfig.getConfig();
        // With no config or an empty login-type list the list is never set up and mLoginUtil stays
        // null, so onItemClick ignores taps.
        if (configBean == null) {
            return;
        }
        String loginType = configBean.getLoginType();
        List<MobBean> list = MobBean.getLoginTypeList(loginType);
        if (!ListUtil.haveData(list)) {
            return;
        }
        // Looks the RecyclerView up again on this proxy's view, replacing the bound field.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        LoginTypeAdapter loginTypeAdapter = new LoginTypeAdapter(getBaseActivity(), list);
        loginTypeAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(loginTypeAdapter);
        mLoginUtil = new MobLoginUtil();
    }

    @OnClick(R2.id.btn_register)
    public void toRegister(){
        startActivity(RegisterActivity.class);
    }

    @Override
    public void onItemClick(MobBean o, int position) {
        // Taps count only after consent, and only when initThirdData created mLoginUtil.
        if (!checkAllowTip()) {
            return;
        }
        if (mLoginUtil == null) {
            return;
        }
        // The auth dialog is shown before the platform call and dismissed on error, cancel or
        // finish. A successful result with non-null data goes to loginByThird.
        Dialog dialog = DialogUitl.loginAuthDialog(getBaseActivity());
        dialog.show();
        mLoginUtil.execute(o.getType(), new MobCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    loginByThird((LoginData) data);
                }
            }

            @Override
            public void onError() {
                DialogUitl.dismiss(dialog);
            }

            @Override
            public void onCancel() {
                DialogUitl.dismiss(dialog);
            }

            @Override
            public void onFinish() {
                DialogUitl.dismiss(dialog);
            }
        });


    }

    @OnClick(R2.id.btn_login)
    public void setBtnLogin(View view) {
        // checkAllowTip shows the consent toast itself when the box is unchecked.
        if (!checkAllowTip()){
            ToastUtil.show(WordUtil.getString(R.string.auth_tip1));
            return;
        }
        // Consent is reported to MobSDK before the host listener runs; with no listener set the
        // click does nothing more.
        MobSDK.submitPolicyGrantResult(true, null);
        if (mLoginListner != null) {
            mLoginListner.onClick(view);
        }
    }

    @OnClick(R2.id.btn_back)
    public void back(){
        // Closes the SecVerify authorization page; getBindInfo and onResume also call it once
        // binding is complete.
        SecVerify.finishOAuthPage();
    }

    @OnClick(R2.id.btn_onther_login)
    public void ontherLogin(){
        startActivity(LoginActivity.class);
    }

    private void loginByThird(LoginData data) {

        // mInstallData goes along as is, so it is null if the install trace has not returned yet.
        MainAPI.loginByThird(data.getOpenID(), data.getNickName(), data.getAvatar(), mInstallData, data.getFlag())
                .subscribe(mLoginSuccObserver);

    }

    /**
     * 检查是否允许使用第三方平台
     */
    private boolean checkAllowTip() {
        // Reads the consent checkbox; every login path calls this first.
        boolean allowTip = mImgCheckTip.isChecked();
        if (!allowTip) {
            ToastUtil.show(R.string.auth_tip1);
        }
        return allowTip;
    }

    public void setLoginListner(View.OnClickListener loginListner) {
        mLoginListner = loginListner;
    }

    public void setPhoneString(String carrirName){
        // Guarded because the host can call this before the views are bound.
        if (mTvPhone != null){
            mTvPhone.setText(carrirName);
        }
    }

    public void setDismissListner(View.OnClickListener dismissListner) {
        mDismissListner = dismissListner;
    }
}
