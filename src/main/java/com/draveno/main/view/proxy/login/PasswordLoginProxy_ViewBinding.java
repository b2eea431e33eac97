/*
 * Binds a PasswordLoginProxy to its inflated layout. The constructor first lets the parent binding
 * run, then finds the phone field, password field and forget-password button under source and
 * stores them on the target. It forwards each text change of the two fields to the target's watch
 * methods, and routes clicks on the button to forgetPwd. unbind undoes all of this in reverse and
 * then hands over to the parent; it may run only once.
 */
package com.draveno.main.view.proxy.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class PasswordLoginProxy_ViewBinding extends BaseLoginProxy_ViewBinding {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private PasswordLoginProxy target;

  /**
   * The views and watcher instances are kept so that unbind can remove the exact objects it added,
   * because removeTextChangedListener only matches the same instance.
   */
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View forgetPwdView;

  @UiThread
  public PasswordLoginProxy_ViewBinding(final PasswordLoginProxy target, View source) {
    // The parent binds the shared login views first, and super.unbind runs last, so the parent's
    // teardown follows this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description if tv_phone is absent from
    // source, so the binding cannot half-succeed.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, so the target gets each edit once, with its start, removed
        // and added counts.
        target.watchPhoneTextChange(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'watchPwdTextChange'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.watchPwdTextChange(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mBtnForgetPwd' and method 'forgetPwd'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'mBtnForgetPwd'", TextView.class);
    forgetPwdView = view;
    // The debouncing listener suppresses rapid repeat taps, so forgetPwd is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginProxy target = this.target;
    // A second unbind throws here instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvPwd = null;
    target.mBtnForgetPwd = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    // The anonymous click listener captures target, so clearing it stops the view from keeping the
    // proxy reachable.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;

    super.unbind();
  }
}
