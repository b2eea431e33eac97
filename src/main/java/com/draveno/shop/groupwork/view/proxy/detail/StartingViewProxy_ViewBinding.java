/*
 * Connects a StartingViewProxy's view fields to the views inside a given root view, and later
 * disconnects them. The constructor looks up each required view by id, checks its type and assigns
 * it to the matching field on the target. The six time views are looked up a second time to fill
 * the list field. unbind may run once after construction: it drops the target reference, then
 * nulls every field it set.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class StartingViewProxy_ViewBinding implements Unbinder {
  /**
   * The proxy being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private StartingViewProxy target;

  @UiThread
  public StartingViewProxy_ViewBinding(StartingViewProxy target, View source) {
    this.target = target;

    // The quoted text is the field name that ButterKnife puts in the exception it throws when the
    // id is absent from source or the view has the wrong type.
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTime1'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTvTime3'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'mTvTime5'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    target.mVpTime = Utils.findRequiredViewAsType(source, R.id.vp_time, "field 'mVpTime'", ViewGroup.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    // The list holds the same view objects as mTvTime1 to mTvTime6, in that order, so list index i
    // is time slot i+1. Required lookups throw rather than return null, so the list always ends up
    // with six entries.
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
    StartingViewProxy target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding never holds the proxy once
    // unbinding has started.
    this.target = null;

    target.mTvTime1 = null;
    target.mTvTime2 = null;
    target.mTvTime3 = null;
    target.mTvTime4 = null;
    target.mTvTime5 = null;
    target.mTvTime6 = null;
    target.mVpTime = null;
    target.mReclyView = null;
    target.mTvTimeViewList = null;
  }
}
