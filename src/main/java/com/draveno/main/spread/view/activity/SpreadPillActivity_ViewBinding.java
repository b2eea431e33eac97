/*
 * Connects SpreadPillActivity's view fields and its save button to the views in its layout, and
 * later releases them. The constructor looks up each id in the source view, casts the view to the
 * field's type and assigns it. unbind reverses this by clearing the fields and the click listener.
 * The binding holds the activity only between these two calls.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.main.R;

public class SpreadPillActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private SpreadPillActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View viewBtnSave;

  @UiThread
  public SpreadPillActivity_ViewBinding(SpreadPillActivity target) {
    // With only the activity given, lookups run against the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadPillActivity_ViewBinding(
      final SpreadPillActivity target,
      View source
  ) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted description if the id is
    // missing or the view has another type, so layout ids and field types must stay in step.
    target.mImgAvator = Utils.findRequiredViewAsType(
        source,
        R.id.img_avator,
        "field 'mImgAvator'",
        RoundedImageView.class
    );
    target.mTvName = Utils.findRequiredViewAsType(
        source,
        R.id.tv_name,
        "field 'mTvName'",
        TextView.class
    );
    target.mTvPrice = Utils.findRequiredViewAsType(
        source,
        R.id.tv_price,
        "field 'mTvPrice'",
        TextView.class
    );
    target.mImgThumb = Utils.findRequiredViewAsType(
        source,
        R.id.img_thumb,
        "field 'mImgThumb'",
        RoundedImageView.class
    );
    target.mTvTitle = Utils.findRequiredViewAsType(
        source,
        R.id.tv_title,
        "field 'mTvTitle'",
        TextView.class
    );
    target.mVpBottomContainer = Utils.findRequiredViewAsType(
        source,
        R.id.vp_bottom_container,
        "field 'mVpBottomContainer'",
        ViewGroup.class
    );
    target.mVpSpillContainer = Utils.findRequiredViewAsType(
        source,
        R.id.vp_spill_container,
        "field 'mVpSpillContainer'",
        ViewGroup.class
    );
    target.mImgQrCode = Utils.findRequiredViewAsType(
        source,
        R.id.img_qr_code,
        "field 'mImgQrCode'",
        ImageView.class
    );
    target.mTvUserName = Utils.findRequiredViewAsType(
        source,
        R.id.tv_user_name,
        "field 'mTvUserName'",
        TextView.class
    );
    target.mTvUserTip = Utils.findRequiredViewAsType(
        source,
        R.id.tv_user_tip,
        "field 'mTvUserTip'",
        TextView.class
    );
    target.mTvSystemName = Utils.findRequiredViewAsType(
        source,
        R.id.tv_system_name,
        "field 'mTvSystemName'",
        TextView.class
    );
    target.mTvLesson = Utils.findRequiredViewAsType(
        source,
        R.id.tv_lesson,
        "field 'mTvLesson'",
        TextView.class
    );
    target.mImgProjectThumb = Utils.findRequiredViewAsType(
        source,
        R.id.img_project_thumb,
        "field 'mImgProjectThumb'",
        ImageView.class
    );
    target.mVpSpillInnerContentContainer = Utils.findRequiredViewAsType(
            source,
            R.id.vp_spill_inner_content_container,
            "field 'mVpSpillInnerContentContainer'",
            ViewGroup.class
    );
    target.mVPSpillInnerContainer = Utils.findRequiredViewAsType(
            source,
            R.id.vp_spill_inner_container,
            "field 'mVPSpillInnerContainer'",
            ViewGroup.class
    );


    // The save button is not stored on the activity. Its clicks go through
    // DebouncingOnClickListener, which ignores further clicks until a reset posted to the main
    // thread has run, and then calls saveThumbToLocal.
    viewBtnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'saveThumbToLocal'");
    ((View) viewBtnSave).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveThumbToLocal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadPillActivity target = this.target;
    // Unbinding twice is treated as an error, so the second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer keeps the activity reachable.
    this.target = null;

    target.mImgAvator = null;
    target.mTvName = null;
    target.mTvPrice = null;

    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mVpBottomContainer = null;
    target.mVpSpillContainer = null;
    target.mImgQrCode = null;
    target.mTvUserName = null;
    target.mTvUserTip = null;
    target.mTvSystemName = null;
    target.mTvLesson = null;
    target.mImgProjectThumb = null;
    target.mVpSpillInnerContentContainer = null;
    target.mVPSpillInnerContainer = null;


    // Removing the listener drops the button's reference back to the activity through the
    // anonymous class.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

  }
}
