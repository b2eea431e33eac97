/*
 * Wires ResponderQuestionViewProxy to its layout. The constructor looks up each required view by
 * id in source, assigns it to the target's fields, and attaches debouncing click listeners that
 * forward to cancle, commit and know. unbind reverses this by clearing the fields and listeners,
 * and a second call throws.
 */
package com.draveno.detail.live.view.proxy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;

public class ResponderQuestionViewProxy_ViewBinding implements Unbinder {
  private ResponderQuestionViewProxy target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View btnCancleView;

  private View btnCommitView;

  private View btnKnowView;

  @UiThread
  public ResponderQuestionViewProxy_ViewBinding(final ResponderQuestionViewProxy target,
      View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw, and the description string
    // names the field in that error.
    target.mGroupRob = Utils.findRequiredViewAsType(source, R.id.group_rob, "field 'mGroupRob'", Group.class);
    target.mGroupRightAnswer = Utils.findRequiredViewAsType(source, R.id.group_right_answer, "field 'mGroupRightAnswer'", Group.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    // The cancel button is looked up once, then both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle' and method 'cancle'");
    target.mBtnCancle = Utils.castView(view, R.id.btn_cancle, "field 'mBtnCancle'", TextView.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // commit receives the clicked view.
        target.commit(p0);
      }
    });
    // btn_know has no field and is bound only for its click method.
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'know'");
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.know(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponderQuestionViewProxy target = this.target;
    // The target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupRob = null;
    target.mGroupRightAnswer = null;
    target.mReclyView = null;
    target.mBtnCancle = null;
    target.mTvAnswer = null;
    target.mBtnCommit = null;

    // Removing the listeners stops the views from keeping a reference back to the proxy.
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
