/*
 * Connects PublishEvaluateActivity's view fields to the views inside a root view. It also routes
 * two events to the activity: text edits in the evaluate box go to watchEvaluteTextChange, and
 * taps on the commit button go to pubEvaluate. The constructor does all the lookups and listener
 * setup. unbind later clears the fields and removes both listeners, and it may run only once.
 */
package com.draveno.detail.evaluate.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.detail.R;
import com.draveno.detail.widet.RatingStar;

public class PublishEvaluateActivity_ViewBinding implements Unbinder {
  private PublishEvaluateActivity target;

  /**
   * The edit view and its watcher are kept so unbind can remove exactly this watcher instance.
   */
  private View etEvaluateView;
  private TextWatcher etEvaluateTextWatcher;
  private View btnCommitView;

  @UiThread
  public PublishEvaluateActivity_ViewBinding(PublishEvaluateActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishEvaluateActivity_ViewBinding(final PublishEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // If any required id is absent or of the wrong type, the lookup throws, naming the field in
    // its message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRatingStar = Utils.findRequiredViewAsType(source, R.id.rating_star, "field 'mRatingStar'", RatingStar.class);
    view = Utils.findRequiredView(source, R.id.et_evaluate, "field 'mEtEvaluate' and method 'watchEvaluteTextChange'");
    target.mEtEvaluate = Utils.castView(view, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
    etEvaluateView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    etEvaluateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.watchEvaluteTextChange(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etEvaluateTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'pubEvaluate'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener ignores rapid repeat taps, so pubEvaluate is not fired twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pubEvaluate(clicked);
      }
    });
    target.mTvEvaluateResult = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_result, "field 'mTvEvaluateResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEvaluateActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgAvator = null;
    target.mTvName = null;
    target.mRatingStar = null;
    target.mEtEvaluate = null;
    target.mBtnCommit = null;
    target.mTvEvaluateResult = null;

    ((TextView) etEvaluateView).removeTextChangedListener(etEvaluateTextWatcher);
    etEvaluateTextWatcher = null;
    etEvaluateView = null;
    // Detaching the listener drops the view's reference to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
