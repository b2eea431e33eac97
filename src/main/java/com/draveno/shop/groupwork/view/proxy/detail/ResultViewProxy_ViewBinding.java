/*
 * Binds the banner icon and text of ResultViewProxy from its layout and clears them in unbind. A
 * missing id makes the constructor throw, and unbind may run only once.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class ResultViewProxy_ViewBinding implements Unbinder {
  private ResultViewProxy target;

  @UiThread
  public ResultViewProxy_ViewBinding(ResultViewProxy target, View source) {
    this.target = target;

    target.mImgGroupTip = Utils.findRequiredViewAsType(source, R.id.img_group_tip, "field 'mImgGroupTip'", ImageView.class);
    target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mTvGroupTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultViewProxy target = this.target;
    // target is cleared before the fields, so a repeated unbind throws at this check rather than
    // writing to the proxy again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGroupTip = null;
    target.mTvGroupTip = null;
  }
}
