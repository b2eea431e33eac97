/*
 * Binds ProjectListProxy's refresh view from the source layout and clears it on unbind; a second
 * unbind throws.
 */
package com.draveno.main.view.proxy.project;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.R;

public class ProjectListProxy_ViewBinding implements Unbinder {
  private ProjectListProxy target;

  @UiThread
  public ProjectListProxy_ViewBinding(ProjectListProxy target, View source) {
    this.target = target;

    // This fails at bind time if refreshView is missing or is not an RxRefreshView.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RxRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind hits the check above.
    this.target = null;

    target.mRefreshView = null;
  }
}
