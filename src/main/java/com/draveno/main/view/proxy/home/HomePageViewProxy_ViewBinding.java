/*
 * Binds the home page proxy's views from a layout root to its fields and wires three clickable
 * views to its methods, then undoes both in unbind. The constructor looks up each view by id and
 * fails if one is missing. It stores the views the proxy keeps as fields and installs ButterKnife
 * debouncing click listeners. The three clickable views are also held here so unbind can detach
 * their listeners, and unbind may run only once after the constructor.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;

public class HomePageViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private HomePageViewProxy target;

  /**
   * Kept only so unbind can remove the listener; the shop-cart button has no field on the target,
   * so mBtnShopCartView is its sole reference here.
   */
  private View mBtnSearchView;
  private View mTvInterestView;
  private View mBtnShopCartView;

  @UiThread
  public HomePageViewProxy_ViewBinding(final HomePageViewProxy target, View source) {
    this.target = target;

    target.mRxRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRxRefreshView'", RxRefreshView.class);
    // One lookup feeds both the mBtnSearch field and the click source, since they are the same
    // view.
    View view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'toSearch'");
    target.mBtnSearch = view;
    mBtnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interest, "field 'mTvInterest' and method 'toStudyStage'");
    // castView checks that the view found above is a TextView before storing it, while the plain
    // View stays in mTvInterestView for listener removal.
    target.mTvInterest = Utils.castView(view, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    mTvInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toStudyStage();
      }
    });
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    // Only a click handler is bound for this id; the proxy keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "method 'toShopCart'");
    mBtnShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toShopCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageViewProxy target = this.target;
    // A second call finds null here and throws, because the first call cleared the target before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRxRefreshView = null;
    target.mBtnSearch = null;
    target.mTvInterest = null;
    target.mTvRedPoint = null;

    // Removing the listeners drops the anonymous classes that capture the target, so these views
    // stop referencing the proxy.
    mBtnSearchView.setOnClickListener(null);
    mBtnSearchView = null;
    mTvInterestView.setOnClickListener(null);
    mTvInterestView = null;
    mBtnShopCartView.setOnClickListener(null);
    mBtnShopCartView = null;
  }
}
