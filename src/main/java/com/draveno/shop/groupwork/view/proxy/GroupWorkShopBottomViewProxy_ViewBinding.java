/*
 * Binds the views of GroupWorkShopBottomViewProxy from an inflated layout and routes four
 * clickable buttons to its handler methods. The constructor writes every view into the target's
 * fields and attaches a listener to each button, so the source view must contain every listed id.
 * Butter Knife's Utils.findRequiredView throws when an id is missing, and the description string
 * is then used in the message. unbind undoes all of it and may run only once per binding.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class GroupWorkShopBottomViewProxy_ViewBinding implements Unbinder {
  /**
   * Holds the proxy whose fields are filled; unbind sets it to null, and that null marks the
   * bindings as cleared.
   */
  private GroupWorkShopBottomViewProxy target;

  /**
   * These keep their own references to the clicked views so unbind can still remove the listeners
   * after the target's fields are nulled.
   */
  private View btnShopCartView;
  private View btnBuyView;
  private View btnGroupWorkView;
  private View btnLookDetailView;

  @UiThread
  public GroupWorkShopBottomViewProxy_ViewBinding(final GroupWorkShopBottomViewProxy target,
      View source) {
    this.target = target;

    // Reused for each button: it is looked up as a plain View, cast for the field, then given the
    // listener, so the field and the listener share one instance.
    View view;
    target.mImgShopCart = Utils.findRequiredViewAsType(source, R.id.img_shop_cart, "field 'mImgShopCart'", ImageView.class);
    target.mTvShopCart = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart, "field 'mTvShopCart'", TextView.class);
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "field 'mBtnShopCart' and method 'toShopCart'");
    target.mBtnShopCart = Utils.castView(view, R.id.btn_shop_cart, "field 'mBtnShopCart'", ConstraintLayout.class);
    btnShopCartView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while an earlier click
    // is still being handled, so a rapid double tap reaches toShopCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'clickBuyNow'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", TextView.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_work, "field 'mBtnGroupWork' and method 'launchGroupWork'");
    target.mBtnGroupWork = Utils.castView(view, R.id.btn_group_work, "field 'mBtnGroupWork'", TextView.class);
    btnGroupWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchGroupWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_detail, "field 'mBtnLookDetail' and method 'lookDetail'");
    target.mBtnLookDetail = Utils.castView(view, R.id.btn_look_detail, "field 'mBtnLookDetail'", TextView.class);
    btnLookDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupWorkShopBottomViewProxy target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShopCart = null;
    target.mTvShopCart = null;
    target.mTvRedPoint = null;
    target.mBtnShopCart = null;
    target.mBtnBuy = null;
    target.mBtnGroupWork = null;
    target.mBtnLookDetail = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the proxy reachable.
    btnShopCartView.setOnClickListener(null);
    btnShopCartView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnGroupWorkView.setOnClickListener(null);
    btnGroupWorkView = null;
    btnLookDetailView.setOnClickListener(null);
    btnLookDetailView = null;
  }
}
