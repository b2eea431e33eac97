/*
 * Connects OrderDetailActivity's view fields and its two click handlers to views found under a
 * root view, and removes them again in unbind. Each lookup is required, so a layout missing one of
 * these ids fails while binding. The two clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package com.draveno.shop.view.actvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View viewBtnCancelOrder;

  private View viewBtnPay;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvOrderState2 = Utils.findRequiredViewAsType(source, R.id.tv_order_state2, "field 'mTvOrderState2'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOrderMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_message, "field 'mTvOrderMessage'", TextView.class);
    // One lookup serves both the cancel-button field and its click binding, so the description
    // names both for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder' and method 'openCancleDialog'");
    target.mBtnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", TextView.class);
    viewBtnCancelOrder = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCancleDialog();
      }
    });
    target.mVpTools = Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpTools'", ViewGroup.class);
    target.mVpDiscount = Utils.findRequiredViewAsType(source, R.id.vp_discount, "field 'mVpDiscount'", ViewGroup.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'mTvPayTip'", TextView.class);
    // The pay button has no field; only its click is bound, and it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    viewBtnPay = view;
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
    OrderDetailActivity target = this.target;
    // unbind works once: target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderState = null;
    target.mTvOrderState2 = null;
    target.mListView = null;
    target.mTvPrice = null;
    target.mTvOrderMessage = null;
    target.mBtnCancelOrder = null;
    target.mVpTools = null;
    target.mVpDiscount = null;
    target.mTvDiscount = null;
    target.mTvPayTip = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewBtnCancelOrder.setOnClickListener(null);
    viewBtnCancelOrder = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
