/*
 * Connects a SeckillShopCartViewProxy's tip view, its three separately named time views and the
 * list of all six time views to the views found in a given root view, and later disconnects them.
 * unbind may run once; a second call throws.
 */
package com.draveno.shop.seckill.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class SeckillShopCartViewProxy_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call checks this field.
   */
  private SeckillShopCartViewProxy target;

  @UiThread
  public SeckillShopCartViewProxy_ViewBinding(SeckillShopCartViewProxy target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // is not a TextView.
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    target.mTvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'mTvStateTip'", TextView.class);
    // tv_time_2, 4 and 6 are looked up again here, so the list and the single fields point to the
    // same views. The list keeps id order 1 to 6, which notifyDataChanged relies on when it
    // matches time pieces to views by index.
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
    SeckillShopCartViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated call reaches the exception above.
    this.target = null;

    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
    target.mTvStateTip = null;
    target.mTvTimeViewList = null;
  }
}
