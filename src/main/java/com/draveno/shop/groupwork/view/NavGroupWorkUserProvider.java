/*
 * Registers an ARouter provider at "/shop/GroupWorkViewproxy" that answers each getShopBottomView
 * call with a new GroupWorkViewproxy; init is empty because the provider holds no state.
 */
package com.draveno.shop.groupwork.view;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.shop.groupwork.view.proxy.GroupWorkViewproxy;

@Route(path = "/shop/GroupWorkViewproxy")
public class NavGroupWorkUserProvider implements IProvider, INavProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public RxViewProxy getShopBottomView() {
        return new GroupWorkViewproxy();
    }
}
