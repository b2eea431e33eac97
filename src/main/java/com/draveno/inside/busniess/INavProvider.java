/*
 * Contract that a module registers with ARouter, so other modules can get its view proxy without
 * depending on that module.
 */
package com.draveno.inside.busniess;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.RxViewProxy;

/**
 * A module's provider, found through ARouter, of a view proxy for other modules' pages.
 */
public interface INavProvider extends IProvider {
    RxViewProxy getShopBottomView();
}
