/*
 * Connects BindAccountActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and attaches text watchers and click listeners that forward to the
 * activity's annotated methods. The views that got listeners are also kept here, so unbind can
 * detach them and clear every reference. After unbind the instance cannot be used again.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private BindAccountActivity target;

  /**
   * Phone field and its watcher, kept so unbind removes exactly this watcher.
   */
  private View view7fa4;

  private TextWatcher view7fa4TextWatcher;

  private View view7f76;

  private TextWatcher view7f76TextWatcher;

  /**
   * Views given click listeners, held only so unbind can clear those listeners.
   */
  private View view714D;

  private View view714A;

  private View view7146;

  private View view7104;

  private View view7177;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the layout and the fields must stay in step.
    target.mVXLayout = Utils.findRequiredViewAsType(source, R.id.layout_vx, "field 'mVXLayout'", LinearLayout.class);
    target.mQQLayout = Utils.findRequiredViewAsType(source, R.id.layout_qq, "field 'mQQLayout'", LinearLayout.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mPhoneLayout'", LinearLayout.class);
    // One lookup serves both the field and the watcher; the description names both so an error
    // message mentions each.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mPhoneEdit' and method 'watchPhoneTextChange'");
    target.mPhoneEdit = Utils.castView(view, R.id.tv_phone, "field 'mPhoneEdit'", EditText.class);
    view7fa4 = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback; the before and after hooks
    // stay empty.
    view7fa4TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7fa4TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'watchCodeTextChange'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", EditText.class);
    view7f76 = view;
    view7f76TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f76TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'commit'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
    view714D = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not call commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_phone, "field 'mBtnBindPhone' and method 'onBindPhone'");
    target.mBtnBindPhone = Utils.castView(view, R.id.btn_bind_phone, "field 'mBtnBindPhone'", TextView.class);
    view714A = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_vx, "field 'mBtnBindVx' and method 'onBindVx'");
    target.mBtnBindVx = Utils.castView(view, R.id.btn_bind_vx, "field 'mBtnBindVx'", TextView.class);
    view7146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindVx();
      }
    });
    // The qq and logout buttons have no activity field, so only their click listeners are set.
    view = Utils.findRequiredView(source, R.id.btn_bind_qq, "method 'onBindQQ'");
    view7104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onLoginOut'");
    view7177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginOut();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws; target is cleared first so this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbinding.
    target.mVXLayout = null;
    target.mQQLayout = null;
    target.mPhoneLayout = null;
    target.mPhoneEdit = null;
    target.mTvCode = null;
    target.mBtnGetCode = null;
    target.mBtnBindPhone = null;
    target.mBtnBindVx = null;

    ((TextView) view7fa4).removeTextChangedListener(view7fa4TextWatcher);
    view7fa4TextWatcher = null;
    view7fa4 = null;
    ((TextView) view7f76).removeTextChangedListener(view7f76TextWatcher);
    view7f76TextWatcher = null;
    view7f76 = null;
    view714D.setOnClickListener(null);
    view714D = null;
    view714A.setOnClickListener(null);
    view714A = null;
    view7146.setOnClickListener(null);
    view7146 = null;
    view7104.setOnClickListener(null);
    view7104 = null;
    view7177.setOnClickListener(null);
    view7177 = null;
  }
}
