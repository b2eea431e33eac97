/*
 * Binds GroupWorkProjectViewProxy's fields to the inflated layout by id, and fails at bind time if
 * a required view is missing or of another type. There are no click listeners, so unbind only
 * nulls the fields; it can run once and throws on a repeat.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class GroupWorkProjectViewProxy_ViewBinding implements Unbinder {
  private GroupWorkProjectViewProxy target;

  @UiThread
  public GroupWorkProjectViewProxy_ViewBinding(GroupWorkProjectViewProxy target, View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.v_tag, "field 'mVTag'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'mTvStateTip'", TextView.class);
    // The second, fourth and sixth time cells are bound twice: as their own fields, which receive
    // the state color, and as members of the list below.
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    // The list order, tv_time_1 to tv_time_6, is the index order remainTime uses to match time
    // pieces to cells. Null entries would be filtered out, but every lookup here is required, so
    // all six are present.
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
    GroupWorkProjectViewProxy target = this.target;
    // Clearing target before the fields makes a second call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTvCurrentPrice = null;
    target.mVTag = null;
    target.mTvPrice = null;
    target.mTvStateTip = null;
    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
    target.mTvTimeViewList = null;
  }
}
