/*
 * Sets click handling for HomeMessageViewProxy by finding three required views in the source view
 * and giving each a debouncing listener that calls the matching target method. It keeps each view
 * so that unbind can remove the listeners. The ids come from the shop module's R class, the same
 * one the target's R2 annotations point to.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class HomeMessageViewProxy_ViewBinding implements Unbinder {
  private HomeMessageViewProxy target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View shopCartView;

  private View shopKindView;

  private View vpOrderContainerView;

  @UiThread
  public HomeMessageViewProxy_ViewBinding(final HomeMessageViewProxy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shop_cart, "method 'shopCart'");
    shopCartView = view;
    // The debouncing listener ignores rapid repeated clicks, so one burst of taps runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_kind, "method 'shopKind'");
    shopKindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopKind();
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_order_container, "method 'toOrder'");
    vpOrderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's hold on the target, and then the
    // stored view reference is cleared.
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    shopKindView.setOnClickListener(null);
    shopKindView = null;
    vpOrderContainerView.setOnClickListener(null);
    vpOrderContainerView = null;
  }
}
