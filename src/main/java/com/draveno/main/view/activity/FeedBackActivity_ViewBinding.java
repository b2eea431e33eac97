/*
 * Connects FeedBackActivity's fields and handlers to its layout views and undoes that connection
 * on unbind. The constructor finds each view by id and casts it onto the target's field. It then
 * attaches a listener that forwards to the matching activity method: text changes go to
 * watchPhoneTextChange, and taps on the image and the button go to openImage and commit. Views and
 * listeners are kept on this object so unbind can detach exactly those listeners.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View mContentView;
  private TextWatcher mContentTextWatcher;
  private View mImgView;
  private View mCommitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used to name the field and method in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'watchPhoneTextChange'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    mContentView = view;
    // Only onTextChanged forwards anything; the before and after callbacks are left empty.
    mContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'openImage'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    mImgView = view;
    // Debouncing listeners drop clicks that follow too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    mCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mImg = null;
    target.mBtnCommit = null;

    ((TextView) mContentView).removeTextChangedListener(mContentTextWatcher);
    mContentTextWatcher = null;
    mContentView = null;
    // Clearing the listeners releases the anonymous classes that hold the target activity.
    mImgView.setOnClickListener(null);
    mImgView = null;
    mCommitView.setOnClickListener(null);
    mCommitView = null;
  }
}
