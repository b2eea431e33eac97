/*
 * Lets a signed-in user link a phone number, a "wx" account or a "qq" account to their profile.
 * The intent extra "type" chooses which panels show: 1 is phone, 2 is wx, 3 is qq and 4 is wx plus
 * phone. Phone binding works in three steps: the user types into the two fields, requests a code
 * (which starts a 60-second countdown on the get-code button), then submits. Social binding runs
 * through MobLoginUtil, whose callback feeds the same upBindInfo call. upBindInfo posts to the
 * server, records the bound value locally and in CommonAppConfig, and closes the screen once every
 * account the mode needs is bound.
 */
package com.draveno.main.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.bean.UserBean;
import com.draveno.common.business.TimeModel;
import com.draveno.common.mob.LoginData;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobLoginUtil;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.ObjectData;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;

import io.reactivex.annotations.NonNull;

/**
 * 绑定手机和微信
 */

public class BindAccountActivity extends BaseActivity implements TimeModel.TimeListner {

    /**
     * Screen mode read from the intent extra "type". It decides the visible panels in
     * showContainer, the type sent in upBindInfo and when the screen finishes; 0, the default,
     * changes no visibility.
     */
    private int mType = 0;
    /**
     * Values bound during this visit, set only after a successful bind. An empty string means not
     * yet bound here, and the finish checks in upBindInfo test these fields.
     */
    private String vxId = "";
    private String qqId = "";
    private String phone = "";
    @BindView(R.id.layout_vx)
    LinearLayout mVXLayout;

    @BindView(R.id.layout_qq)
    LinearLayout mQQLayout;

    @BindView(R.id.layout_phone)
    LinearLayout mPhoneLayout;
    @BindView(R.id.tv_phone)
    EditText mPhoneEdit;
    @BindView(R.id.tv_code)
    EditText mTvCode;
    @BindView(R.id.btn_get_code)
    TextView mBtnGetCode;
    @BindView(R.id.btn_bind_phone)
    TextView mBtnBindPhone;
    @BindView(R.id.btn_bind_vx)
    TextView mBtnBindVx;

    /**
     * Runs the third-party login for "wx" or "qq" and reports back through mobCallback.
     */
    private MobLoginUtil mLoginUtil;
    /**
     * Mirrors the phone and code fields as the user types and, through its listener, enables or
     * disables the bind-phone button.
     */
    private LoginCommitBean mLoginCommitBean;

    /**
     * Countdown for the get-code button, built lazily by initTimeModel and reused for later
     * requests.
     */
    private TimeModel mTimeModel;

    /**
     * Sends one bind request. openId carries the phone number when loginType is "phone", and
     * verifyCode is empty for social logins. In mode 4 the sent type follows the account actually
     * bound: with mType 4 and "wx" the request carries 2, "phone" carries 1, and any other
     * loginType keeps 4. Other modes send mType unchanged.
     */
    private void upBindInfo(String openId, String nickname, String avatar, String verifyCode, String loginType) {
        int type2 = mType;
        if (mType == 4) {
            if ("wx".equals(loginType)) {
                type2 = 2;
            } else if ("phone".equals(loginType)) {
                type2 = 1;
            }
        }
        // String copy of the sent type, kept for cancelAccount in case the server answers 1008 or
        // 1010.
        String type = String.valueOf(type2);
        MainAPI.bindAccount(openId, nickname, avatar, "1", verifyCode, type2).subscribe(new DefaultObserver<ObjectData>() {
            @Override
            public void onNext(@NonNull ObjectData data) {
                int code = data.getCode();
                // For codes 1008 and 1010 the server message is shown with confirm and cancel.
                // Confirming hands the reply's info object and the sent type to cancelAccount;
                // nothing is stored locally on this path.
                if (code == 1008 || data.getCode() == 1010) {
                    JSONObject jsonObject = data.getInfo();
                    DialogUitl.showSimpleDialog(BindAccountActivity.this, data.getMsg(), new DialogUitl.SimpleCallback2() {
                        @Override
                        public void onCancelClick() {
                            ToastUtil.show("取消注销");
                        }

                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            cancelAccount(jsonObject, type, code);
                        }
                    });
                    return;
                }
                // Code 1009 only shows the server message; the return keeps the bind from being
                // recorded.
                if (data.getCode() == 1009) {
                    DialogUitl.showSimpleDialog(BindAccountActivity.this, data.getMsg(), new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {

                        }
                    });
                    return;
                }
                // Any other code counts as success. The bound value goes into its field and into
                // CommonAppConfig, and for wx and phone the matching button is disabled.
                if ("wx".equals(loginType)) {
                    vxId = openId;
                    CommonAppConfig.setVxBindInfo(openId, nickname);
                    mBtnBindVx.setEnabled(false);
                } else if ("qq".equals(loginType)) {
                    qqId = openId;
                    CommonAppConfig.setQQBindInfo(openId, nickname);
                } else if ("phone".equals(loginType)) {
                    phone = openId;
                    // The mobile number is written into the shared UserBean and saved back, so
                    // readers of CommonAppConfig see it.
                    UserBean userBean = CommonAppConfig.getUserBean();
                    userBean.setMobile(openId);
                    CommonAppConfig.setUserBean(userBean);
                    mBtnBindPhone.setEnabled(false);
                }
                ToastUtil.show("绑定成功");
                // Finishes only when everything the mode needs is bound. In mode 4, binding just
                // wx leaves the screen open until phone is bound too, because both vxId and phone
                // must be non-empty.
                if (mType == 1 && !TextUtils.isEmpty(phone)) {
                    finish();
                } else if (mType == 2 && !TextUtils.isEmpty(vxId)) {
                    finish();
                } else if (mType == 3 && !TextUtils.isEmpty(qqId)) {
                    finish();
                } else if (mType == 4 && !TextUtils.isEmpty(vxId) && !TextUtils.isEmpty(phone)) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a failed request the base observer's handling runs first, then a generic
                // failure toast is shown.
                super.onError(e);
                ToastUtil.show("绑定失败，请稍后再试");
            }
        });
    }

    /**
     * Sends the info object and type from the earlier bind reply. On success it posts true on the
     * "out_login" channel and tells the user to sign in again; the code argument is not sent.
     */
    private void cancelAccount(JSONObject infoObject, String type, int code) {
        MainAPI.cancelAccount(infoObject, type).subscribe(new DefaultObserver<ObjectData>() {
            @Override
            public void onNext(@NonNull ObjectData data) {
                ToastUtil.show("绑定成功！请重新登录");
                 LiveEventBus.get("out_login").post(true);
            }
        });
    }

    /**
     * The bean reports whether input is complete through compelete, and that flag is the enabled
     * state of the bind-phone button.
     */
    private void initCommitData() {
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isEnbale) {
                mBtnBindPhone.setEnabled(isEnbale);
            }
        });
    }

    @OnTextChanged(value = R.id.tv_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence charSequence, int i, int i1, int i2) {
        // Each edit updates the bean; the get-code button is enabled only while ValidatePhoneUtil
        // accepts the current number.
        String phone = charSequence.toString();
        mLoginCommitBean.setPhoneString(phone);
        mBtnGetCode.setEnabled(ValidatePhoneUtil.validateMobileNumber(phone));
    }

    @OnTextChanged(value = R.id.tv_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchCodeTextChange(CharSequence charSequence, int i, int i1, int i2) {
        // Keeps the bean's code copy current so onBindPhone submits exactly what was typed.
        String checkCode = charSequence.toString();
        mLoginCommitBean.setCheckString(checkCode);
    }

    //获取验证码
    @OnClick({R.id.btn_get_code})
    public void commit() {
        // Reads the field directly rather than the bean and checks it again. An invalid number
        // gets an inline error and focus, and no request is sent.
        String phone = mPhoneEdit.getText().toString();
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            mPhoneEdit.setError(WordUtil.getString(R.string.login_phone_error));
            mPhoneEdit.requestFocus();
            return;
        }
        MainAPI.getCode(phone, 3)
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        getLoginCodeSucc(data);
                    }
                });
    }

    /**
     * Codes 0 and 1002 count as a sent code: the countdown starts and the button stays disabled
     * until compelete runs. Other codes show the message and leave the button as it was. On
     * success the message is shown only if it contains "123456".
     */
    private void getLoginCodeSucc(Data<JSONObject> data) {
        String msg = data.getMsg();
        int code = data.getCode();
        if (code == 0 || code == 1002) {
            if (msg.contains("123456")) {
                ToastUtil.show(msg);
            }
            initTimeModel();
            mTimeModel.start();
            mBtnGetCode.setEnabled(false);
        } else {
            ToastUtil.show(msg);
        }
    }

    /**
     * Built once, with a total of 60 and the suffix "s"; later requests restart the same instance.
     * Because the listener is added only here, time and compelete are not delivered twice.
     */
    private void initTimeModel() {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel()
                    .setTotalUseTime(60L)
                    .setState(1)
                    .setAfterString("s");
            mTimeModel.addTimeListner(this);
        }
    }

    @Override
    public void init() {
        // The mode must be read before showContainer, which switches on it. mDialog is the dialog
        // shown while a social login runs.
        mType = getIntent().getIntExtra("type", 0);
        mLoginUtil = new MobLoginUtil();
        mDialog = DialogUitl.loginAuthDialog(mContext);
        initCommitData();
        showContainer();
    }

    /**
     * Each mode shows only its own panels; 0 or any unlisted value leaves the layout's own
     * visibility in place.
     */
    private void showContainer() {
        switch (mType) {
            case 0:
                break;
            case 1:
                ViewUtil.setVisibility(mVXLayout, View.GONE);
                ViewUtil.setVisibility(mQQLayout, View.GONE);
                ViewUtil.setVisibility(mPhoneLayout, View.VISIBLE);
                break;
            case 2:
                ViewUtil.setVisibility(mVXLayout, View.VISIBLE);
                ViewUtil.setVisibility(mQQLayout, View.GONE);
                ViewUtil.setVisibility(mPhoneLayout, View.GONE);
                break;
            case 3:
                ViewUtil.setVisibility(mVXLayout, View.GONE);
                ViewUtil.setVisibility(mQQLayout, View.VISIBLE);
                ViewUtil.setVisibility(mPhoneLayout, View.GONE);
                break;
            case 4:
                ViewUtil.setVisibility(mVXLayout, View.VISIBLE);
                ViewUtil.setVisibility(mQQLayout, View.GONE);
                ViewUtil.setVisibility(mPhoneLayout, View.VISIBLE);
                break;
        }
    }

    private Dialog mDialog;
    /**
     * Shared by both social buttons. A non-null result is cast to LoginData and bound with an
     * empty code, its type string passed as loginType so upBindInfo knows where to store it. The
     * other callbacks only close the dialog.
     */
    private MobCallback mobCallback = new MobCallback() {
        @Override
        public void onSuccess(Object o) {
            if (o != null) {
                LoginData loginData = (LoginData) o;
                upBindInfo(loginData.getOpenID(), loginData.getNickName(), loginData.getAvatar(), "", loginData.getType());
            }
        }

        @Override
        public void onError() {
            DialogUitl.dismiss(mDialog);
        }

        @Override
        public void onCancel() {
            DialogUitl.dismiss(mDialog);
        }

        @Override
        public void onFinish() {
            DialogUitl.dismiss(mDialog);
        }
    };

    @OnClick(R.id.btn_bind_vx)
    public void onBindVx() {
        // The dialog is shown before the login starts; mobCallback closes it on error, cancel or
        // finish.
        mDialog.show();
        mLoginUtil.execute("wx", mobCallback);
    }

    @OnClick(R.id.btn_bind_qq)
    public void onBindQQ() {
        mDialog.show();
        mLoginUtil.execute("qq", mobCallback);
    }


    @OnClick(R.id.btn_bind_phone)
    public void onBindPhone() {
        // Submits the bean's phone and code. The button is enabled only when the bean last
        // reported complete input.
        upBindInfo(mLoginCommitBean.getPhoneString(), "", "", mLoginCommitBean.getCheckString(), "phone");
    }

    @OnClick(R.id.login_out)
    public void onLoginOut() {
       // Posts the same "out_login" event that cancelAccount posts after a successful cancel.
       LiveEventBus.get("out_login").post(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    /**
     * Starts this screen; type becomes the mode that init reads.
     */
    public static void forward(Context context, int type) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void time(String time) {
        mBtnGetCode.setText(time);
    }

    @Override
    public void remainTime(long remainTime) {

    }

    @Override
    public void compelete() {
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.login_get_code);
    }
}
