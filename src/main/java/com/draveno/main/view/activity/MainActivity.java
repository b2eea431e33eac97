/*
 * Hosts the app's main screen, a ViewPager of five preloaded page proxies switched by a
 * TabButtonGroup, plus the startup work that depends on login state. init builds the pages and
 * registers LiveEventBus observers for login, logout, message and tab-switch events. When logged
 * in it fetches coupons, user info and a popup advert, each shown through XPopup; when logged out
 * it pre-verifies one-tap login, whose phone callback feeds requestPhone. Every onResume runs
 * checkAccount, which either forwards to BindAccountActivity or calls checkVersion, and
 * mVersionShown keeps the update dialog to one showing per instance.
 */
package com.draveno.main.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.custom.TabButtonGroup;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.mob.KeyLoginHelper;
import com.draveno.common.mob.KeyLoginUtil;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.UMengUtil;
import com.draveno.common.utils.VersionUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.im.utils.ImMessageUtil;
import com.draveno.im.utils.ImPushUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.ExamBean;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.AdvertBean;
import com.draveno.main.spread.view.pop.AdvertPop;
import com.draveno.main.spread.view.pop.AgentPop;
import com.draveno.main.view.UserAgreementDialog;
import com.draveno.main.view.proxy.home.HomeExamViewProxy;
import com.draveno.main.view.proxy.home.HomeExamViewProxy0;
import com.draveno.main.view.proxy.home.HomeMessageViewProxy;
import com.draveno.main.view.proxy.home.HomePageViewProxy;
import com.draveno.main.view.proxy.home.HomeProjectCenterViewProxy;
import com.draveno.main.view.proxy.home.HomeUserCenterViewProxy;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.dialog.NewPeopleCouponPop;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 主界面
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {

    /**
     * Filled by MainActivity_ViewBinding; holds the five page proxies and is linked to mTabGroup
     * in init.
     */
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;


    /**
     * Linked to mViewPager in init; setCurPosition on it is how the "main_event" observer and
     * setCurrentNum change the page.
     */
    @BindView(R2.id.tab_group)
    TabButtonGroup mTabGroup;

    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    private HomePageViewProxy mHomePageViewProxy;
    /**
     * Exam page, index 2 in the pager list.
     */
    private HomeExamViewProxy<ExamBean> mHomeExamViewProxy;
    private HomeExamViewProxy0 mHomeExamViewProxy0;
    private HomeMessageViewProxy mHomeMessageViewProxy;
    private HomeUserCenterViewProxy mHomeUserCenterViewProxy;
    private HomeProjectCenterViewProxy mHomeProjectCenterViewProxy;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press.
     */
    private long mLastClickBackTime;
    /**
     * Created in init; askPermissions checks it for null before requesting.
     */
    private ProcessResultUtil mProcessResultUtil;
    private int mFirstLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        mTabGroup.setViewPager(mViewPager);
        mHomePageViewProxy = new HomePageViewProxy();
        mHomeProjectCenterViewProxy = new HomeProjectCenterViewProxy();

        mHomeExamViewProxy = new HomeExamViewProxy<>();

        mHomeExamViewProxy0 = new HomeExamViewProxy0();
        mHomeMessageViewProxy = new HomeMessageViewProxy();
        mHomeUserCenterViewProxy = new HomeUserCenterViewProxy();

        // List order is tab order: 0 home, 1 project center, 2 exam, 3 shop, 4 user center. The
        // "open_msg" and "main_event" handlers depend on these indexes.
        final List<RxViewProxy> viewProxyList = Arrays.asList(
                mHomePageViewProxy,
                mHomeProjectCenterViewProxy,
                mHomeExamViewProxy,
                mHomeMessageViewProxy,
                mHomeUserCenterViewProxy
        );
        //预加载全部页面
        mViewPager.setOffscreenPageLimit(viewProxyList.size());
        // The adapter takes its pages from the activity's view-proxy manager and attaches itself
        // to the pager, so the list above alone decides page content and order.
        new ViewProxyPageAdapter(getViewProxyMannger(), viewProxyList).attachViewPager(mViewPager);
        // Registered here and released in onDestroy, which also removes this activity from the
        // manager.
        ActivityMannger.getInstance().setBaseActivity(this);
        mProcessResultUtil = new ProcessResultUtil(this);
        //恢复Im推送
        ImPushUtil.getInstance().resumePush();
        // The download singleton holds this activity as its context; askPermissions later calls
        // restoreAll on it after permissions are granted.
        DownLoadModel.getInstance().setContext(this);
        // The event payload is ignored; each "login" event runs checkAgentDialog, which consumes
        // the stored "isreg" flag.
        LiveEventBus.get("login").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                //登陆成功弹框
                checkAgentDialog();
            }
        });

        LiveEventBus.get("open_msg").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Jumps straight to index 4, the user center in the list above.
                mViewPager.setCurrentItem(4,false);
            }
        });
        //切换到首页
        LiveEventBus.get("main_event", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Only value 0 is handled, selecting the first tab; other integers do nothing. The
                // value is unboxed for the switch, so the event must carry a non-null Integer.
                switch (value) {
                    case 0:
                        mTabGroup.setCurPosition(0);
                        break;
                }

            }
        });

        // Registered before the login-dependent requests below, so a logout event during them is
        // still observed.
        observerOutLogin();

        // Logged in: three independent requests, each bound to the activity lifecycle. Logged out:
        // one-tap login pre-verification with no callback.
        if (CommonAppConfig.isLogin()) {
            //检查领取优惠券
            openCouponDialog();
            updateUserMessage();
            requestAdv();
        } else {
            KeyLoginUtil.preVerify(null);
        }
        // Runs whether or not the user is logged in.
        CommonAPI.getUploadMessage();
        // Numbers delivered by one-tap login go to requestPhone, which logs in by mobile.
        KeyLoginHelper.setPhonelistner(new KeyLoginHelper.Phonelistner() {
            @Override
            public void getPhone(String phone) {
                requestPhone(phone);
            }
        });


        //用户协议
        if (!SpUtil.getInstance().getBooleanValue("userAgree")) {
            // Shown only while the stored "userAgree" flag is false; it cannot be cancelled, and
            // the runnable given to it does nothing.
            UserAgreementDialog dialog = new UserAgreementDialog(this);
            dialog.setRunnable(new Runnable() {
                @Override
                public void run() {

                }
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager());
        }

        // Runs on every launch. checkAccount() runs it again from onResume once the account is
        // fully bound; the dialog still shows only once.
        checkVersion();
    }


    //检查账号绑定情况
    private void checkAccount() {
        // Not logged in: no binding check and no version check on this resume.
        if (!CommonAppConfig.isLogin()) {
            return;
        }
        // Type 0 means nothing to bind; a positive value picks what BindAccountActivity asks for.
        int type = 0;


        String vxId = CommonAppConfig.getVxId();
        String phone = CommonAppConfig.getUserBean().getMobile();


        Log.i("dmc", "checkAccount: "+CommonAppConfig.getRegType()+vxId+phone);

        // Reg type 1 with no vxId gives 2; reg type 2 with no phone gives 1; reg type 3 gives 4
        // when both are empty, otherwise 2 or 1 for whichever is missing. Example: reg type 3,
        // empty vxId, phone set, gives 2. Any other reg type keeps 0.
        switch (CommonAppConfig.getRegType()) {
            case 1:
                if (TextUtils.isEmpty(vxId)) {
                    type = 2;
                }
                break;
            case 2:
                if (TextUtils.isEmpty(phone)) {
                    type = 1;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(vxId) && TextUtils.isEmpty(phone)) {
                    type = 4;
                } else if (TextUtils.isEmpty(vxId)) {
                    type = 2;
                } else if (TextUtils.isEmpty(phone)) {
                    type = 1;
                }
                break;
        }



        // Because this runs from onResume, returning from BindAccountActivity repeats the check
        // until type is 0, and only then does the version check run.
        if (type > 0) {
            BindAccountActivity.forward(this, type);
        } else {
            //账号绑定情况监测完毕
            checkVersion();
        }
    }


    /**
     * Set once the update dialog is shown and never reset, so later checkVersion calls on this
     * instance show nothing.
     */
    private boolean mVersionShown;

    //检测版本更新
    private void checkVersion() {
        // No config loaded yet: returns without checking, and a later call from checkAccount tries
        // again.
        ConfigBean config = CommonAppConfig.getConfig();
        if (config == null) {
            return;
        }
        int apkCode = config.getVersion_code();
        final String versionName = config.getVersion();
        final String msg = config.getUpdateDes();
        final String href = config.getDownloadApkUrl();
        int isForce = config.getIs_forced_update();
        // Shows the update dialog only when the local build is older than the configured version
        // name and code, and only once while this screen lives.
        if (!mVersionShown && !VersionUtil.isLatest(versionName, apkCode)) {
            // Set before showing so a reentrant call cannot open a second dialog.
            mVersionShown = true;
            VersionUtil.showDialog(mContext, msg, href, isForce);
        }
    }

    private void checkPermissions(CommonCallback<Boolean> callback) {
        // Requests storage, camera, audio, phone-state and coarse-location permissions in one
        // batch; the callback gets a single Boolean result.
        mProcessResultUtil.requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, callback);
    }

    private boolean mFirstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, before the first-resume flag is checked.
        checkAccount();
        if (!mFirstResume) {
            return;
        }


        mFirstResume = false;

    }

    public void setCurrentNum(int i) {
        if (mTabGroup != null) {
            // Always selects tab 0 whatever i is; the null check covers calls before the views are
            // bound.
            mTabGroup.setCurPosition(0);
        }
    }


    private void askPermissions() {
        if (mProcessResultUtil != null) {
            checkPermissions(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    if (result) {
                        // Stored downloads are restored only when the permission result is true;
                        // on false nothing happens.
                        DownLoadModel.getInstance().restoreAll();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        ActivityMannger.getInstance().removeActivity(this);
        ActivityMannger.getInstance().releaseBaseActivity(this);
    }

    /**
     * 观察账号退出登录
     */
    private void observerOutLogin() {
        // Clears stored login data, logs out IM, push and UMeng, then finishes this screen before
        // restarting main in a new task.
        LiveEventBus.get("out_login").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                CommonAppConfig.clearLoginInfo();
                ImMessageUtil.getInstance().logoutImClient();
                ImPushUtil.getInstance().logout();
                UMengUtil.onLogout();
                ImPushUtil.getInstance().logout();
                MainActivity.this.finish();
                RouteUtil.forwardMainByNewTask();
                // Clears the stack of tracked activities, filtered by this class, before opening
                // the login screen.
                ActivityMannger.getInstance().clearStackActivityFilter(ActivityMannger.getInstance().getActivityLinkedHashSet(), getClass());
                RouteUtil.forwardLogin();
            }
        });
    }




    //打开优惠券弹框
    private void openCouponDialog() {
        CouponAPI.getRewardCouponList().compose(bindToLifecycle()).subscribe(new DefaultObserver<List<CouponBean>>() {
            @Override
            public void onNext(List<CouponBean> couponBeans) {
                // A null or empty coupon list shows no popup; otherwise the whole list goes into
                // one NewPeopleCouponPop.
                if (!ListUtil.haveData(couponBeans)) {
                    return;
                }
                NewPeopleCouponPop pop = new NewPeopleCouponPop(mContext);
                pop.setData(couponBeans);
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .asCustom(pop)
                        .show();

            }
        });
    }

    // 请求用户信息
    private void updateUserMessage() {
        // onNext does nothing with the returned bean.
        MainAPI.getBaseInfo().compose(bindToLifecycle()).subscribe(new DefaultObserver<UserBean>() {
            @Override
            public void onNext(UserBean bean) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        long l = System.currentTimeMillis();
        // A press more than 2000 ms after the last toasted press shows the toast and records the
        // time; a press within 2000 ms finishes. Example: press at 10000 shows the toast; press at
        // 11500 is 1500 ms later, so the activity finishes.
        if (l - mLastClickBackTime > 2000) {
            mLastClickBackTime = l;
            ToastUtil.show(R.string.main_click_next_exit);
        } else {
            //彻底退出应用程序
            finish();
        }
    }


    private void requestPhone(String phone) {
        // Unlike the other requests here, this one is not bound to the lifecycle; it sends the
        // phone with KeyLoginHelper.mShareParm.
        MainAPI.loginByMobile(phone, KeyLoginHelper.mShareParm).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(@NotNull Data<JSONObject> jsonObjectData) {
                // The whole response goes to LoginHelper.login with a null second argument.
                LoginHelper.login(jsonObjectData, null);
            }
        });
    }


    private void checkAgentDialog() {
        // Reads "isreg" (default 0) and resets it to 0 before the request, so a stored value is
        // sent with only one check.
        int isreg = SpUtil.getInstance().getIntValue("isreg", 0);
        SpUtil.getInstance().setIntegerValue("isreg", 0);
        SpreadAPI.checkAgent(isreg).compose(bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // Flags are 1 for true; any other value, or a missing key read as 0, is false.
                boolean ismust = jsonObject.getIntValue("ismust") == 1;
                boolean ispop = jsonObject.getIntValue("ispop") == 1;
                // The agent popup shows only when ispop is 1; when ismust is 1 it cannot be
                // dismissed by back press or outside touch.
                if (ispop) {
                    AgentPop pop = new AgentPop(mContext);
                    new XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true)
                            .dismissOnBackPressed(!ismust)
                            .dismissOnTouchOutside(!ismust)
                            .asCustom(pop).show();
                }
            }
        });

    }

    //请求广告
    private void requestAdv() {
        SpreadAPI.getPopList().compose(bindToLifecycle()).subscribe(new DefaultObserver<List<AdvertBean>>() {
            @Override
            public void onNext(List<AdvertBean> advertList) {
                // An empty list shows nothing; otherwise only the first advert is shown.
                if (ListUtil.size(advertList) <= 0) {
                    return;
                }
                openAdvDialog(advertList.get(0));
            }
        });
    }

    //打开广告
    private void openAdvDialog(AdvertBean advert) {
        final String thumb = advert.getThumb();
        // Loaded at original size so the bitmap carries the image's real pixel dimensions; the
        // popup appears only after onResourceReady, and no failure callback is overridden.
        Glide.with(this).asBitmap().load(thumb).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                measureThumb(resource, advert);

            }
        });
    }

    //测量广告尺寸
    private void measureThumb(Bitmap bitmap, AdvertBean advert) {
        // The decoded pixel width and height go to AdvertPop together with the advert, then the
        // popup is shown and destroyed on dismiss.
        int imgWidth = bitmap.getWidth(); //图片真实像素
        int imgHeight = bitmap.getHeight();
        AdvertPop advertPop = new AdvertPop(this);
        advertPop.setImgWidth(imgWidth);
        advertPop.setImgHeight(imgHeight);
        advertPop.setAdvert(advert);
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(advertPop)
                .show();
    }

}
