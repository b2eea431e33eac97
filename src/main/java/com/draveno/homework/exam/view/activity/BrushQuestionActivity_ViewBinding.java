/*
 * Connects BrushQuestionActivity's views and click handlers to a view tree and later disconnects
 * them. The constructor looks up each required view by id, fills the activity's fields and routes
 * the three buttons to judgeAddWrong, openQuestionWindow and judgeCollect. unbind clears the
 * fields and listeners and may run only once.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.DrawableTextView;
import com.draveno.homework.R;

public class BrushQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings cleared.
   */
  private BrushQuestionActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View btnAddWrongView;

  private View btnQuestionNumView;

  private View btnCollectView;

  @UiThread
  public BrushQuestionActivity_ViewBinding(BrushQuestionActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrushQuestionActivity_ViewBinding(final BrushQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mVpQuestionContainer = Utils.findRequiredViewAsType(source, R.id.vp_question_container, "field 'mVpQuestionContainer'", ViewGroup.class);
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", DrawableTextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    // btn_add_wrong serves both as the mBtnAddWrong field and as the judgeAddWrong click target.
    view = Utils.findRequiredView(source, R.id.btn_add_wrong, "field 'mBtnAddWrong' and method 'judgeAddWrong'");
    target.mBtnAddWrong = Utils.castView(view, R.id.btn_add_wrong, "field 'mBtnAddWrong'", TextView.class);
    btnAddWrongView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeAddWrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_question_num, "field 'mBtnQuestionNum' and method 'openQuestionWindow'");
    target.mBtnQuestionNum = Utils.castView(view, R.id.btn_question_num, "field 'mBtnQuestionNum'", ViewGroup.class);
    btnQuestionNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuestionWindow();
      }
    });
    target.mVpBottomTools = Utils.findRequiredViewAsType(source, R.id.vp_bottom_tools, "field 'mVpBottomTools'", ViewGroup.class);
    // btn_collect is bound only as a click target, which is why the activity finds it with
    // findViewById.
    view = Utils.findRequiredView(source, R.id.btn_collect, "method 'judgeCollect'");
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeCollect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrushQuestionActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mVpQuestionContainer = null;
    target.mTvCurrentNum = null;
    target.mTvTotalNum = null;
    target.mBtnAddWrong = null;
    target.mBtnQuestionNum = null;
    target.mVpBottomTools = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    btnAddWrongView.setOnClickListener(null);
    btnAddWrongView = null;
    btnQuestionNumView.setOnClickListener(null);
    btnQuestionNumView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
  }
}
