/*
 * ARouter provider registered at /shop/Coupon that hands out the shop bottom view through
 * INavProvider; it needs no setup, so init is empty.
 */
package com.draveno.shop.coupon.view;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.shop.coupon.view.proxy.CouponProjectViewProxy;

@Route(path = "/shop/Coupon")
public class NavShopMemberProvider implements IProvider,INavProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public RxViewProxy getShopBottomView() {
        // A new proxy is created on every call.
        return new CouponProjectViewProxy();
    }
}
