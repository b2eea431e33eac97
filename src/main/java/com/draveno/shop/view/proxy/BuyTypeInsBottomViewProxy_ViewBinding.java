/*
 * Connects BuyTypeInsBottomViewProxy to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the proxy. The three buttons also get
 * debouncing click listeners that call toShopCart, clickShopCart and clickBuyNow. The button views
 * are kept so unbind can detach those listeners and null every field, and a second unbind throws.
 */
package com.draveno.shop.view.proxy;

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

public class BuyTypeInsBottomViewProxy_ViewBinding implements Unbinder {
  private BuyTypeInsBottomViewProxy target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View btnShopCartView;
  private View btnAddShopView;
  private View btnBuyView;

  @UiThread
  public BuyTypeInsBottomViewProxy_ViewBinding(final BuyTypeInsBottomViewProxy target,
      View source) {
    this.target = target;

    target.mImgShopCart = Utils.findRequiredViewAsType(source, R.id.img_shop_cart, "field 'mImgShopCart'", ImageView.class);
    target.mTvShopCart = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart, "field 'mTvShopCart'", TextView.class);
    View view;
    // findRequiredView fails with the given description if the id is absent, so each of these
    // views must be in the layout.
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "field 'mBtnShopCart' and method 'toShopCart'");
    target.mBtnShopCart = Utils.castView(view, R.id.btn_shop_cart, "field 'mBtnShopCart'", ConstraintLayout.class);
    btnShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_shop, "field 'mBtnAddShop' and method 'clickShopCart'");
    target.mBtnAddShop = Utils.castView(view, R.id.btn_add_shop, "field 'mBtnAddShop'", TextView.class);
    btnAddShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because clickShopCart uses it as the start point of the
        // add animation.
        target.clickShopCart(p0);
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
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    target.mTvSeckillTip = Utils.findRequiredViewAsType(source, R.id.tv_seckill_tip, "field 'mTvSeckillTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyTypeInsBottomViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mImgShopCart = null;
    target.mTvShopCart = null;
    target.mBtnShopCart = null;
    target.mBtnAddShop = null;
    target.mBtnBuy = null;
    target.mTvRedPoint = null;
    target.mTvSeckillTip = null;

    btnShopCartView.setOnClickListener(null);
    btnShopCartView = null;
    btnAddShopView.setOnClickListener(null);
    btnAddShopView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
