/*
 * An ARouter provider registered under "/main/ProjectVipViewViewProxy" that supplies the shop
 * bottom view. Each getShopBottomView call returns a new ProjectVipViewViewProxy, and init does
 * nothing.
 */
package com.draveno.main.members.business;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.main.members.view.proxy.ProjectVipViewViewProxy;

@Route(path = "/main/ProjectVipViewViewProxy")
public class NavShopMemberProvider implements IProvider, INavProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public RxViewProxy getShopBottomView() {
        return new ProjectVipViewViewProxy();
    }
}
