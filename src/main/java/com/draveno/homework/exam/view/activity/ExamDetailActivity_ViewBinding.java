/*
 * Connects ExamDetailActivity to its layout. The constructor looks up each annotated view by id
 * under a source view, casts it into the activity's field, and attaches debounced click listeners
 * that call clickTest, clickAgainTest, downloadClick and openShare. unbind reverses this by
 * clearing the fields and listeners, so the views no longer call into the activity.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;
import com.draveno.inside.widet.linear.PoolLinearListView;

public class ExamDetailActivity_ViewBinding implements Unbinder {
  private ExamDetailActivity target;

  /**
   * Clicked views are kept so that unbind can detach their listeners; the share button is held
   * only here, since the activity has no field for it.
   */
  private View viewCommit;
  private View viewAgain;
  private View viewDownload;
  private View viewShare;

  @UiThread
  public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field in the error message.
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mReclyViewTest = Utils.findRequiredViewAsType(source, R.id.reclyView_test, "field 'mReclyViewTest'", RecyclerView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'clickTest'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    viewCommit = view;
    // The debouncing listener drops a click that arrives too soon after another, so a double tap
    // does not start two checks or downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'mBtnAgainCommit' and method 'clickAgainTest'");
    target.mBtnAgainCommit = Utils.castView(view, R.id.btn_again, "field 'mBtnAgainCommit'", Button.class);
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgainTest();
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_title_time_right_download, "field 'mDownLoadView' and method 'downloadClick'");
    target.mDownLoadView = Utils.castView(view, R.id.text_title_time_right_download, "field 'mDownLoadView'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick(p0);
      }
    });
    // The share button id comes from another module's R class, and only its click is bound.
    view = Utils.findRequiredView(source, com.draveno.detail.R.id.btn_share, "method 'openShare'");
    viewShare = view;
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
    ExamDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvIntroduce = null;
    target.mReclyViewTest = null;
    target.mListView = null;
    target.mBtnCommit = null;
    target.mBtnAgainCommit = null;
    target.mTvPrice = null;
    target.mDownLoadView = null;

    // Listeners are removed so that the views no longer hold the activity through these anonymous
    // classes.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
