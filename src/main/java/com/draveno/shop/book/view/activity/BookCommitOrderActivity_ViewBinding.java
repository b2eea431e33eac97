/*
 * Connects BookCommitOrderActivity's annotated fields and click handlers to its layout: the
 * constructor looks up each required view in the given root, stores it on the activity, and
 * attaches debounced click listeners that call toAddress for the address row and pay for the
 * commit button. unbind later clears those fields and listeners, and may run only once.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;

public class BookCommitOrderActivity_ViewBinding implements Unbinder {
  private BookCommitOrderActivity target;

  private View viewVpAddress;

  private View viewBtnCommit;

  @UiThread
  public BookCommitOrderActivity_ViewBinding(BookCommitOrderActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommitOrderActivity_ViewBinding(final BookCommitOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.mVpNoAddr = Utils.findRequiredViewAsType(source, R.id.vp_no_addr, "field 'mVpNoAddr'", ViewGroup.class);
    target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'mTvNamePhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mVpHaveAddress = Utils.findRequiredViewAsType(source, R.id.vp_have_address, "field 'mVpHaveAddress'", RelativeLayout.class);
    // The address row is both a field and a click target, so it is found once, then cast, and kept
    // in viewVpAddress for unbind.
    view = Utils.findRequiredView(source, R.id.vp_address, "field 'mVpAddress' and method 'toAddress'");
    target.mVpAddress = Utils.castView(view, R.id.vp_address, "field 'mVpAddress'", LinearLayout.class);
    viewVpAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddress();
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", PoolLinearListView.class);
    // The commit button has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'pay'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommitOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpNoAddr = null;
    target.mTvNamePhone = null;
    target.mTvAddress = null;
    target.mVpHaveAddress = null;
    target.mVpAddress = null;
    target.mImgIcon = null;
    target.mTvTotalPrice = null;
    target.mReclyView = null;

    // Listeners are removed so the views stop calling back into the activity after unbinding.
    viewVpAddress.setOnClickListener(null);
    viewVpAddress = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
