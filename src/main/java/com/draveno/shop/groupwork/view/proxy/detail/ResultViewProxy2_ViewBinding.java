/*
 * Binds the banner icon, banner text and member list of ResultViewProxy2 from its layout, and
 * clears them again in unbind. The footer text view is not bound here, since ResultViewProxy2
 * creates it itself.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class ResultViewProxy2_ViewBinding implements Unbinder {
  private ResultViewProxy2 target;

  @UiThread
  public ResultViewProxy2_ViewBinding(ResultViewProxy2 target, View source) {
    this.target = target;

    target.mImgGroupTip = Utils.findRequiredViewAsType(source, R.id.img_group_tip, "field 'mImgGroupTip'", ImageView.class);
    target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mTvGroupTip'", TextView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultViewProxy2 target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the proxy's view fields are null, so any later redraw of those views needs a new
    // binding.
    target.mImgGroupTip = null;
    target.mTvGroupTip = null;
    target.mReclyView = null;
  }
}
