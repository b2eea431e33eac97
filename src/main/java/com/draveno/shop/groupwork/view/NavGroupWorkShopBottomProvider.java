/*
 * Registers an ARouter provider at "/shop/GroupWorkShopBottomViewProxy" whose getShopBottomView
 * returns a fresh GroupWorkShopBottomViewProxy every time it is called, so no instance is cached
 * here; init keeps no state.
 */
package com.draveno.shop.groupwork.view;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.shop.groupwork.view.proxy.GroupWorkShopBottomViewProxy;

@Route(path = "/shop/GroupWorkShopBottomViewProxy")
public class NavGroupWorkShopBottomProvider implements IProvider, INavProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public RxViewProxy getShopBottomView() {
        return new GroupWorkShopBottomViewProxy();
    }
}
