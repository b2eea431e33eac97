/*
 * Connects WrongQuestionActivity's view fields and click handlers to views found in a source view,
 * and undoes this in unbind. Every lookup is required, so a layout missing one of these ids fails
 * while binding, with the description string naming the field or method. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. Each clickable view is also kept
 * here so unbind can detach its listener.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of WrongQuestionActivity, as its annotations ask.
 */
public class WrongQuestionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which makes a second unbind throw.
   */
  private WrongQuestionActivity target;

  private View backClickView;

  private View rightClickView;

  private View deleteClickView;

  private View allClickView;

  private View exportClickView;

  private View weekClickView;

  @UiThread
  public WrongQuestionActivity_ViewBinding(WrongQuestionActivity target) {
    // Binds against the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongQuestionActivity_ViewBinding(final WrongQuestionActivity target, View source) {
    this.target = target;
    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackView' and method 'onBackClick'");
    target.mBackView = Utils.castView(view, R.id.back, "field 'mBackView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBackClick takes no argument, while the select-all, export and week handlers receive
        // the clicked view.
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'mRightView' and method 'onTopRightClick'");
    target.mRightView = Utils.castView(view, R.id.right, "field 'mRightView'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDeleteView' and method 'onTopDeleteClick'");
    target.mDeleteView = Utils.castView(view, R.id.delete, "field 'mDeleteView'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopDeleteClick();
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.all, "field 'mSelectAllView' and method 'onSelectAllClick'");
    target.mSelectAllView = Utils.castView(view, R.id.all, "field 'mSelectAllView'", TextView.class);
    allClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.export, "field 'mExportView' and method 'onExportClick'");
    target.mExportView = Utils.castView(view, R.id.export, "field 'mExportView'", TextView.class);
    exportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportClick(p0);
      }
    });
    // The week view is bound only for its click; no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.week, "method 'onWeekSelectClick'");
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekSelectClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongQuestionActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulls the activity's fields so it no longer refers to the views.
    target.mTitleView = null;
    target.mBackView = null;
    target.mRightView = null;
    target.mDeleteView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mSelectAllView = null;
    target.mExportView = null;
    // Listeners are removed so the views no longer refer to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    allClickView.setOnClickListener(null);
    allClickView = null;
    exportClickView.setOnClickListener(null);
    exportClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
  }
}
