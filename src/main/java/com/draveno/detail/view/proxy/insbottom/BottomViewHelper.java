/*
 * Picks and mounts the bottom bar for a project page from the project's button status. Each
 * setProjectBean call tears down the previous bar and builds a new proxy for the status. It then
 * sets the stored listener on the proxy, adds it to the container through the proxy manager and
 * hands it the project. If no proxy applies, the container is hidden. setListner and setIsPdf only
 * store values, so they must be called before setProjectBean to reach the new proxy.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.INavProvider;

/**
 * 描述     不同的项目展示不同的样式了
 */
public class BottomViewHelper {
    private static final int STATE_NO_SHOW = 0;//不显示
    private static final int STATE_CHECK_DETAIL = 1;//查看详情
    private static final int STATE_INPUT_PASSWORD = 2;//输入密码
    private static final int STATE_BUYED = 3;//已购买
    private static final int STATE_IN_LIVE = 4;//已购买直播底部
    private static final int STATE_VIP = 5;//开通vip


    private AbsBottomInsViewProxy mBottomInsViewProxy;
    private ViewGroup mViewGroup;
    private BaseProxyMannger mBaseProxyMannger;
    private IBuyer.Listner mListner;
    private ProjectBean mProjectBean;
    /**
     * Passed only to the live-entry bar, at construction time.
     */
    private int isPdf = 0;//PDF：1为是0为否

    public BottomViewHelper(ViewGroup viewGroup, BaseProxyMannger baseProxyMannger) {
        this.mViewGroup = viewGroup;
        this.mBaseProxyMannger = baseProxyMannger;
    }

    /**
     * Returns false for a null project and for statuses 2, 3, 5 or unknown values; returns true
     * for 0, 1 and 4.
     */
    public boolean setProjectBean(ProjectBean projectBean) {
        this.mProjectBean = projectBean;
        return changeState();
    }

    public void setListner(IBuyer.Listner listner) {
        this.mListner = listner;
    }

    /**
     * 根据不同的类型显示不同的底部
     */
    private boolean changeState() {
        if (mProjectBean == null) {
            return false;
        }
        // Clears the old bar first so the previous proxy is not left in the container when a new
        // one is added.
        removeBottomView();
        boolean result = false;
        int btnStatus = mProjectBean.getBtnStatus();
        switch (btnStatus) {
            case STATE_NO_SHOW:
                // No proxy is created, so the container is hidden below, yet the result is true.
                result = true;
                break;
            case STATE_CHECK_DETAIL:
                mBottomInsViewProxy = new LookDetailBottomViewProxy();
                result = true;
                break;
            case STATE_INPUT_PASSWORD:
                mBottomInsViewProxy = new NormalPassWordBottomViewProxy();
                break;
            case STATE_BUYED:
                String path = "/shop/BuyTypeInsBottomViewProxy";
                // Any non-zero group-work flag selects the group-work shop bar instead of the
                // normal shop bar.
                if (mProjectBean.getIsGroupWork() != 0) {
                    path = "/shop/GroupWorkShopBottomViewProxy";
                }
                // The proxy comes from another module through ARouter; the navigated provider must
                // implement INavProvider and return an AbsBottomInsViewProxy.
                mBottomInsViewProxy = (AbsBottomInsViewProxy) ((INavProvider)ARouter.getInstance().build(path).navigation()).getShopBottomView();
                break;
            case STATE_IN_LIVE:
                mBottomInsViewProxy = new EnterLiveBottomProxy( isPdf);
                result = true;
                break;
            case STATE_VIP:
                mBottomInsViewProxy = new VipCheckBottomViewProxy();
                break;
            default:
                break;
        }

        if (mBottomInsViewProxy == null) {
            ViewUtil.setVisibility(mViewGroup, View.GONE);
        } else {
            ViewUtil.setVisibility(mViewGroup, View.VISIBLE);
            
            // setProject runs last, after the listener is set and the proxy is added, so the
            // refresh it triggers finds the proxy attached.
            mBottomInsViewProxy.setSuccessListner(mListner);
            mBaseProxyMannger.addViewProxy(mViewGroup, mBottomInsViewProxy, mBottomInsViewProxy.getDefaultTag());
            mBottomInsViewProxy.setProject(mProjectBean);
        }
        return result;
    }


    /**
     * Removes the proxy only if it is currently added, but always drops the reference.
     */
    private void removeBottomView() {
        if (mBottomInsViewProxy != null) {

            if (mBottomInsViewProxy.isAdd()) {
                mBaseProxyMannger.removeViewProxy(mBottomInsViewProxy);
            }
        }
        mBottomInsViewProxy = null;
    }

    public void setIsPdf(int isPdf) {
        this.isPdf = isPdf;
    }

    public AbsBottomInsViewProxy getBottomInsViewProxy() {
        return mBottomInsViewProxy;
    }
}
