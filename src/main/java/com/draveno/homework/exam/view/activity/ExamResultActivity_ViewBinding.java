/*
 * Binds an ExamResultActivity to its views. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. It also attaches debounced click listeners
 * that call the activity's compare, watch, error-learn and all-learn handlers. unbind undoes this
 * by clearing the activity reference, the view fields and the four listeners. unbind may run only
 * once per instance; a second call throws.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared in unbind, where null marks the
   * bindings as already released.
   */
  private ExamResultActivity target;

  /**
   * Kept so unbind can detach this listener. The two clickable views without activity fields can
   * only be reached through these references.
   */
  private View view7f0b0575;

  private View view7f0b0585;

  private View view7f0b01c9;

  private View view7f0b0097;

  /**
   * Uses the window's decor view as the search root, so every bound id must appear in the
   * activity's view hierarchy.
   */
  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type; the quoted
    // string names the field in that error.
    target.mTvNameView = Utils.findRequiredViewAsType(source, R.id.tv_result_exam_title, "field 'mTvNameView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTvCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_result_exam_commit_time, "field 'mTvCommitTime'", TextView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_result_exam_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvAverageView = Utils.findRequiredViewAsType(source, R.id.tv_result_average_score, "field 'mTvAverageView'", TextView.class);
    target.mTvMaxView = Utils.findRequiredViewAsType(source, R.id.tv_result_max_score, "field 'mTvMaxView'", TextView.class);
    target.mTvFiledView = Utils.findRequiredViewAsType(source, R.id.tv_result_proportion_text, "field 'mTvFiledView'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_result_ranking_text, "field 'mTvRanking'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_result_total_score, "field 'mTvTotalScore'", TextView.class);
    // The view is found once and reused: it is cast into the field and also gets the click
    // listener, so the message names both bindings.
    view = Utils.findRequiredView(source, R.id.tv_result_compare_text, "field 'mTvCompareView' and method 'onClickCompare'");
    target.mTvCompareView = Utils.castView(view, R.id.tv_result_compare_text, "field 'mTvCompareView'", TextView.class);
    view7f0b0575 = view;
    // Debouncing drops further taps that arrive before the first one has been handled, so a quick
    // double tap calls onClickCompare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_watch_video, "field 'mTvWitchView' and method 'onClickWatch'");
    target.mTvWitchView = Utils.castView(view, R.id.tv_result_watch_video, "field 'mTvWitchView'", TextView.class);
    view7f0b0585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWatch();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshView'", SwipeRefreshLayout.class);
    // error_learn and all_learn bind only a click method and have no activity field, so
    // view7f0b01c9 and view7f0b0097 hold the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.error_learn, "method 'errorLearnClick'");
    view7f0b01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorLearnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_learn, "method 'allLearnClick'");
    view7f0b0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allLearnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails at once instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNameView = null;
    target.mScrollView = null;
    target.mTvCommitTime = null;
    target.mTvDifficulty = null;
    target.mTvAverageView = null;
    target.mTvMaxView = null;
    target.mTvFiledView = null;
    target.mTvRanking = null;
    target.mTvTotalScore = null;
    target.mTvCompareView = null;
    target.mTvWitchView = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;

    // The listeners capture the activity, so they are detached to stop later taps from reaching a
    // released activity.
    view7f0b0575.setOnClickListener(null);
    view7f0b0575 = null;
    view7f0b0585.setOnClickListener(null);
    view7f0b0585 = null;
    view7f0b01c9.setOnClickListener(null);
    view7f0b01c9 = null;
    view7f0b0097.setOnClickListener(null);
    view7f0b0097 = null;
  }
}
