/*
 * Binds TeacherHomeActivity's annotated fields to views under a root view and wires the follow and
 * student-count views to toggleFollow and toMyStudent through DebouncingOnClickListener. The
 * constructor must run before the activity uses those fields; unbind clears every field and
 * listener and may run only once.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeacherHomeActivity_ViewBinding implements Unbinder {
  private TeacherHomeActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View btnFollowView;
  private View studyCountView;

  @UiThread
  public TeacherHomeActivity_ViewBinding(TeacherHomeActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherHomeActivity_ViewBinding(final TeacherHomeActivity target, View source) {
    this.target = target;

    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    View view;
    // findRequiredView throws when the id is missing; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'toggleFollow'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", TextView.class);
    btnFollowView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls toggleFollow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleFollow(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_count, "field 'mStudyCount' and method 'toMyStudent'");
    target.mStudyCount = Utils.castView(view, R.id.tv_study_count, "field 'mStudyCount'", TextView.class);
    studyCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toMyStudent();
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvator = null;
    target.mTvName = null;
    target.mTvTag = null;
    target.mBtnFollow = null;
    target.mStudyCount = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // Clearing the listeners drops the references they hold to the activity.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    studyCountView.setOnClickListener(null);
    studyCountView = null;
  }
}
