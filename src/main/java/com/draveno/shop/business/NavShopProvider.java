/*
 * Registers an ARouter provider under a fixed path that hands out the shop bottom view through
 * INavProvider, so other modules can obtain it by route.
 */
package com.draveno.shop.business;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.shop.view.proxy.BuyTypeInsBottomViewProxy;

@Route(path = "/shop/BuyTypeInsBottomViewProxy")
public class NavShopProvider implements IProvider, INavProvider {
    @Override
    public void init(Context context) {

    }

    /**
     * Each call builds a new BuyTypeInsBottomViewProxy; no instance is cached.
     */
    @Override
    public RxViewProxy getShopBottomView() {
        return new BuyTypeInsBottomViewProxy();
    }
}
