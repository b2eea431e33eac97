package com.draveno.inside.busniess;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.inside.event.InsideEvent;
import com.draveno.inside.view.NotLoginViewProxy;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Covers a page's content with the "please sign in" view while nobody is signed in, and asks the
 * page to load again (refreshData) once a sign-in is announced.
 */
public abstract class NotLoginHelper implements Observer<Boolean> {
    private final String mTip;
    private final ViewGroup mContainer;
    private final BaseProxyMannger mProxyMannger;
    private NotLoginViewProxy mNotLoginViewProxy;

    public NotLoginHelper(String tip, ViewGroup container, BaseProxyMannger proxyMannger) {
        mTip = tip;
        mContainer = container;
        mProxyMannger = proxyMannger;
        // Bound to the page's activity, so the observer goes when the page does.
        LiveEventBus.get(InsideEvent.GRADE, Boolean.class).observe((LifecycleOwner) container.getContext(), this);
    }

    public abstract void refreshData();

    /**
     * @return true, with the sign-in view shown, when nobody is signed in; the page should then
     * not request its data
     */
    public boolean interceptNotLoginRequest() {
        if (CommonAppConfig.isLogin()) {
            return false;
        }
        if (mNotLoginViewProxy == null || !mNotLoginViewProxy.isAdd()) {
            mNotLoginViewProxy = new NotLoginViewProxy();
            mNotLoginViewProxy.setTip(mTip);
            mProxyMannger.addViewProxy(mContainer, mNotLoginViewProxy, mNotLoginViewProxy.getDefaultTag());
        }
        return true;
    }

    @Override
    public void onChanged(Boolean login) {
        if (login != null && login && CommonAppConfig.isLogin()) {
            refreshData();
        }
    }
}
