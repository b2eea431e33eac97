/*
 * Shows which phone number, WeChat account and QQ account are bound to the signed-in user, and
 * lets each one be bound or unbound. init seeds the cached IDs and names from CommonAppConfig;
 * getBindInfo then overwrites them with server data and sets each row's label, colour and enabled
 * state, and onResume rereads the phone from the stored user. A click on a row with no binding
 * starts a third-party login, whose callback calls upBindInfo with can_change "1". A click on a
 * bound row calls upBindInfo with "2". mType records which row the pending request belongs to, and
 * upBindInfo's reply handler reads it to pick the row and stored values to update.
 */
package com.draveno.main.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.mob.LoginData;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobLoginUtil;
import com.draveno.common.server.entity.ObjectData;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.BindAccountBean;

import io.reactivex.annotations.NonNull;

/**
 * 账户绑定界面
 */

public class AccountActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView mPhoneNum;
    @BindView(R.id.tv_vx)
    TextView mVxNum;
    @BindView(R.id.tv_qq)
    TextView mQQNum;
    @BindView(R.id.vx_bind)
    TextView mVxBind;
    @BindView(R.id.qq_bind)
    TextView mQQBind;
    @BindView(R.id.phone_bind)
    TextView mPhoneBind;
    private String mVxID;
    private String mQQID;
    private String mPhone;
    private String mVxName;
    private String mQQName;
    /**
     * Registration type on the same 1/2/3 scale as mType. It starts from CommonAppConfig and is
     * overwritten by the server in getBindInfo; the matching row is locked.
     */
    private int mRegType = 0;
    private int mType = 0;//1手机号2微信3QQ
    private MobLoginUtil mLoginUtil;

    @Override
    public void init() {
        // The login helper must exist before any click, since onBindVx and onBindQQ call it
        // directly.
        mLoginUtil = new MobLoginUtil();
        // initData runs before the request, so the fields hold the locally stored bindings until
        // getBindInfo's reply replaces them.
        initData();
        getBindInfo();
    }

    /**
     * Fetches the bind state tied to the activity lifecycle and redraws the WeChat and QQ rows.
     * The phone row is only locked or paused here; its text comes from setPhone.
     */
    private void getBindInfo() {
        Log.i("dmc", "getBindInfo: ");
        MainAPI.getBindInfo()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<BindAccountBean>() {
                    @Override
                    public void onNext(@NonNull BindAccountBean bean) {
                        mRegType = bean.getReg_type();
                        // QQ fields change only when the server returns an openid, so an empty
                        // value keeps the cached QQ binding from initData.
                        if (!TextUtils.isEmpty(bean.getQq_openid())) {
                            mQQID = bean.getQq_openid();
                            mQQName = bean.getQq_nickname();
                        }

                        setQQ();
                        // The row for the account used at registration is greyed out, disabled and
                        // labelled un_upgrade_bind. A type other than 1, 2 or 3 locks no row.
                        switch (mRegType) {
                            case 1://手机号注册
                                mPhone = bean.getMobile();
                                if (!TextUtils.isEmpty(bean.getWx_openid())) {
                                    mVxID = bean.getWx_openid();
                                    mVxName = bean.getWx_nickname();
                                }
                                setVx();
                                mPhoneBind.setText(getResources().getText(R.string.un_upgrade_bind));
                                mPhoneBind.setTextColor(getResources().getColor(R.color.gray1));
                                mPhoneBind.setEnabled(false);
                                break;
                            case 2://微信注册
                                if (!TextUtils.isEmpty(bean.getMobile())) {
                                    mPhone = bean.getMobile();
                                }
                                // For WeChat registration the ID and name come from the account's
                                // own openid and nickname rather than the wx_ fields.
                                mVxID = bean.getOpenid();
                                mVxName = bean.getUser_nickname();
                                setVx();
                                mVxBind.setText(getResources().getText(R.string.un_upgrade_bind));
                                mVxBind.setTextColor(getResources().getColor(R.color.gray1));
                                mVxBind.setEnabled(false);
                                break;
                            case 3://QQ注册
                                // Unlike the WeChat case, mobile is copied even when it is empty,
                                // so a QQ-registered user with no phone gets an empty mPhone.
                                mPhone = bean.getMobile();
                                if (!TextUtils.isEmpty(bean.getWx_openid())) {
                                    mVxID = bean.getWx_openid();
                                    mVxName = bean.getWx_nickname();
                                }
                                setVx();
                                mQQBind.setText(getResources().getText(R.string.un_upgrade_bind));
                                mQQBind.setTextColor(getResources().getColor(R.color.gray1));
                                mQQBind.setEnabled(false);
                                break;
                        }
                        // A can_change value of 0 freezes that row with the unbind_pause text. The
                        // registration row is skipped so it keeps its un_upgrade_bind state.
                        // setPhone later checks for this paused text.
                        if (bean.getMobile_can_change() == 0 && mRegType != 1) {
                            mPhoneBind.setEnabled(false);
                            mPhoneBind.setText(getResources().getText(R.string.unbind_pause));
                            mPhoneBind.setTextColor(getResources().getColor(R.color.gray1));
                        }
                        if (bean.getWx_can_change() == 0 && mRegType != 2) {
                            mVxBind.setEnabled(false);
                            mVxBind.setText(getResources().getText(R.string.unbind_pause));
                            mVxBind.setTextColor(getResources().getColor(R.color.gray1));
                        }
                        if (bean.getQq_can_change() == 0 && mRegType != 3) {
                            mQQBind.setEnabled(false);
                            mQQBind.setText(getResources().getText(R.string.unbind_pause));
                            mQQBind.setTextColor(getResources().getColor(R.color.gray1));
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone is reread from the stored user on each resume, so changes saved there while
        // this screen was hidden appear on return.
        mPhone = CommonAppConfig.getUserBean().getMobile();
        setPhone();
    }

    private void setPhone() {
        // A paused phone row is left untouched, so onResume cannot overwrite the unbind_pause text
        // set in getBindInfo.
        if (getResources().getString(R.string.unbind_pause).equals(mPhoneBind.getText())) {
            return;
        }
        if (!TextUtils.isEmpty(mPhone)) {
            mPhoneNum.setText(mPhone);
            // For phone-registered users only the number is refreshed; the button keeps the locked
            // label from getBindInfo.
            if (mRegType != 1) {
                mPhoneBind.setText(getResources().getText(R.string.unbind_account));
                mPhoneBind.setTextColor(Color.RED);
            }

        } else {
            mPhoneNum.setText("");
            if (mRegType != 1) {
                mPhoneBind.setText(getResources().getText(R.string.click_bind));
                mPhoneBind.setTextColor(getResources().getColor(R.color.textColor));
            }

        }
    }

    /**
     * A non-empty mVxID shows the nickname with a red unbind label. An empty one clears the name
     * and offers click_bind with the normal text colour.
     */
    private void setVx() {
        if (!TextUtils.isEmpty(mVxID)) {
            mVxNum.setText(mVxName);
            mVxBind.setText(getResources().getText(R.string.unbind_account));
            mVxBind.setTextColor(Color.RED);

        } else {
            mVxNum.setText("");
            mVxBind.setText(getResources().getText(R.string.click_bind));
            mVxBind.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    /**
     * Same rule as setVx, applied to the QQ row through mQQID and mQQName.
     */
    private void setQQ() {
        if (!TextUtils.isEmpty(mQQID)) {
            mQQNum.setText(mQQName);
            mQQBind.setText(getResources().getText(R.string.unbind_account));
            mQQBind.setTextColor(Color.RED);

        } else {
            mQQNum.setText("");
            mQQBind.setText(getResources().getText(R.string.click_bind));
            mQQBind.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    /**
     * Loads the last known bindings and registration type from CommonAppConfig; getBindInfo later
     * overwrites them.
     */
    private void initData() {
        mVxID = CommonAppConfig.getVxId();
        mQQID = CommonAppConfig.getQQId();
        mVxName = CommonAppConfig.getVxName();
        mQQName = CommonAppConfig.getQQName();
        mRegType = CommonAppConfig.getRegType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * With no WeChat ID it starts the "wx" login, whose result reaches upBindInfo through
     * mobCallback. With an ID it calls upBindInfo with "2", which clears the binding on a normal
     * reply.
     */
    @OnClick(R.id.vx_bind)
    public void onBindVx() {
        mType = 2;
        if (TextUtils.isEmpty(mVxID)) {
            mLoginUtil.execute("wx", mobCallback);
        } else {
            upBindInfo(mVxID, mVxName, "", "2");
        }
    }

    @OnClick(R.id.qq_bind)
    public void onBindQQ() {
        mType = 3;
        if (TextUtils.isEmpty(mQQID)) {
            mLoginUtil.execute("qq", mobCallback);
        } else {
            upBindInfo(mQQID, mQQName, "", "2");
        }

    }

    /**
     * An empty phone opens BindAccountActivity with type 1; otherwise upBindInfo with "2" clears
     * the phone on a normal reply.
     */
    @OnClick(R.id.phone_bind)
    public void onBindPhone() {
        mType = 1;
        if (TextUtils.isEmpty(mPhone)) {
            BindAccountActivity.forward(this, mType);
        } else {
            upBindInfo(mPhone, "", "", "2");
        }

    }


    /**
     * Sends one bind or unbind request for the row in mType and handles the reply. Codes 1008 and
     * 1010 ask the user to confirm, then pass the reply's info to cancelAccount. Code 1009 only
     * shows the message. Any other code updates local state: can_change "1" saves the new WeChat
     * or QQ binding and locks its row, any other value clears it. For the phone row it always
     * empties the stored mobile.
     */
    private void upBindInfo(String id, String name, String avaster, String can_change) {
        MainAPI.bindAccount(id, name, avaster, can_change, "", mType)
                .subscribe(new DefaultObserver<ObjectData>() {
                    @Override
                    public void onNext(@NonNull ObjectData data) {
                        int code = data.getCode();
                        if (code == 1008 || data.getCode() == 1010) {
                            JSONObject jsonObject = data.getInfo();
                            DialogUitl.showSimpleDialog(AccountActivity.this,
                                    data.getMsg(), new DialogUitl.SimpleCallback2() {
                                        @Override
                                        public void onCancelClick() {
                                            ToastUtil.show("取消注销");
                                        }

                                        @Override
                                        public void onConfirmClick(Dialog dialog, String content) {
                                            // The reply code is captured so cancelAccount can tell
                                            // the 1010 case from 1008.
                                            cancelAccount(jsonObject, String.valueOf(mType), code);

                                        }
                                    });

                        } else if (data.getCode() == 1009) {
                            DialogUitl.showSimpleDialog(AccountActivity.this,
                                    data.getMsg(), new DialogUitl.SimpleCallback() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog, String content) {
                                        }
                                    });

                        } else {
                            if (mType == 2) {
                                // Within this class, can_change "1" comes only from mobCallback
                                // after a fresh login, so this branch stores a new binding rather
                                // than removing one.
                                if ("1".equals(can_change)) {//绑定成功
                                    //不能变更
                                    CommonAppConfig.setVxBindInfo(id, name);
                                    mVxID = id;
                                    mVxName = name;
                                    mVxNum.setText(mVxName);
                                    mVxBind.setEnabled(false);
                                    mVxBind.setText(getResources().getText(R.string.unbind_pause));
                                    mVxBind.setTextColor(getResources().getColor(R.color.gray1));

                                } else {
                                    //清空
                                    CommonAppConfig.setVxBindInfo("", "");
                                    mVxID = "";
                                    mVxName = "";
                                    setVx();
                                }
                            } else if (mType == 3) {
                                if ("1".equals(can_change)) {//绑定成功
                                    //不能变更
                                    CommonAppConfig.setQQBindInfo(id, name);
                                    mQQID = id;
                                    mQQName = name;
                                    mQQNum.setText(mQQName);
                                    mQQBind.setEnabled(false);
                                    mQQBind.setText(getResources().getText(R.string.unbind_pause));
                                    mQQBind.setTextColor(getResources().getColor(R.color.gray1));

                                } else {
                                    //清空
                                    CommonAppConfig.setQQBindInfo("", "");
                                    mQQID = "";
                                    mQQName = "";
                                    setQQ();

                                }
                            } else if (mType == 1) {
                                // The stored user's mobile is blanked too, so the next onResume
                                // also shows no phone.
                                UserBean userBean = CommonAppConfig.getUserBean();
                                userBean.setMobile("");
                                CommonAppConfig.setUserBean(userBean);
                                mPhone = "";
                                setPhone();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    //注销账户
    private void cancelAccount(JSONObject jsonObject, String type, int code) {
        // For code 1010 it shows a success toast and posts true on the "out_login" LiveEventBus
        // channel. For 1008 it shows the server's message.
        MainAPI.cancelAccount(jsonObject, type).subscribe(new DefaultObserver<ObjectData>() {
            @Override
            public void onNext(@NonNull ObjectData objectData) {
                if (code == 1010) {
                    ToastUtil.show("绑定成功！请重新登录");
                    LiveEventBus.get("out_login").post(true);
                } else {
                    ToastUtil.show(objectData.getMsg());
                }
            }
        });
    }

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    /**
     * Receives the third-party login result. Only a non-null result, cast to LoginData, is sent to
     * upBindInfo with can_change "1", using the mType set by the click that started the login.
     * Errors, cancellation and finish do nothing.
     */
    private MobCallback mobCallback = new MobCallback() {
        @Override
        public void onSuccess(Object data) {
            if (data != null) {

                LoginData result = (LoginData) data;
                Log.i("dmc", "onSuccess: " + result.toString());
                upBindInfo(result.getOpenID(), result.getNickName(), result.getAvatar(), "1");
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }
    };
}
