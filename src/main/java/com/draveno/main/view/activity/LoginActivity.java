/*
 * Runs the login screen: a two-page pager (verification-code and password login proxies), a row of
 * third-party login buttons, and the follow-up step that checks which accounts are bound after any
 * login. All three login paths feed one shared DialogObserver, which hands the response to
 * LoginHelper and then fetches bind info. That bind info sets mType. mType picks between finishing
 * and opening BindAccountActivity, and onResume checks it again when the user comes back. The
 * agreement checkbox state mChecked is shared by both proxies and gates third-party login.
 */
package com.draveno.main.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mob.secverify.SecVerify;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.LoginData;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobLoginUtil;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.adapter.LoginTypeAdapter;
import com.draveno.main.adapter.MainNavigatorAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.BindAccountBean;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.view.proxy.login.BaseLoginProxy;
import com.draveno.main.view.proxy.login.PasswordLoginProxy;
import com.draveno.main.view.proxy.login.VerifiCodeLoginProxy;

import io.reactivex.annotations.NonNull;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity implements OnItemClickListener<MobBean> {

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.btn_register)
    TextView mBtnRegister;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewPager)
    MyViewPager mViewPager;
    @BindView(R.id.rootView)
    ViewGroup mRootView;
    private VerifiCodeLoginProxy mVerifiCodeLoginProxy;
    private MobLoginUtil mLoginUtil;
    /**
     * Shared by both login pages; each page's checkbox listener writes it and mirrors it into the
     * other page so the two checkboxes never disagree.
     */
    private boolean mChecked;//是否同意协议
    private PasswordLoginProxy mPasswordLoginProxy;
    private DialogObserver<Data<JSONObject>> mLoginSuccObserver;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Install parameters from the install-trace callback; stays null if that callback errors or
     * has not arrived yet, and is sent as-is to loginByThird.
     */
    private String mInstallData;
    /**
     * Stays -1 while no binding is pending; getBindInfo sets it only to 1, 2 or 4 and never resets
     * it, and onResume branches on it.
     */
    private int mType = -1;//1 绑定手机 2绑定微信 4两者都需绑定

    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TASK
     * removes every activity already in the task, leaving login as the only screen.
     */
    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    @Override
    public void init() {
        mProcessResultUtil = new ProcessResultUtil(this);
        int statuBarHeight = CommonAppConfig.statuBarHeight();
        int padding = DpUtil.dp2px(20);
        // Top padding equals the status bar height so content sits below it; sides get 20dp,
        // bottom none.
        mRootView.setPadding(padding, statuBarHeight, padding, 0);
        // Swiping is turned off, so pages change only through the indicator that initLoginPager
        // binds to this pager.
        mViewPager.setCanScroll(false);
        // Must run before the install-trace request so both proxies already exist when onInstall
        // pushes the invite code into them.
        initLoginPager();
        initThirdData();

        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                // The same value goes to both pages as the invite code and is kept for third-party
                // login.
                mInstallData = appData.paramsData;
                if (mVerifiCodeLoginProxy != null) {
                    mVerifiCodeLoginProxy.setInviteCode(mInstallData);
                }

                if (mPasswordLoginProxy != null) {
                    mPasswordLoginProxy.setInviteCode(mInstallData);
                }
            }

            // Errors are ignored, which leaves mInstallData null.
            @Override
            public void onError(int i, String s) {

            }
        });
        //接受onekey 登陆后的通知
        LiveEventBus.get("open_one_key")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        finish();
                    }
                });
    }

    /**
     * 申请权限
     *
     * @param callback
     */
    private void checkPermissions(CommonCallback<Boolean> callback) {
        // Asks only for READ_PHONE_STATE; called from every onResume.
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                callback);
    }

    /**
     * 第三方登陆列表
     */
    private void initThirdData() {
        ConfigBean bean = CommonAppConfig.getConfig();
        if (bean != null) {
            List<MobBean> mList = MobBean.getLoginTypeList(bean.getLoginType());


            // mLoginUtil is created only here, so when the config is null or lists no login types
            // it stays null and onItemClick does nothing.
            if (ListUtil.haveData(mList)) {
                // Re-finds the same view the field binding already set.
                mRecyclerView = findViewById(R.id.recyclerView);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                LoginTypeAdapter adapter = new LoginTypeAdapter(mContext, mList);
                adapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(adapter);
                mLoginUtil = new MobLoginUtil();
            }
        }
    }

    /**
     * 登入界面
     */
    private void initLoginPager() {

        // Titles are in the same order as mProxyList below: index 0 is code login, index 1 is
        // password login.
        String[] content = {getString(R.string.code_login), getString(R.string.pwd_login)};

        CommonNavigator commonNavigator = new CommonNavigator(this);
        MainNavigatorAdapter navigatorAdapter = new MainNavigatorAdapter(content, this, mViewPager);
        commonNavigator.setAdapter(navigatorAdapter);

        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);


        // Code-login filter goes through checkAllowTip, so an unchecked agreement shows a toast
        // before blocking.
        mVerifiCodeLoginProxy = new VerifiCodeLoginProxy() {
            @Override
            public boolean isFilter() {
                return checkAllowTip();
            }
        };
        mVerifiCodeLoginProxy.setOnCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView checkImageView, boolean isChecked) {
                mChecked = isChecked;
                if (mPasswordLoginProxy != null) {
                    mPasswordLoginProxy.setChecked(isChecked);
                }
            }
        });
        //密码登陆的代理
        mPasswordLoginProxy = new PasswordLoginProxy(){
            @Override
            public boolean isFilter() {
                return mChecked;
            }
        };
        mPasswordLoginProxy.setOnCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView checkImageView, boolean isChecked) {
                mChecked = isChecked;
                if (mVerifiCodeLoginProxy != null) {
                    mVerifiCodeLoginProxy.setChecked(isChecked);
                }
            }
        });
        //登陆数据成功的监听
        mLoginSuccObserver = new DialogObserver<Data<JSONObject>>(this) {
            @Override
            public void onNextTo(Data<JSONObject> data) {
                loginingSucc(data);
            }
        };
        mVerifiCodeLoginProxy.setDataDefaultObserver(mLoginSuccObserver);
        mPasswordLoginProxy.setDataDefaultObserver(mLoginSuccObserver);
        List<BaseLoginProxy> mProxyList = ListUtil.asList(mVerifiCodeLoginProxy, mPasswordLoginProxy);
        ViewProxyPageAdapter adapter = new ViewProxyPageAdapter(getViewProxyMannger(), mProxyList);
        mViewPager.setAdapter(adapter);
    }

    private void getBindInfo() {
        MainAPI.getBindInfo()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<BindAccountBean>() {
                    @Override
                    public void onNext(@NonNull BindAccountBean bean) {
                        // Reg type is stored before the switch, so it is saved even when no
                        // binding is needed.
                        CommonAppConfig.setRegType(bean.getReg_type());
                        // Example: reg_type 3 with an empty wx_openid and a non-empty mobile sets
                        // mType to 2, copies the mobile into the user bean if it has none, stores
                        // QQ bind info, then opens BindAccountActivity with 2.
                        switch (bean.getReg_type()) {
                            case 1: //注册类型:1手机 2微信 3QQ
                                if (TextUtils.isEmpty(bean.getWx_openid())) {
                                    mType = 2;
                                } else {
                                    if (TextUtils.isEmpty(CommonAppConfig.getVxId())) {
                                        CommonAppConfig.setVxBindInfo(bean.getWx_openid(), bean.getWx_nickname());
                                    }
                                }
                                break;
                            // Always stores openid and user_nickname as Vx bind info, whether or
                            // not the mobile is missing.
                            case 2:
                                if (TextUtils.isEmpty(bean.getMobile())) {
                                    mType = 1;
                                } else {
                                    if (TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())) {
                                        UserBean userBean = CommonAppConfig.getUserBean();
                                        userBean.setMobile(bean.getMobile());
                                        CommonAppConfig.setUserBean(userBean);
                                    }
                                }
                                CommonAppConfig.setVxBindInfo(bean.getOpenid(), bean.getUser_nickname());
                                break;
                            case 3:
                                // When both wx_openid and mobile are present, no branch matches
                                // and mType keeps its previous value.
                                if (TextUtils.isEmpty(bean.getWx_openid()) && TextUtils.isEmpty(bean.getMobile())) {
                                    mType = 4;
                                } else if (TextUtils.isEmpty(bean.getWx_openid())) {
                                    mType = 2;
                                    if (TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())) {
                                        UserBean userBean = CommonAppConfig.getUserBean();
                                        userBean.setMobile(bean.getMobile());
                                        CommonAppConfig.setUserBean(userBean);
                                    }
                                } else if (TextUtils.isEmpty(bean.getMobile())) {
                                    mType = 1;
                                    if (TextUtils.isEmpty(CommonAppConfig.getVxId())) {
                                        CommonAppConfig.setVxBindInfo(bean.getWx_openid(), bean.getWx_nickname());
                                    }
                                }
                                CommonAppConfig.setQQBindInfo(bean.getOpenid(), bean.getUser_nickname());
                                break;
                        }
                        // Any value other than -1, including one left from an earlier call, opens
                        // the binding screen instead of finishing.
                        if (mType != -1) {
                            //需要绑定
                            BindAccountActivity.forward(LoginActivity.this, mType);
                        } else {
                            if (!TextUtils.isEmpty(bean.getWx_openid())) {
                                CommonAppConfig.setVxBindInfo(bean.getWx_openid(), bean.getWx_nickname());
                            }
                            if (!TextUtils.isEmpty(bean.getQq_openid())) {
                                CommonAppConfig.setQQBindInfo(bean.getQq_openid(), bean.getQq_nickname());
                            }
                            // Closes the one-key auth page as well as this activity once no
                            // binding is needed.
                            SecVerify.finishOAuthPage();
                            finish();
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume mType is -1 and nothing happens here. After returning from
        // BindAccountActivity, the binding is checked again. Example: mType 1 with a mobile now
        // saved finishes; still empty opens the binding screen again.
        switch (mType) {
            case 1:
                if (TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())) {
                    BindAccountActivity.forward(this, mType);
                } else {
                    finish();
                }
                break;
            case 2:
                if (TextUtils.isEmpty(CommonAppConfig.getVxId())) {
                    BindAccountActivity.forward(this, mType);
                } else {
                    finish();
                }
                break;
            case 4:
                // Type 4 needs both a mobile and a Vx id; if either is still empty, the binding
                // screen opens again.
                if (TextUtils.isEmpty(CommonAppConfig.getUserBean().getMobile())
                        || TextUtils.isEmpty(CommonAppConfig.getVxId())) {
                    BindAccountActivity.forward(this, mType);
                } else {
                    finish();
                }
                break;
            default:
                if (mType != -1) {
                    finish();
                }
                break;
        }
        // The result is not acted on; granting and refusing lead to the same path.
        checkPermissions(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean bean) {
                if (bean) {
                    //用户同意申请权限
                }
            }
        });
    }

    /**
     * 检查是否同意协议,没有则弹出提示
     *
     * @return 协议是否同意
     */
    private boolean checkAllowTip() {
        if (!mChecked) {
            ToastUtil.show(getString(R.string.auth_tip1));
        }
        return mChecked;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.btn_register)
    public void toRegister() {
        startActivity(RegisterActivity.class);
    }

    @Override
    public void onItemClick(MobBean item, int position) {
        // Agreement is checked first, so an unchecked box never opens the auth dialog.
        if (!checkAllowTip()) return;
        if (mLoginUtil == null) return;
        Dialog dialog = DialogUitl.loginAuthDialog(mContext);
        dialog.show();
        // The dialog is dismissed on error, cancel and finish; on success a non-null result must
        // be LoginData, which goes to loginByThird and null is ignored.
        mLoginUtil.execute(item.getType(), new MobCallback() {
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

    /**
     * Sets the observer's context to this activity before reuse, then sends the third-party
     * identity with the stored install data; the request is disposed when the activity is
     * destroyed.
     */
    private void loginByThird(LoginData data) {
        if (mLoginSuccObserver != null) {
            mLoginSuccObserver.setContext(this);
        }

        MainAPI.loginByThird(
                data.getOpenID(),
                data.getNickName(),
                data.getAvatar(),
                mInstallData,
                data.getFlag()
        )
                .compose(bindUntilOnDestoryEvent())
                .subscribe(mLoginSuccObserver);
    }

    /**
     * 登陆成功
     */
    private void loginingSucc(Data<JSONObject> Data) {
        LoginHelper.login(Data, new LoginHelper.OnLoginSuccListner() {
            @Override
            public void compelete() {
                getBindInfo();
            }
        });
    }
}
