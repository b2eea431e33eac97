/*
 * Wires views from SmallClassLiveActivity's layout into its fields and attaches click handlers to
 * the homework and exit buttons, following ButterKnife's Unbinder pattern. The constructor looks
 * everything up under a source view on the UI thread. unbind reverses this exactly once, nulling
 * the fields and removing the listeners.
 */
package com.draveno.detail.live.smallclass.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.detail.R;

public class SmallClassLiveActivity_ViewBinding implements Unbinder {
  private SmallClassLiveActivity target;

  private View teachingHomeworkView;

  private View teachingExitView;

  @UiThread
  public SmallClassLiveActivity_ViewBinding(SmallClassLiveActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallClassLiveActivity_ViewBinding(final SmallClassLiveActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, so a missing view fails at
    // bind time rather than as a null field later.
    target.mVHomeworkTip = Utils.findRequiredView(source, R.id.v_homework_tip, "field 'mVHomeworkTip'");
    View view;
    // The homework button is both stored in a field and bound to openTeachingHomeWork. Its raw
    // view is also kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_teaching_homework, "field 'mBtnTeachingHomework' and method 'openTeachingHomeWork'");
    target.mBtnTeachingHomework = Utils.castView(view, R.id.btn_teaching_homework, "field 'mBtnTeachingHomework'", ImageView.class);
    teachingHomeworkView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTeachingHomeWork();
      }
    });
    target.mVpWhiteBroad = Utils.findRequiredViewAsType(source, R.id.vp_white_broad, "field 'mVpWhiteBroad'", FrameLayout.class);
    target.mVpLivePanner = Utils.findRequiredViewAsType(source, R.id.vp_live_panner, "field 'mVpLivePanner'", FrameLayout.class);
    target.mVpBigContainer = Utils.findRequiredViewAsType(source, R.id.vp_big_container, "field 'mVpBigContainer'", FrameLayout.class);
    target.mBtnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'mBtnExpand'", CheckImageView.class);
    // The exit button only gets a click handler and no field, so its view is held only here.
    view = Utils.findRequiredView(source, R.id.btn_teaching_exit, "method 'clickExit'");
    teachingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallClassLiveActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVHomeworkTip = null;
    target.mBtnTeachingHomework = null;
    target.mVpWhiteBroad = null;
    target.mVpLivePanner = null;
    target.mVpBigContainer = null;
    target.mBtnExpand = null;

    // The listeners capture the activity, so they are removed to keep the views from holding it.
    teachingHomeworkView.setOnClickListener(null);
    teachingHomeworkView = null;
    teachingExitView.setOnClickListener(null);
    teachingExitView = null;
  }
}
