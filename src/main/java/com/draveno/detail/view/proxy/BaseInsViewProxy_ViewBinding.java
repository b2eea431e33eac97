/*
 * Fills the view fields of a BaseInsViewProxy with child views looked up by resource id in a
 * source view, and clears them again on unbind. The constructor must run before the proxy reads
 * those fields, and unbind may run only once, because a second call throws. Every lookup goes
 * through the required-view helper, so a layout without one of these ids, or with a view of
 * another type, fails at binding time rather than later.
 */
package com.draveno.detail.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.detail.R;

public class BaseInsViewProxy_ViewBinding implements Unbinder {
  /**
   * Holds the proxy until unbind; null afterwards marks the bindings as already cleared.
   */
  private BaseInsViewProxy target;

  @UiThread
  public BaseInsViewProxy_ViewBinding(BaseInsViewProxy target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has the
    // wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_study_count, "field 'mTvStudyCount'", TextView.class);
    // Typed as ViewGroup, so any container layout can back this id.
    target.mVpLectuerContainer = Utils.findRequiredViewAsType(source, R.id.vp_lectuer, "field 'mVpLectuerContainer'", ViewGroup.class);
    target.mTvProjectIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_project_introduce, "field 'mTvProjectIntroduce'", TextView.class);
    target.mTvCenterTag = Utils.findRequiredViewAsType(source, R.id.tv_center_tag, "field 'mTvCenterTag'", TextView.class);
    target.mTvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mTvFirstTitle'", TextView.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewGroup.class);
    target.mVipContainer = Utils.findRequiredViewAsType(source, R.id.vip_container, "field 'mVipContainer'", FrameLayout.class);
    target.mGroupWorkUserContainer = Utils.findRequiredViewAsType(source, R.id.group_user_container, "field 'mGroupWorkUserContainer'", ViewGroup.class);
    target.mCouponContainer = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'mCouponContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a repeated call
    // hits the check and throws.
    BaseInsViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference stops the proxy from holding on to the detached layout.
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvStudyCount = null;
    target.mVpLectuerContainer = null;
    target.mTvProjectIntroduce = null;
    target.mTvCenterTag = null;
    target.mTvFirstTitle = null;
    target.mVpContainer = null;
    target.mVipContainer = null;
    target.mGroupWorkUserContainer = null;
    target.mCouponContainer = null;
  }
}
