/*
 * Binds the proxy-manager behaviour of BaseProxyMannger to one FragmentActivity; the class adds
 * nothing beyond passing the activity up.
 */
package com.draveno.common.proxy;

import androidx.fragment.app.FragmentActivity;

/**
 * The view-proxy manager of an activity; the activity passes its lifecycle to it.
 */
public class ViewProxyMannger extends BaseProxyMannger {

    public ViewProxyMannger(FragmentActivity activity) {
        super(activity);
    }
}
