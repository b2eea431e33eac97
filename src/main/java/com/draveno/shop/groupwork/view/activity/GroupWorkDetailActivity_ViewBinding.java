/*
 * Binds GroupWorkDetailActivity's ButterKnife fields by looking up each required view id in a
 * source view and casting it to the field's type. It also wires btn_commit to commit through a
 * debouncing click listener. The one-argument constructor uses the activity window's decor view as
 * the source. unbind nulls every bound field and detaches the click listener, and it may run only
 * once.
 */
package com.draveno.shop.groupwork.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.shop.R;

public class GroupWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private GroupWorkDetailActivity target;

  /**
   * Keeps the commit button so unbind can detach its listener after the field has been cleared.
   */
  private View btnCommitView;

  @UiThread
  public GroupWorkDetailActivity_ViewBinding(GroupWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupWorkDetailActivity_ViewBinding(final GroupWorkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or has the wrong type, so
    // the layout must contain all these ids.
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", RoundedImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'mTvPriceTag'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ShadowContainer.class);
    target.mTvGroupWorkTip = Utils.findRequiredViewAsType(source, R.id.tv_group_work_tip, "field 'mTvGroupWorkTip'", TextView.class);
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
    View view;
    // One lookup serves both the mBtnCommit field and the click wiring; castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so commit is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupWorkDetailActivity target = this.target;
    // A second unbind fails fast instead of silently clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvPriceTag = null;
    target.mContainer = null;
    target.mTvGroupWorkTip = null;
    target.mTvProjectType = null;
    target.mBtnCommit = null;
    target.mTvTip = null;
    target.mVpContent = null;

    // Detaching the listener stops the button from holding a reference to the unbound activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
