/*
 * Connects the poster activity's annotated fields to its views for ButterKnife. The constructor
 * finds each view under the source root, assigns it to the matching field and fails if any is
 * missing or of the wrong type. It also routes taps on the save button to target.save(). unbind
 * reverses all of this and may run only once per binding.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class PosterPromotionActivity_ViewBinding implements Unbinder {
  private PosterPromotionActivity target;

  private View viewSave;

  @UiThread
  public PosterPromotionActivity_ViewBinding(PosterPromotionActivity target) {
    // The window's decor view serves as the root, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterPromotionActivity_ViewBinding(final PosterPromotionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'mTvQrCode'", ImageView.class);
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mImgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImgUserAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserTip = Utils.findRequiredViewAsType(source, R.id.tv_user_tip, "field 'mTvUserTip'", TextView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    View view;
    // The button is looked up once as a plain View because it serves both as the mBtnSave field
    // and as the click source for save().
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'save'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    // The button is kept here so unbind can detach its listener later.
    viewSave = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives too soon after the last
    // one, then calls save() on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.mVpSpillContainer = Utils.findRequiredViewAsType(source, R.id.vp_spill_container, "field 'mVpSpillContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterPromotionActivity target = this.target;
    // target is set to null just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvQrCode = null;
    target.mTvInviteCode = null;
    target.mImgUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserTip = null;
    target.mTvGroupName = null;
    target.mBtnSave = null;
    target.mVpSpillContainer = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
