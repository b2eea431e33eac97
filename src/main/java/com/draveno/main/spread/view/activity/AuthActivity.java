/*
 * Shows the promoter-application screen: it sets the page title, finds the container view and
 * hands it to an ApplyPromoterViewProxy, registered with the view-proxy manager under that proxy's
 * default tag.
 */
package com.draveno.main.spread.view.activity;

import android.view.ViewGroup;

import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;
import com.draveno.main.spread.view.proxy.ApplyPromoterViewProxy;

/**
 * 认证推广员
 */
public class AuthActivity extends BaseActivity {

    private ViewGroup mContainer;

    @Override
    public void init() {
        setTabTitle("认证推广员");
        mContainer = (ViewGroup) findViewById(R.id.container);
        ApplyPromoterViewProxy proxy = new ApplyPromoterViewProxy();
        getViewProxyMannger().addViewProxy(mContainer, proxy, proxy.getDefaultTag());
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // View binding is switched off because the only field is looked up by hand in init.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }
}
