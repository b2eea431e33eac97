/*
 * Connects the home user-center view proxy to its layout. The constructor looks up each required
 * view in source, stores the typed views in the target's fields and gives the clickable ones
 * debounced listeners that call the target's login or navigation methods. Each clickable view is
 * also kept in a field of this object so that unbind can detach its listener later. unbind clears
 * the target's view fields and every listener; it works once, and any later call throws
 * IllegalStateException.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.main.R;

public class HomeUserCenterViewProxy_ViewBinding implements Unbinder {
  /**
   * Bound proxy; set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private HomeUserCenterViewProxy target;

  /**
   * Login button, kept only so unbind can remove its listener; each view field below has the same
   * role for its own clickable view.
   */
  private View view7f0b0126;

  private View view7f0b05f2;

  private View view7f0b06e3;

  private View view7f0b0738;

  private View view7f0b06fc;

  private View view7f0b00d4;

  private View view7f0b00d5;

  private View view7f0b00d6;

  private View view7f0b00d7;

  private View view7f0b075b;

  private View view7f0b02c4;

  @UiThread
  public HomeUserCenterViewProxy_ViewBinding(HomeUserCenterViewProxy target, View source) {
    this.target = target;

    View view;
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, then
    // reused for the listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    view7f0b0126 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_lecturers, "field 'mTvFollowLecturers' and method 'toFollow'");
    target.mTvFollowLecturers = Utils.castView(view, R.id.tv_follow_lecturers, "field 'mTvFollowLecturers'", TextView.class);
    view7f0b05f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollow();
      }
    });
    target.mTvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'mTvMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_teacher_tag, "field 'mVTeacherTag' and method 'toLectureHome'");
    target.mVTeacherTag = Utils.castView(view, R.id.v_teacher_tag, "field 'mVTeacherTag'", TextView.class);
    view7f0b06e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLectureHome();
      }
    });
    target.mReclyViewTest = Utils.findRequiredViewAsType(source, R.id.reclyView_test, "field 'mReclyViewTest'", RecyclerView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_Integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mIconVip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'mIconVip'", ImageView.class);
    // Views that only handle clicks get no field on the target; this object holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.vp_material_container, "method 'toMaterial'");
    view7f0b0738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_active_container, "method 'toActive'");
    view7f0b06fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'toOrderPosition0'");
    view7f0b00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderPosition0();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'toMyCode'");
    view7f0b00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'toMyCoupon'");
    view7f0b00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'toMyBlance'");
    view7f0b00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyBlance();
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_user, "method 'toEditUserMessage'");
    view7f0b075b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditUserMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_bind, "method 'toBindAccount'");
    view7f0b02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBindAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the first call proceeds and
    // any later call sees null and throws.
    HomeUserCenterViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the target outlive its view tree without holding the views.
    target.mImgBg = null;
    target.mImgAvator = null;
    target.mTvName = null;
    target.mBtnLogin = null;
    target.mListView = null;
    target.mTvFollowLecturers = null;
    target.mTvMyOrder = null;
    target.mVTeacherTag = null;
    target.mReclyViewTest = null;
    target.mTvIntegral = null;
    target.mTvCoupon = null;
    target.mTvBalance = null;
    target.mIconVip = null;

    // Each anonymous listener captures the target, so removing it stops the views from keeping the
    // target reachable. These fields are dereferenced without null checks, so unbind depends on
    // the constructor having finished.
    view7f0b0126.setOnClickListener(null);
    view7f0b0126 = null;
    view7f0b05f2.setOnClickListener(null);
    view7f0b05f2 = null;
    view7f0b06e3.setOnClickListener(null);
    view7f0b06e3 = null;
    view7f0b0738.setOnClickListener(null);
    view7f0b0738 = null;
    view7f0b06fc.setOnClickListener(null);
    view7f0b06fc = null;
    view7f0b00d4.setOnClickListener(null);
    view7f0b00d4 = null;
    view7f0b00d5.setOnClickListener(null);
    view7f0b00d5 = null;
    view7f0b00d6.setOnClickListener(null);
    view7f0b00d6 = null;
    view7f0b00d7.setOnClickListener(null);
    view7f0b00d7 = null;
    view7f0b075b.setOnClickListener(null);
    view7f0b075b = null;
    view7f0b02c4.setOnClickListener(null);
    view7f0b02c4 = null;
  }
}
