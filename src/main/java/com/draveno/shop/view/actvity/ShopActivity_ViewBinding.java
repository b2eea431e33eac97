/*
 * Connects ShopActivity's annotated fields to views in its layout, routes four clicks to its
 * methods, and undoes all of it in unbind. The constructor looks up each view by id and assigns
 * the typed field. For the address row, points row, coupon row and commit button it keeps the view
 * and sets a debouncing click listener that calls toAddress, judgeUseIntegral, openCoupon or pay.
 * unbind must run at most once; it nulls the fields and listeners so the views no longer reach the
 * activity.
 */
package com.draveno.shop.view.actvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.shop.R;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as already undone.
   */
  private ShopActivity target;

  /**
   * Click views are kept only so unbind can remove their listeners.
   */
  private View vpAddressClick;
  private View btnIntegralClick;
  private View btnCouponClick;
  private View btnCommitClick;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Without an explicit root the whole window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.mVpNoAddr = Utils.findRequiredViewAsType(source, R.id.vp_no_addr, "field 'mVpNoAddr'", ViewGroup.class);
    target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'mTvNamePhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mVpHaveAddress = Utils.findRequiredViewAsType(source, R.id.vp_have_address, "field 'mVpHaveAddress'", RelativeLayout.class);
    // The address row is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.vp_address, "field 'mVpAddress' and method 'toAddress'");
    target.mVpAddress = Utils.castView(view, R.id.vp_address, "field 'mVpAddress'", ViewGroup.class);
    vpAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddress();
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_integral, "field 'mBtnIntegral' and method 'judgeUseIntegral'");
    target.mBtnIntegral = Utils.castView(view, R.id.btn_integral, "field 'mBtnIntegral'", ViewGroup.class);
    btnIntegralClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeUseIntegral();
      }
    });
    target.mCheckImageIntegral = Utils.findRequiredViewAsType(source, R.id.check_image_integral, "field 'mCheckImageIntegral'", CheckImageView.class);
    target.mTvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'", TextView.class);
    target.mTvCounponResult = Utils.findRequiredViewAsType(source, R.id.tv_counpon_result, "field 'mTvCounponResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_coupon, "field 'mBtnCoupon' and method 'openCoupon'");
    target.mBtnCoupon = Utils.castView(view, R.id.btn_coupon, "field 'mBtnCoupon'", LinearLayout.class);
    btnCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCoupon();
      }
    });
    // The commit button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'pay'");
    btnCommitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpNoAddr = null;
    target.mTvNamePhone = null;
    target.mTvAddress = null;
    target.mVpHaveAddress = null;
    target.mVpAddress = null;
    target.mImgIcon = null;
    target.mReclyView = null;
    target.mTvTotalPrice = null;
    target.mTvIntegral = null;
    target.mBtnIntegral = null;
    target.mCheckImageIntegral = null;
    target.mTvCouponTitle = null;
    target.mTvCounponResult = null;
    target.mBtnCoupon = null;

    // Listeners are removed after the fields are cleared, and each click view is then dropped.
    vpAddressClick.setOnClickListener(null);
    vpAddressClick = null;
    btnIntegralClick.setOnClickListener(null);
    btnIntegralClick = null;
    btnCouponClick.setOnClickListener(null);
    btnCouponClick = null;
    btnCommitClick.setOnClickListener(null);
    btnCommitClick = null;
  }
}
