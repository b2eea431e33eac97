/*
 * Connects EditPassActivity's views and callbacks to its layout and later detaches them. The
 * constructor finds each required view under the source view and stores it in the activity's
 * fields. For the phone, code and password views it adds a text watcher that forwards
 * onTextChanged to the matching watch method, and it gives the commit view a debouncing click
 * listener that calls commit. The watchers and views are kept in fields so unbind can remove
 * exactly those listeners and clear every reference; unbind works once per binding.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class EditPassActivity_ViewBinding implements Unbinder {
  private EditPassActivity target;

  /**
   * Kept with its watcher so unbind can remove that exact watcher from the same view.
   */
  private View tvPhoneView;
  private TextWatcher tvPhoneTextWatcher;
  private View tvCodeView;
  private TextWatcher tvCodeTextWatcher;
  private View tvPwdView;
  private TextWatcher tvPwdTextWatcher;
  private View btnCommitView;

  @UiThread
  public EditPassActivity_ViewBinding(EditPassActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPassActivity_ViewBinding(final EditPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    tvPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(tvPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'watchCodeTextChange'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", EditText.class);
    tvCodeView = view;
    tvCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(tvCodeTextWatcher);
    // The code button gets no listener here; EditPassActivity sets its click handler in init.
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'watchPwdTextChange'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", EditText.class);
    tvPwdView = view;
    tvPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPwdTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(tvPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener drops clicks arriving too close together, so rapid taps call commit
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPassActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views.
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mBtnGetCode = null;
    target.mTvPwd = null;
    target.mBtnCommit = null;

    ((TextView) tvPhoneView).removeTextChangedListener(tvPhoneTextWatcher);
    tvPhoneTextWatcher = null;
    tvPhoneView = null;
    ((TextView) tvCodeView).removeTextChangedListener(tvCodeTextWatcher);
    tvCodeTextWatcher = null;
    tvCodeView = null;
    ((TextView) tvPwdView).removeTextChangedListener(tvPwdTextWatcher);
    tvPwdTextWatcher = null;
    tvPwdView = null;

    // Removing the click listener stops it from reaching the activity after unbind.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
