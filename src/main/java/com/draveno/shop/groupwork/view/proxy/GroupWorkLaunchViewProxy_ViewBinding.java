/*
 * Connects GroupWorkLaunchViewProxy to its inflated layout. The constructor looks up each required
 * view by id, casts it into the matching field, and attaches debounced click listeners that call
 * commit and close. A missing id or a view of the wrong type fails at bind time, and the error
 * names the quoted field. unbind reverses all of this by nulling the fields and removing both
 * listeners, and it may run only once.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.shop.R;

public class GroupWorkLaunchViewProxy_ViewBinding implements Unbinder {
  private GroupWorkLaunchViewProxy target;

  /**
   * Kept only so unbind can detach the commit listener.
   */
  private View view3f5;

  /**
   * Kept only so unbind can detach the close listener.
   */
  private View view3f7;

  @UiThread
  public GroupWorkLaunchViewProxy_ViewBinding(GroupWorkLaunchViewProxy target, View source) {
    this.target = target;

    View view;
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", RoundedImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    // The commit button is needed both as a field and as a click source, so it is found once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view3f5 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
    // The close button has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view3f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupWorkLaunchViewProxy target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running again on
    // nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTvPrice = null;
    target.mReclyView = null;
    target.mBtnCommit = null;
    target.mTvProjectType = null;

    view3f5.setOnClickListener(null);
    view3f5 = null;
    view3f7.setOnClickListener(null);
    view3f7 = null;
  }
}
