/*
 * Binds BaseInsDetailActivity's view fields and two share-button click handlers with ButterKnife,
 * and can undo that binding. The constructor looks up each required view by id, assigns it into
 * the activity's fields, and attaches debounced listeners that call openFission and openShare.
 * unbind may run only once: it drops the target, nulls every bound field and detaches both
 * listeners.
 */
package com.draveno.detail.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseInsDetailActivity_ViewBinding implements Unbinder {
  private BaseInsDetailActivity target;

  /**
   * The two button views are also held here so unbind can detach their listeners, and btn_share
   * has no activity field at all.
   */
  private View mBtnShareFissionView;

  private View mBtnShareView;

  @UiThread
  public BaseInsDetailActivity_ViewBinding(BaseInsDetailActivity target) {
    // With no explicit root, views are searched from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInsDetailActivity_ViewBinding(final BaseInsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVpTopContainer = Utils.findRequiredViewAsType(source, R.id.vp_top_container, "field 'mVpTopContainer'", ViewGroup.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mVpBottom = Utils.findRequiredViewAsType(source, R.id.vp_bottom, "field 'mVpBottom'", ViewGroup.class);
    // These two are bound as plain View with no type check, and the string names the field in the
    // error raised when the id is missing.
    target.mTvGetCode = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode'");
    target.mDownLoadView =Utils.findRequiredView(source,R.id.text_title_time_right_download,"field 'mDownLoadView'");
    view = Utils.findRequiredView(source, R.id.btn_share_fission, "field 'mBtnShareFission' and method 'openFission'");
    target.mBtnShareFission = view;
    mBtnShareFissionView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after an earlier one, so a quick
    // double tap calls openFission once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFission();
      }
    });
    target.mVpPromotionContainer = Utils.findRequiredViewAsType(source, R.id.vp_promotion_container, "field 'mVpPromotionContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'openShare'");
    mBtnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpTopContainer = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mVpBottom = null;
    target.mTvGetCode = null;
    target.mDownLoadView = null;
    target.mBtnShareFission = null;
    target.mVpPromotionContainer = null;

    mBtnShareFissionView.setOnClickListener(null);
    mBtnShareFissionView = null;
    mBtnShareView.setOnClickListener(null);
    mBtnShareView = null;
  }
}
