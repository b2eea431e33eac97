/*
 * Registers an ARouter provider at "/shop/groupwork" whose getShopBottomView builds a new
 * GroupWorkProjectViewProxy on each call; init needs no setup and does nothing.
 */
package com.draveno.shop.groupwork.view;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.shop.groupwork.view.proxy.GroupWorkProjectViewProxy;

@Route(path = "/shop/groupwork")
public class NavGroupWorkProjectProvider implements IProvider, INavProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public RxViewProxy getShopBottomView() {
        return new GroupWorkProjectViewProxy();
    }
}
