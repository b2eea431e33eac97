/*
 * Binds BannerViewProxy's mBanner to the view with id banner under the given root.
 * Utils.findRequiredViewAsType fails if that view is missing or is not a Banner. unbind clears the
 * field.
 */
package com.draveno.inside.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.inside.R;
import com.youth.banner.Banner;

public class BannerViewProxy_ViewBinding implements Unbinder {
    private BannerViewProxy target;

    @UiThread
    public BannerViewProxy_ViewBinding(BannerViewProxy source, View root) {
        this.target = source;

        source.mBanner = Utils.findRequiredViewAsType(root, R.id.banner, "field 'mBanner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerViewProxy target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a second unbind call reaches the exception above.
            this.target = null;
            target.mBanner = null;
        }
    }
}
