/*
 * Connects FissionSpillActivity's annotated fields and click handlers to the views in its layout,
 * and undoes that in unbind. The constructor finds each view by id, fills the three fields, and
 * wraps the reward, share and save buttons in DebouncingOnClickListener so quick repeated taps
 * call the handler once. The clickable views are kept in fields so unbind can clear their
 * listeners.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class FissionSpillActivity_ViewBinding implements Unbinder {
  private FissionSpillActivity target;

  private View btnRewardView;
  private View btnShareView;
  private View btnSaveView;

  @UiThread
  public FissionSpillActivity_ViewBinding(FissionSpillActivity target) {
    // With only the activity given, its window's decor view serves as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FissionSpillActivity_ViewBinding(final FissionSpillActivity target, View source) {
    this.target = target;

    View view;
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    // The reward button is both a field and a click target, so it is found once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_reward, "field 'mBtnReward' and method 'openRewardDialog'");
    target.mBtnReward = Utils.castView(view, R.id.btn_reward, "field 'mBtnReward'", LinearLayout.class);
    btnRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRewardDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'openShare'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FissionSpillActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReward = null;
    target.mImgThumb = null;
    target.mBtnReward = null;

    btnRewardView.setOnClickListener(null);
    btnRewardView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
