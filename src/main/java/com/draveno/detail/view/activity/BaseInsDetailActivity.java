package com.draveno.detail.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.proxy.insbottom.BottomViewHelper;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SeckillBean;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.inside.view.NotifyViewProxy;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen of one project (passed as the parcelable extra "data"): a top area, tabbed pages
 * from loadViewProxy, promotion widgets and the bottom bar chosen by the project's btnStatus.
 */
public abstract class BaseInsDetailActivity<T extends ProjectBean> extends BaseActivity {
    protected ViewGroup mVpTopContainer;
    protected MagicIndicator mIndicator;
    protected ViewPager mViewPager;
    protected ViewGroup mVpBottom;
    protected View mTvGetCode;
    protected View mDownLoadView;
    protected View mBtnShareFission;
    protected ViewGroup mVpPromotionContainer;

    protected T mProjectBean;
    protected BottomViewHelper mBottomViewHelper;
    private NotifyViewProxy<SeckillBean> mSeckillViewProxy;
    private NotifyViewProxy<JSONObject> mGroupworkViewProxy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ins_detail;
    }

    @Override
    public void init() {
        mProjectBean = getIntent().getParcelableExtra("data");
        if (mProjectBean == null) {
            finish();
            return;
        }
        ViewUtil.setVisibility(mBtnShareFission, View.INVISIBLE);
        setDataToUI(mProjectBean);
        List<BaseViewProxy> viewProxyList = new ArrayList<>();
        loadViewProxy(viewProxyList);
        new ViewProxyPageAdapter(getViewProxyMannger(), viewProxyList).attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new GreenNavigatorAdapter(getTitleArray(), this, mViewPager));
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        LiveEventBus.get("BuyStateEvent").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                refreshData();
            }
        });
        LiveEventBus.get("vip_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                refreshData();
            }
        });
    }

    protected void setDataToUI(T t) {
    }

    /**
     * Reloads the project; the pages that load it override this.
     */
    public void refreshData() {
    }

    public abstract void loadViewProxy(List<BaseViewProxy> viewProxyList);

    public abstract String[] getTitleArray();

    /**
     * Whether a member's free access counts as bought.
     */
    protected boolean needCheckVip() {
        return true;
    }

    /**
     * Shows the bottom bar for the project and answers whether the user may watch it.
     */
    public boolean checkWatchPermisson() {
        if (mProjectBean == null) {
            return false;
        }
        if (mBottomViewHelper == null) {
            mBottomViewHelper = new BottomViewHelper(mVpBottom, getViewProxyMannger());
            mBottomViewHelper.setListner(new IBuyer.Listner() {
                @Override
                public void onSuccess() {
                    refreshData();
                }

                @Override
                public void onError(int state) {
                }

                @Override
                public void onCancle() {
                }
            });
        }
        mBottomViewHelper.setProjectBean(mProjectBean);
        return mProjectBean.ifBuy() || (needCheckVip() && VipHelper.getPower(mProjectBean.getIsShowVip()));
    }

    protected void checkSeckillView(T projectBean) {
        int prostatus = projectBean.getIsseckill();
        if (prostatus <= 0) {
            if (mSeckillViewProxy != null) {
                getViewProxyMannger().removeViewProxy(mSeckillViewProxy);
                mSeckillViewProxy = null;
            }
            return;
        }
        SeckillBean seckillBean = new SeckillBean();
        seckillBean.setStatus(prostatus == 1 ? 1 : 2);
        seckillBean.setTime(prostatus == 1 ? projectBean.getSeckillTime() : projectBean.getSeckillIngTime());
        seckillBean.setSeckillPrice(projectBean.getSeckillPrice());
        seckillBean.setStock(projectBean.getSeckillNums());
        seckillBean.setOriginalPrice(projectBean.getPrice());
        if (mSeckillViewProxy == null) {
            mSeckillViewProxy = (NotifyViewProxy<SeckillBean>) ((INavProvider) ARouter.getInstance().build("/shop/SeckillViewProxy").navigation(this)).getShopBottomView();
            mSeckillViewProxy.setData(seckillBean);
            mSeckillViewProxy.setNotifyListner(new NotifyViewProxy.NotifyListner() {
                @Override
                public void notifyData() {
                    refreshData();
                }
            });
            getViewProxyMannger().addViewProxy(mVpPromotionContainer, mSeckillViewProxy, mSeckillViewProxy.getDefaultTag());
        } else {
            mSeckillViewProxy.setData(seckillBean);
            mSeckillViewProxy.notifyDataChanged();
        }
    }

    protected void checkGroupWorkView(T projectBean) {
        if (projectBean.getIsGroupWork() <= 0) {
            if (mGroupworkViewProxy != null) {
                getViewProxyMannger().removeViewProxy(mGroupworkViewProxy);
                mGroupworkViewProxy = null;
            }
            return;
        }
        if (mGroupworkViewProxy == null) {
            mGroupworkViewProxy = (NotifyViewProxy<JSONObject>) ((INavProvider) ARouter.getInstance().build("/shop/groupwork").navigation(this)).getShopBottomView();
            mGroupworkViewProxy.setData(projectBean.getExtra());
            mGroupworkViewProxy.setNotifyListner(new NotifyViewProxy.NotifyListner() {
                @Override
                public void notifyData() {
                    refreshData();
                }
            });
            getViewProxyMannger().addViewProxy(mVpPromotionContainer, mGroupworkViewProxy, mGroupworkViewProxy.getDefaultTag());
        } else {
            mGroupworkViewProxy.setData(projectBean.getExtra());
            mGroupworkViewProxy.notifyDataChanged();
        }
    }

    protected void checkShareFission(T projectBean) {
        ViewUtil.setVisibility(mBtnShareFission, projectBean.getIsfission() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void openFission() {
        if (mProjectBean != null) {
            RouteUtil.forwardFissionSpill(0, mProjectBean.getId());
        }
    }

    /**
     * Shares the project as a promotion poster.
     */
    public void openShare() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean != null) {
            RouteUtil.forwardSpreadPill(JSON.toJSONString(mProjectBean));
        }
    }
}
