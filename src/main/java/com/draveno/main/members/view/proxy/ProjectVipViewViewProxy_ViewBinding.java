/*
 * Connects a ProjectVipViewViewProxy to the views inside a given root. The constructor finds each
 * required view by id and assigns it to its field. It also sends clicks on the open-membership
 * button to openMember. unbind clears the fields and detaches that listener, and calling it a
 * second time throws.
 */
package com.draveno.main.members.view.proxy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class ProjectVipViewViewProxy_ViewBinding implements Unbinder {
  private ProjectVipViewViewProxy target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View btnOpenMemberView;

  @UiThread
  public ProjectVipViewViewProxy_ViewBinding(ProjectVipViewViewProxy target, View source) {
    this.target = target;

    target.mTvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'mTvVipTip'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    View view;
    // One lookup serves both the mBtnOpenMember field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_open_member, "field 'mBtnOpenMember' and method 'openMember'");
    target.mBtnOpenMember = Utils.castView(view, R.id.btn_open_member, "field 'mBtnOpenMember'", Button.class);
    btnOpenMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on to openMember. The debouncing listener drops rapid repeat
        // taps, so one burst opens the screen only once.
        target.openMember(p0);
      }
    });
    target.mTvVipShow = Utils.findRequiredViewAsType(source, R.id.tv_vip_show, "field 'mTvVipShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectVipViewViewProxy target = this.target;
    // A null target shows unbind already ran, so a second call fails instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVipTip = null;
    target.mTvPrice = null;
    target.mBtnOpenMember = null;
    target.mTvVipShow = null;

    // Removing the listener keeps later clicks from reaching the detached target.
    btnOpenMemberView.setOnClickListener(null);
    btnOpenMemberView = null;
  }
}
