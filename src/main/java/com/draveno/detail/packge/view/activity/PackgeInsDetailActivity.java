/*
 * Shows the detail screen for a course package: it reads a PackgeBean from the intent extra
 * "data", shows its thumbnail, then fetches the full package from DetailApi and redraws every
 * section from the response. getInsDetail is the single refresh path. It runs at start, on
 * "BuyStateEvent" and "vip_event" bus events, after a purchase succeeds in the bottom bar, and
 * when the seckill or group-work proxies ask for new data. Optional sections (seckill, group work,
 * group users, coupons, vip) are view proxies obtained from ARouter providers. Each is added the
 * first time its flag is set, updated in place on later refreshes, and removed when the flag
 * clears. The two header buttons open a share popup or route to the fission page.
 */
package com.draveno.detail.packge.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.viewanimator.AnimationBuilder;
import com.draveno.common.custom.viewanimator.ViewAnimator;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.WaitObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.packge.adapter.PackgeProjectAdapter;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.detail.view.proxy.insbottom.BottomViewHelper;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SeckillBean;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.pop.SharePop;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.inside.widet.linear.LinearLayoutForListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as click listener both for rows of the project list and for the share and fission buttons.
 */
public class PackgeInsDetailActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean>, View.OnClickListener {
    /**
     * Starts as the intent extra and is replaced by each server response; later steps read this
     * field, so they always see the newest package.
     */
    private PackgeBean mPackgeBean;
    /**
     * Coupon section proxy; stays null while the package has no coupon titles.
     */
    protected DialogViewProxy mNotifyViewProxy;
    /**
     * Group-buying user section proxy, shown only while getPinkNum() is above zero.
     */
    protected NotifyViewProxy<ProjectBean> mGroupWorkViewProxy;
    protected WebView mWebView;
    private LinearLayoutForListView mReclyView;
    private PackgeProjectAdapter mPackgeProjectAdapter;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvCenterTag;
    private TextView mTvStudyCount;
    private TextView mTvProjectIntroduce;//项目介绍
    private ViewGroup mVpContainer;
    private ViewGroup mVpPromotionContainer;
    private FrameLayout mWebContainer;
    private FrameLayout mVpBottom;
    private BaseViewProxy mVipViewProxy;
    private ViewGroup mCouponContainer;
    private FrameLayout mGroupUserContainer;
    private FrameLayout mVipContainer;
    private ImageView mImgThumb;
    private BottomViewHelper mBottomHelper;
    private TextView mTvGetCode;
    private ImageView mBtnShare;
    private SharePop mSharePop;
    private MobShareUtil mMobShareUtil;
    /**
     * Group-work promotion proxy; it shares mVpPromotionContainer with the seckill proxy.
     */
    private NotifyViewProxy<JSONObject> mGroupworkViewProxy;
    private NotifyViewProxy mSeckillViewProxy;
    /**
     * Kept so finish() can cancel the repeating shake animation.
     */
    private ViewAnimator mViewAnimator;
    private ViewGroup mBtnShareFission;

    @Override
    public int getLayoutId() {
        return R.layout.activity_packge_ins_detail;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        // Every later step dereferences mPackgeBean, so without the extra the screen closes before
        // any view or request is set up.
        setTabTitle(getString(R.string.packge_detail));
        mPackgeBean = getIntent().getParcelableExtra("data");
        if (mPackgeBean == null) {
            finish();
            return;
        }
        mBtnShareFission = findViewById(R.id.btn_share_fission);
        // INVISIBLE keeps the button's layout space; the response handler shows it only when
        // isfission is 1.
        ViewUtil.setVisibility(mBtnShareFission, View.INVISIBLE);
        mVpContainer = findViewById(R.id.vp_container);
        mVpPromotionContainer = findViewById(R.id.vp_promotion_container);
        mTvTitle = findViewById(R.id.tv_title);
        mTvProjectIntroduce = findViewById(R.id.tv_project_introduce);
        mTvPrice = findViewById(R.id.tv_price);
        mTvCenterTag = findViewById(R.id.tv_center_tag);
        mTvStudyCount = findViewById(R.id.tv_study_count);
        mReclyView = findViewById(R.id.reclyView);
        mWebContainer = findViewById(R.id.web_container);
        mVpBottom = findViewById(R.id.vp_bottom);
        mImgThumb = findViewById(R.id.img_thumb);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mBtnShare = findViewById(R.id.btn_share);
        mVipContainer = findViewById(R.id.vip_container);
        mCouponContainer = findViewById(R.id.coupon_container);
        mGroupUserContainer = findViewById(R.id.group_user_container);
        mBtnShare.setOnClickListener(this);
        mBtnShareFission.setOnClickListener(this);

        // Shows the thumbnail from the intent right away; the response handler loads it again from
        // the fetched package.
        ImgLoader.display(this, mPackgeBean.getThumb(), mImgThumb);
        getInsDetail();
        // The adapter starts with no rows; setData fills it with the package's project list after
        // each response.
        mPackgeProjectAdapter = new PackgeProjectAdapter(null);
        mPackgeProjectAdapter.setOnItemClickListener(this);
        mReclyView.setAdapter(mPackgeProjectAdapter);
        mReclyView.setItemPadding(DpUtil.dp2px(5));
        // Bound to this activity's lifecycle; any value posted on this key triggers a full reload,
        // and the value itself is ignored.
        LiveEventBus.get("BuyStateEvent").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                getInsDetail();
            }
        });
        // Any vip change reloads the package, which lets checkVip add, refresh or remove the vip
        // section.
        LiveEventBus.get("vip_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                getInsDetail();
            }
        });
        startGetCodeAnim();
    }

    /**
     * Shakes the get-code label with translationX offsets 0, 6, -6, 0 over 900 ms. The repeat
     * count keeps it running until finish() cancels it.
     */
    private void startGetCodeAnim() {
        AnimationBuilder builder = ViewAnimator.animate(mTvGetCode);
        mViewAnimator = builder.translationX(0, 6, -6, 0).duration(900).repeatCount(100000).start();
    }

    /**
     * The helper is built only once, so the purchase listener is registered a single time. Later
     * refreshes only hand it the newest bean. A successful purchase reloads the detail, while
     * errors and cancels are ignored.
     */
    private void setBottomView() {
        if (mBottomHelper == null) {
            mBottomHelper = new BottomViewHelper(mVpBottom, getViewProxyMannger());
            mBottomHelper.setListner(new IBuyer.Listner() {
                @Override
                public void onSuccess() {
                    getInsDetail();
                }

                @Override
                public void onError(int state) {

                }

                @Override
                public void onCancle() {

                }
            });
        }
        mBottomHelper.setProjectBean(mPackgeBean);
    }


    /**
     * Central refresh, tied to the activity lifecycle through bindToLifecycle. Each response runs
     * the whole chain below, so a second call redraws every section rather than appending to it.
     */
    private void getInsDetail() {
        DetailApi.getPackgeDeatail(mPackgeBean.getId()).compose(bindToLifecycle())
                .subscribe(new WaitObserver<PackgeBean>(this) {
                    @Override
                    public void onNextTo(PackgeBean packgeBean) {
                        ImgLoader.display(PackgeInsDetailActivity.this, packgeBean.getThumb(), mImgThumb);
                        // Must be assigned before the steps below, because checkVip,
                        // startDelayInitWeb and setBottomView read the field rather than the
                        // argument.
                        mPackgeBean = packgeBean;

                        checkSeckillView(mPackgeBean);
                        checkGroupWorkView(mPackgeBean);
                        checkGroupWorkUser(mPackgeBean);
                        setData(packgeBean);
                        checkCoupon(packgeBean);
                        startDelayInitWeb();
                        checkVip(packgeBean);
                        setBottomView();
                        // Only the exact value 1 shows the fission button; 0 or any other value
                        // hides it.
                        if (mPackgeBean.getIsfission() == 1) {
                            ViewUtil.setVisibility(mBtnShareFission, View.VISIBLE);
                        } else {
                            ViewUtil.setVisibility(mBtnShareFission, View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Three cases. A positive flag with no proxy creates one and attaches it to mVipContainer. A
     * positive flag with an existing proxy refreshes its "data" argument and notifies it. A flag
     * of zero or less removes an existing proxy and clears the field so a later positive flag
     * creates a new one. Example: isShowVip of 1, 1, 0 across three refreshes means add, update,
     * remove.
     */
    private void checkVip(ProjectBean bean) {
        int isShowVip = bean.getIsShowVip();
        if (isShowVip > 0 && mVipViewProxy == null) {
            mVipViewProxy = ((INavProvider) ARouter.getInstance().build("/main/ProjectVipViewViewProxy").navigation(this)).getShopBottomView();
            mVipViewProxy.putArgs("data", mPackgeBean);
            getViewProxyMannger().addViewProxy(mVipContainer, mVipViewProxy, mVipViewProxy.getDefaultTag());
        } else if (isShowVip > 0 && mVipViewProxy != null) {
            mVipViewProxy.putArgs("data", mPackgeBean);
            mVipViewProxy.notifyDataChanged();
        } else if (mVipViewProxy != null) {//移除
            getViewProxyMannger().removeViewProxy(mVipViewProxy);
            mVipViewProxy = null;
        }
    }

    /**
     * Each refresh starts its own 300 ms timer, disposed on destroy and observed on the main
     * thread. When it fires, it builds the link from the current mPackgeBean and loads it into the
     * single WebView.
     */
    private void startDelayInitWeb() {
        Observable.timer(300, TimeUnit.MILLISECONDS).compose(bindUntilOnDestoryEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        String packgeDetailLink = createDetailLink(mPackgeBean, "/appapi/package/content?");
                        initWebView();
                        mWebView.loadUrl(packgeDetailLink);
                    }
                });
    }

    /**
     * Produces the content URL from the given path plus the user token and a packageid parameter
     * set to the package id.
     */
    private String createDetailLink(PackgeBean projectBean, String url) {
        return HtmlHelper.newHtmlHelper().appendUrl(url).appendUToken().appendParm("packageid", projectBean.getId()).create();
    }

    /**
     * The null check means repeated refreshes reuse one WebView instead of stacking new ones. It
     * fills the container's width and wraps its content's height.
     */
    private void initWebView() {
        if (mWebView != null) return;
        mWebView = UIFactory.createWebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebContainer.addView(mWebView, params);
    }

    /**
     * Fills the header texts and the project list from the response; the price color depends on
     * the pay type.
     */
    private void setData(PackgeBean packgeBean) {
        L.e("onMeasure==setData");
        mPackgeProjectAdapter.setData(packgeBean.getProjectBeanList());
        mTvTitle.setText(packgeBean.getTitle());
        mTvPrice.setText(packgeBean.getHandlePrice());
        mTvPrice.setTextColor(UIFactory.getPriceViewColor(packgeBean.getPaytype()));
        mTvStudyCount.setText(packgeBean.getStudyCount());
        mTvStudyCount.setText(getString(R.string.study_person_count, packgeBean.getStudyCount()));
        mTvProjectIntroduce.setText(packgeBean.getIntroduce());
        mTvCenterTag.setText(packgeBean.getLesson());
        // A pay amount already on the bean is kept; only a missing one is computed by VipHelper.
        if (packgeBean.getPayMoney() == null) {
            packgeBean.setPayMoney(VipHelper.getPayMoney(packgeBean));
        }
    }

    /**
     * Opening a project from the package hands it to IntentInsHelper with a fresh Intent.
     */
    @Override
    public void onItemClicked(ViewGroupLayoutBaseAdapter<ProjectBean> adapter, View view, ProjectBean projectBean, int position) {
        IntentInsHelper.forward(this, new Intent(), projectBean);
    }

    /**
     * Only the two header buttons register this listener, so other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_share_fission) {
            openFission();
        } else if (id == R.id.btn_share) {
            openShare();
        }
    }

    private void openFission() {
        // Routes to the fission page with type 1 and this package's id.
        RouteUtil.forwardFissionSpill(1, mPackgeBean.getId());
    }

    private void openShare() {
        // Sharing needs a logged-in user, because normalShare reads the user's agent code.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        // A tap while the popup is showing does nothing, so popups never stack. Otherwise a new
        // popup is built, since XPopup destroys it on dismiss.
        if (mSharePop != null && mSharePop.isShow()) return;
        mSharePop =new SharePop(this);
        mSharePop.setTitleTip("分享方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String type) {
                share(type);
            }

            @Override
            public void modify(List<MobBean> list) {

            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop)
                .show();
    }

    private void share(String type) {
        // For "pill" the package is serialized to JSON and passed to the spread page. Control
        // still falls through to normalShare, which runs for every type.
        if (StringUtil.equals(type, "pill")) {
            if (mPackgeBean == null) return;
            RouteUtil.forwardSpreadPill(JSON.toJSONString(mPackgeBean));
        }
        normalShare(type);
    }

    /**
     * getIsseckill() of zero or less removes the section and returns. A value of 1 means not
     * started and uses getSeckillTime(); 2 means in progress and uses getSeckillIngTime(). Any
     * other positive value sets neither status nor time. Price, stock and original price are
     * copied in every shown case.
     */
    protected void checkSeckillView(ProjectBean projectBean) {
        int prostatus = projectBean.getIsseckill();
        if (prostatus <= 0) {//移除
            getViewProxyMannger().removeViewProxy(mSeckillViewProxy);
            mSeckillViewProxy = null;
            return;
        }
        SeckillBean seckillBean = new SeckillBean();
        if (prostatus == 1) {//未开始
            seckillBean.setStatus(1);
            seckillBean.setTime(projectBean.getSeckillTime());
        } else if (prostatus == 2) {//进行中
            seckillBean.setStatus(2);
            seckillBean.setTime(projectBean.getSeckillIngTime());
        }
        seckillBean.setSeckillPrice(projectBean.getSeckillPrice());
        seckillBean.setStock(projectBean.getSeckillNums());
        seckillBean.setOriginalPrice(projectBean.getPrice());

        // The first time, the proxy is created through the "/shop/SeckillViewProxy" provider, and
        // its notify callback reloads the whole detail. Later refreshes only push the new
        // SeckillBean and notify it.
        if (mSeckillViewProxy == null) {
            mSeckillViewProxy = (NotifyViewProxy) ((INavProvider) ARouter.getInstance().build("/shop/SeckillViewProxy").navigation(this)).getShopBottomView();
            mSeckillViewProxy.setData(seckillBean);
            mSeckillViewProxy.setNotifyListner(new NotifyViewProxy.NotifyListner() {
                @Override
                public void notifyData() {
                    getInsDetail();
                }
            });
            getViewProxyMannger().addViewProxy(mVpPromotionContainer, mSeckillViewProxy, mSeckillViewProxy.getDefaultTag());
        } else {
            mSeckillViewProxy.setData(seckillBean);
            mSeckillViewProxy.notifyDataChanged();
        }
    }

    /**
     * The share utility is created lazily and reused. The share link carries the package id and
     * the current user's agent code. Title, description and image come from the package's title,
     * introduction and thumbnail. Every share result callback is empty, so the outcome is not
     * acted on.
     */
    private void normalShare(String type) {
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }

        String code = CommonAppConfig.getUserBean().getAgentcode();
        String url = HtmlHelper.newHtmlHelper().appendUrl("/appapi/share/package?").appendParm("id", mPackgeBean.getId()).appendParm("code", code).create();
        CommonAppConfig.getConfig();
        String title = mPackgeBean.getTitle();
        String des = mPackgeBean.getIntroduce();
        String imgUrl = mPackgeBean.getThumb();
        ShareData shareData = new ShareData();
        shareData.setTitle(title);
        shareData.setDes(des);
        shareData.setImgUrl(imgUrl);
        shareData.setWebUrl(url);
        mMobShareUtil.execute(type, shareData, new MobCallback() {
            @Override
            public void onSuccess(Object o) {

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
        });
    }

    /**
     * The coupon section appears while getCouponTitle() has at least one entry. An existing proxy
     * just receives the new package through setData, and a count of zero removes it.
     */
    protected void checkCoupon(PackgeBean projectBean) {
        int size = ListUtil.size(projectBean.getCouponTitle());
        if (size > 0) {
            if (mNotifyViewProxy == null) {
                mNotifyViewProxy = (DialogViewProxy) ((INavProvider) ARouter.getInstance().build("/shop/Coupon").navigation(this)).getShopBottomView();
                mNotifyViewProxy.setData(projectBean);
                getViewProxyMannger().addViewProxy(mCouponContainer, mNotifyViewProxy, mNotifyViewProxy.getDefaultTag());
            } else {
                mNotifyViewProxy.setData(projectBean);
            }
        } else if (mNotifyViewProxy != null) {
            getViewProxyMannger().removeViewProxy(mNotifyViewProxy);
            mNotifyViewProxy = null;
        }
    }

    /**
     * Same add, update or remove pattern as the seckill section. Here the proxy's data is the
     * package's extra JSON object, and its notify callback also triggers getInsDetail.
     */
    protected void checkGroupWorkView(ProjectBean projectBean) {
        int prostatus = projectBean.getIsGroupWork();
        if (prostatus <= 0) {//移除
            getViewProxyMannger().removeViewProxy(mGroupworkViewProxy);
            mGroupworkViewProxy = null;
            return;
        }
        JSONObject jsonObject = projectBean.getExtra();
        if (mGroupworkViewProxy == null) {
            mGroupworkViewProxy = (NotifyViewProxy) ((INavProvider) ARouter.getInstance().build("/shop/groupwork").navigation(this)).getShopBottomView();
            mGroupworkViewProxy.setData(jsonObject);
            mGroupworkViewProxy.setNotifyListner(new NotifyViewProxy.NotifyListner() {
                @Override
                public void notifyData() {
                    getInsDetail();
                }
            });
            getViewProxyMannger().addViewProxy(mVpPromotionContainer, mGroupworkViewProxy, mGroupworkViewProxy.getDefaultTag());
        } else {
            mGroupworkViewProxy.setData(jsonObject);
            mGroupworkViewProxy.notifyDataChanged();
        }

    }


    /**
     * A positive getPinkNum() shows the group-buying user section in mGroupUserContainer, and zero
     * or less removes an existing one.
     */
    protected void checkGroupWorkUser(PackgeBean projectBean) {
        if (projectBean.getPinkNum() > 0) {
            if (mGroupWorkViewProxy == null) {
                mGroupWorkViewProxy = (NotifyViewProxy) ((INavProvider) ARouter.getInstance().build("/shop/GroupWorkViewproxy").navigation(this)).getShopBottomView();
                mGroupWorkViewProxy.setData(projectBean);
                getViewProxyMannger().addViewProxy(mGroupUserContainer, mGroupWorkViewProxy, mGroupWorkViewProxy.getDefaultTag());
            } else {
                mGroupWorkViewProxy.setData(projectBean);
            }
        } else if (mGroupWorkViewProxy != null) {
            getViewProxyMannger().removeViewProxy(mGroupWorkViewProxy);
            mGroupWorkViewProxy = null;
        }
    }

    /**
     * Cancels the repeating get-code shake once the activity is finishing; the null check covers a
     * finish from init before the animation started.
     */
    @Override
    public void finish() {
        super.finish();
        if (mViewAnimator != null) {
            mViewAnimator.cancel();
        }
    }



}
