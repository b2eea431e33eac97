/*
 * Binds AccountActivity's three name views and three action views from a root view, which defaults
 * to the window's decor view. Clicks on the action views go to onBindVx, onBindQQ and onBindPhone.
 * The view fields keep those action views so unbind can detach their listeners and null every
 * bound field. unbind may run only once.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View view1134;

  private View view567;

  private View view5e3;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // The one-argument form searches the whole window, so the activity's layout must already be
    // set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNum'", TextView.class);
    target.mVxNum = Utils.findRequiredViewAsType(source, R.id.tv_vx, "field 'mVxNum'", TextView.class);
    target.mQQNum = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mQQNum'", TextView.class);
    // Each action view is both a field and a click target, so it is found once, cast to TextView,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.vx_bind, "field 'mVxBind' and method 'onBindVx'");
    target.mVxBind = Utils.castView(view, R.id.vx_bind, "field 'mVxBind'", TextView.class);
    view1134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindVx();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_bind, "field 'mQQBind' and method 'onBindQQ'");
    target.mQQBind = Utils.castView(view, R.id.qq_bind, "field 'mQQBind'", TextView.class);
    view567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_bind, "field 'mPhoneBind' and method 'onBindPhone'");
    target.mPhoneBind = Utils.castView(view, R.id.phone_bind, "field 'mPhoneBind'", TextView.class);
    view5e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNum = null;
    target.mVxNum = null;
    target.mQQNum = null;
    target.mVxBind = null;
    target.mQQBind = null;
    target.mPhoneBind = null;

    view1134.setOnClickListener(null);
    view1134 = null;
    view567.setOnClickListener(null);
    view567 = null;
    view5e3.setOnClickListener(null);
    view5e3 = null;
  }
}
