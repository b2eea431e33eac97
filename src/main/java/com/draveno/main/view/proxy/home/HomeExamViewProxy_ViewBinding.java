/*
 * Connects HomeExamViewProxy to its layout by finding four required views in the source view and
 * storing them in the target's fields. Unbind clears those fields and can run only once.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draveno.main.R;

public class HomeExamViewProxy_ViewBinding implements Unbinder {
  private HomeExamViewProxy target;

  @UiThread
  public HomeExamViewProxy_ViewBinding(HomeExamViewProxy target, View source) {
    this.target = target;

    // Looks up the view by id and casts it to the given class; the quoted field name goes into the
    // error raised when the view is missing or has the wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.head, "field 'layoutHeader'", LinearLayout.class);
    target.mVpContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_content_container, "field 'mVpContentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExamViewProxy target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it nulls the target's view fields.
    this.target = null;

    target.smartRefreshLayout = null;
    target.mTvInterest = null;
    target.layoutHeader = null;
    target.mVpContentContainer = null;
  }
}
