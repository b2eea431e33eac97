/*
 * Connects a SeckillViewProxy's image, price, stock, tag, tip and time views to the views found in
 * a given root view, and later disconnects them. The constructor assigns each field by id with a
 * type check; unbind, allowed once, drops the target and then nulls the same fields.
 */
package com.draveno.shop.seckill.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class SeckillViewProxy_ViewBinding implements Unbinder {
  /**
   * Holds the proxy until unbind; null afterwards, which makes a repeated unbind throw.
   */
  private SeckillViewProxy target;

  @UiThread
  public SeckillViewProxy_ViewBinding(SeckillViewProxy target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception naming the quoted field, so a
    // layout that lacks any of these views fails at bind time rather than later in setDataToUI.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.v_tag, "field 'mVTag'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'mTvStateTip'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    // tv_time_2, 4 and 6 appear both as single fields and in this list, so colouring the single
    // fields and writing text through the list affect the same views. List order 1 to 6 is what
    // remainTime uses to match time pieces to views by index.
    target.mTvTimeViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTimeViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTimeViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTvTimeViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTimeViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'mTvTimeViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTimeViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the proxy even though the field
    // clearing follows.
    this.target = null;

    // Nulling every bound field lets the views be released together with the proxy's old layout.
    target.mImgBg = null;
    target.mTvCurrentPrice = null;
    target.mTvStock = null;
    target.mVTag = null;
    target.mTvPrice = null;
    target.mTvStateTip = null;
    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
    target.mTvTimeViewList = null;
  }
}
