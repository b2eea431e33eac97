/*
 * Looks up the four views the project-center proxy needs by id in the layout root and assigns them
 * to its fields. Each lookup fails if the view is missing or of the wrong type. No click listeners
 * are installed, so unbind only nulls the fields again.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeProjectCenterViewProxy_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind clears it first, so a repeated call throws.
   */
  private HomeProjectCenterViewProxy target;

  @UiThread
  public HomeProjectCenterViewProxy_ViewBinding(HomeProjectCenterViewProxy target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.vpSeachContainer = Utils.findRequiredViewAsType(source, R.id.vp_seach_container, "field 'vpSeachContainer'", FrameLayout.class);
    // Held as a plain ViewGroup; the proxy hands it to the login helper as the container for its
    // prompt.
    target.mVpContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_content_container, "field 'mVpContentContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProjectCenterViewProxy target = this.target;
    // Guards against a second unbind, since the first one leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.vpSeachContainer = null;
    target.mVpContentContainer = null;
  }
}
