/*
 * Connects a MemberShipViewProxy to the views inside a given root. The constructor finds each
 * required view by id, assigns it to the matching field, and routes clicks on the commit button to
 * commit. unbind reverses this by clearing the fields and the click listener. After one unbind,
 * any further unbind call throws.
 */
package com.draveno.main.members.view.proxy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.main.R;

public class MemberShipViewProxy_ViewBinding implements Unbinder {
  private MemberShipViewProxy target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnCommitView;

  @UiThread
  public MemberShipViewProxy_ViewBinding(MemberShipViewProxy target, View source) {
    this.target = target;

    target.mTvMembersTip = Utils.findRequiredViewAsType(source, R.id.tv_members_tip, "field 'mTvMembersTip'", TextView.class);
    target.mReclyViewList = Utils.findRequiredViewAsType(source, R.id.reclyView_list, "field 'mReclyViewList'", RecyclerView.class);
    View view;
    // One lookup serves both the mBtnCommit field and the click handler, so the button is found
    // only once.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener drops rapid repeated taps, which keeps a double tap from starting
    // two purchases through commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.mTvRightsInterests = Utils.findRequiredViewAsType(source, R.id.tv_rights_interests, "field 'mTvRightsInterests'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberShipViewProxy target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMembersTip = null;
    target.mReclyViewList = null;
    target.mBtnCommit = null;
    target.mTvRightsInterests = null;
    target.mListView = null;

    // Removing the listener means a stray click after unbind cannot call commit on the detached
    // target.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
