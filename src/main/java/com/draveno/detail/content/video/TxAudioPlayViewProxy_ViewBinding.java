/*
 * Connects the six view fields of TxAudioPlayViewProxy to the views under a source view, matching
 * each field to its resource id. Later, it sets those same fields back to null. The constructor
 * fills the fields, and unbind clears them, which it can do only once.
 */
package com.draveno.detail.content.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.detail.R;
import com.draveno.detail.widet.LockDurSeekBar;

public class TxAudioPlayViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can be detected.
   */
  private TxAudioPlayViewProxy target;

  @UiThread
  public TxAudioPlayViewProxy_ViewBinding(TxAudioPlayViewProxy target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the source
    // view or the view is not of the requested class.
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", LockDurSeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mBtnControll = Utils.findRequiredViewAsType(source, R.id.btn_controll, "field 'mBtnControll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TxAudioPlayViewProxy target = this.target;
    // A repeated unbind throws here before any field is touched. Nulling the target first ensures
    // that even a failed unbind cannot be run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mContainer = null;
    target.mSeekBar = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mBtnControll = null;
  }
}
