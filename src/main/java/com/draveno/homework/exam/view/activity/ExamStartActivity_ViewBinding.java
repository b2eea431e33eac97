/*
 * Binds ExamStartActivity's layout views into its fields and routes clicks on the hint arrow and
 * the download icon to hintMoreClick and downloadClick. unbind() reverses this by clearing the
 * fields and the two listeners, and it may run only once.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

public class ExamStartActivity_ViewBinding implements Unbinder {
  private ExamStartActivity target;

  /**
   * Views kept only so unbind() can remove their click listeners.
   */
  private View hintImageClickView;
  private View downloadClickView;

  @UiThread
  public ExamStartActivity_ViewBinding(ExamStartActivity target) {
    // Uses the window's decor view as the root in which all views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamStartActivity_ViewBinding(final ExamStartActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not in the layout or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mTitleTimeView = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'mTitleTimeView'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.layout_exam_start_tint_one, "field 'mHintView'", TextView.class);
    target.mMoreHintView = Utils.findRequiredViewAsType(source, R.id.layout_exam_start_tint_two, "field 'mMoreHintView'", TextView.class);
    // One view serves both a field and a click handler, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_exam_start_tint_image, "field 'mMoreHintImage' and method 'hintMoreClick'");
    target.mMoreHintImage = Utils.castView(view, R.id.layout_exam_start_tint_image, "field 'mMoreHintImage'", ImageView.class);
    hintImageClickView = view;
    // The debouncing listener drops repeated clicks in quick succession before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hintMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_time_right_download, "field 'mDownLoadView' and method 'downloadClick'");
    target.mDownLoadView = Utils.castView(view, R.id.text_title_time_right_download, "field 'mDownLoadView'", ImageView.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.layout_exam_start_tint_list, "field 'mListView'", RecyclerView.class);
    target.mExamNameView = Utils.findRequiredViewAsType(source, R.id.layout_exam_start_title, "field 'mExamNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamStartActivity target = this.target;
    // A second unbind() throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTitleTimeView = null;
    target.mHintView = null;
    target.mMoreHintView = null;
    target.mMoreHintImage = null;
    target.mDownLoadView = null;
    target.mListView = null;
    target.mExamNameView = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    hintImageClickView.setOnClickListener(null);
    hintImageClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
  }
}
