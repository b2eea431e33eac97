/*
 * Wires an OnlieBrushQuestionActivity's views to its fields by id and attaches debounced click
 * handlers to four of them that call back into the activity. The constructor does all lookups at
 * once from a single root view, and the four clickable views are also kept here so unbind can
 * remove their listeners. unbind may run only once: it drops the target, nulls every bound field,
 * then detaches and forgets each listener.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.DrawableTextView;
import com.draveno.homework.R;

public class OnlieBrushQuestionActivity_ViewBinding implements Unbinder {
  private OnlieBrushQuestionActivity target;

  private View collectClickView;
  private View draftClickView;
  private View textSizeClickView;
  private View commitClickView;

  @UiThread
  public OnlieBrushQuestionActivity_ViewBinding(OnlieBrushQuestionActivity target) {
    // Searches from the decor view, which requires the activity's content view to be in place
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlieBrushQuestionActivity_ViewBinding(final OnlieBrushQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description text names both
    // so a missing id reports every binding it affects.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'judgeCollect'");
    target.mBtnCollect = Utils.castView(view, R.id.btn_collect, "field 'mBtnCollect'", DrawableTextView.class);
    // Kept here so unbind can clear the listener, because the activity's own field is nulled
    // separately.
    collectClickView = view;
    // The debouncing listener ignores a click that follows another too closely, so rapid taps
    // reach judgeCollect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeCollect();
      }
    });
    target.mBtnCollectError = Utils.findRequiredViewAsType(source, R.id.btn_collect_error, "field 'mBtnCollectError'", DrawableTextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mVpQuestionContainer = Utils.findRequiredViewAsType(source, R.id.vp_question_container, "field 'mVpQuestionContainer'", ViewGroup.class);
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.btn_commit_text, "field 'mTvCurrentNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'mTvTime'", TextView.class);
    target.mCurrQuestionTimeView = Utils.findRequiredViewAsType(source, R.id.along_tv_time, "field 'mCurrQuestionTimeView'", TextView.class);
    // The draft and text-size views follow the same pattern, with one lookup giving both the typed
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.text_title_time_right_draft, "field 'mDraftView' and method 'openDraftWindow'");
    target.mDraftView = Utils.castView(view, R.id.text_title_time_right_draft, "field 'mDraftView'", TextView.class);
    draftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDraftWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_time_right_text_size, "field 'mTextSizeView' and method 'openSizeWindow'");
    target.mTextSizeView = Utils.castView(view, R.id.text_title_time_right_text_size, "field 'mTextSizeView'", TextView.class);
    textSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSizeWindow();
      }
    });
    target.mDownloadView = Utils.findRequiredViewAsType(source, R.id.text_title_time_right_download, "field 'mDownloadView'", ImageView.class);
    // Bound as a plain View with no cast, so any view type at view_mask is accepted.
    target.mMaskView = Utils.findRequiredView(source, R.id.view_mask, "field 'mMaskView'");
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'buttonCommit' and method 'openQuestionWindow'");
    target.buttonCommit = Utils.castView(view, R.id.btn_commit, "field 'buttonCommit'", LinearLayout.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuestionWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlieBrushQuestionActivity target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCollect = null;
    target.mBtnCollectError = null;
    target.mContainer = null;
    target.mVpQuestionContainer = null;
    target.mTvCurrentNum = null;
    target.mTvTime = null;
    target.mCurrQuestionTimeView = null;
    target.mDraftView = null;
    target.mTextSizeView = null;
    target.mDownloadView = null;
    target.mMaskView = null;
    target.buttonCommit = null;

    // Listeners are detached so the views no longer hold handlers that reference the activity
    // after unbinding.
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    draftClickView.setOnClickListener(null);
    draftClickView = null;
    textSizeClickView.setOnClickListener(null);
    textSizeClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
  }
}
