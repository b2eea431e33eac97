/*
 * Binds OneLoginViewProxy to a layout root and later releases it. The constructor looks up each
 * required view by id, assigns the proxy's fields and attaches click listeners that call
 * setBtnLogin, toRegister, back and ontherLogin. unbind clears those fields and listeners and may
 * run only once per binding.
 */
package com.draveno.main.view.proxy.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.main.R;

public class OneLoginViewProxy_ViewBinding implements Unbinder {
  private OneLoginViewProxy target;

  private View loginButtonView;

  private View registerButtonView;

  private View backButtonView;

  private View otherLoginButtonView;

  @UiThread
  public OneLoginViewProxy_ViewBinding(OneLoginViewProxy target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'setBtnLogin'");
    target.mBtnLogin = view;
    // The clickable views are kept so unbind can detach their listeners later.
    loginButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // calls setBtnLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhone'", TextView.class);
    target.mBtnTip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'mBtnTip'", TextView.class);
    target.mImgCheckTip = Utils.findRequiredViewAsType(source, R.id.img_check_tip, "field 'mImgCheckTip'", CheckImageView.class);
    // Register, back and other-login are bound only for clicks, so the proxy keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'toRegister'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onther_login, "method 'ontherLogin'");
    otherLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontherLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneLoginViewProxy target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnLogin = null;
    target.mTvPhone = null;
    target.mBtnTip = null;
    target.mImgCheckTip = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    otherLoginButtonView.setOnClickListener(null);
    otherLoginButtonView = null;
  }
}
