/*
 * Registers a provider under a router path; each getShopBottomView call returns a new
 * SeckillViewProxy, and init is empty, so the provider keeps no state.
 */
package com.draveno.shop.seckill.view;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;

@Route(path = "/shop/SeckillViewProxy")
public class NavShopMemberProvider implements IProvider, INavProvider {
    @Override
    public RxViewProxy getShopBottomView() {
        return new SeckillViewProxy();
    }

    @Override
    public void init(Context context) {

    }
}
