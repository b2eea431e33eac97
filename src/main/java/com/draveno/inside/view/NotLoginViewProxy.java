/*
 * Covers the screen with a not-logged-in prompt showing a tip and a login button that routes to
 * the login screen. While the activity is active, it observes the GRADE channel. When true arrives
 * and CommonAppConfig reports a logged-in user, the proxy removes itself from its manager. setTip
 * must be called before initView, which reads the tip once.
 */
package com.draveno.inside.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.RouteUtil;
import com.draveno.inside.R;
import com.draveno.inside.R2;
import com.draveno.inside.event.InsideEvent;

public class NotLoginViewProxy extends RxViewProxy implements Observer<Boolean> {
    private TextView mTvTip;
    private String mTip;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mTvTip = findViewById(R.id.tv_tip);
        mTvTip.setText(mTip);
        // Swallow clicks so they don't reach views underneath
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Observation is scoped to the activity rather than to this proxy, so onDestroy removes
        // the observer explicitly.
        LiveEventBus.get(InsideEvent.GRADE, Boolean.class).observe(getActivity(), this);

    }


    public void setTip(String tip) {
        mTip = tip;
    }

    @OnClick(R2.id.btn_login)
    public void login() {
        RouteUtil.forwardLogin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_not_login;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveEventBus.get(InsideEvent.GRADE, Boolean.class).removeObserver(this);
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // A false value, or a true value while still logged out, leaves the overlay in place.
        if (aBoolean) {
            boolean login = CommonAppConfig.isLogin();
            if (login) {
                getViewProxyMannger().removeViewProxy(this);
            }
        }
    }
}
