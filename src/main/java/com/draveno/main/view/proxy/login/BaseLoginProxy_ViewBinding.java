/*
 * Binds BaseLoginProxy's login button, agreement checkbox and tip text from source, and sends
 * debounced taps on the button to target.login(). unbind clears those three fields and the
 * button's listener; a second call throws IllegalStateException.
 */
package com.draveno.main.view.proxy.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.main.R;

public class BaseLoginProxy_ViewBinding implements Unbinder {
  private BaseLoginProxy target;

  private View view7f0b0126;

  @UiThread
  public BaseLoginProxy_ViewBinding(BaseLoginProxy target, View source) {
    this.target = target;

    View view;
    // The button is found once and used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view7f0b0126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mImgCheckTip = Utils.findRequiredViewAsType(source, R.id.img_check_tip, "field 'mImgCheckTip'", CheckImageView.class);
    target.mBtnTip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'mBtnTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoginProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mImgCheckTip = null;
    target.mBtnTip = null;

    // Removing the listener stops the button from keeping the target reachable through the
    // captured callback.
    view7f0b0126.setOnClickListener(null);
    view7f0b0126 = null;
  }
}
