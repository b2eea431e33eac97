/*
 * Connects each annotated field of ResumeViewProxy to its view in the source hierarchy. It also
 * sends clicks on the edit button to toEditResume. unbind later clears those fields and the click
 * listener.
 */
package com.draveno.main.view.proxy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class ResumeViewProxy_ViewBinding implements Unbinder {
  private ResumeViewProxy target;

  /**
   * Holds the edit button so that unbind can remove its listener without another lookup.
   */
  private View view7f0b010b;

  @UiThread
  public ResumeViewProxy_ViewBinding(ResumeViewProxy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // the layout must define every one of these ids.
    target.mVpResumeContainer = Utils.findRequiredViewAsType(source, R.id.vp_resume_container, "field 'mVpResumeContainer'", LinearLayout.class);
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'toEditResume'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    view7f0b010b = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, which keeps the
    // editor from being opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditResume();
      }
    });
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvTeachingExperience = Utils.findRequiredViewAsType(source, R.id.tv_teaching_experience, "field 'mTvTeachingExperience'", TextView.class);
    target.mTvTeachingFeatures = Utils.findRequiredViewAsType(source, R.id.tv_teaching_features, "field 'mTvTeachingFeatures'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeViewProxy target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpResumeContainer = null;
    target.mTvEmptyTip = null;
    target.mBtnEdit = null;
    target.mTvSchool = null;
    target.mTvTeachingExperience = null;
    target.mTvTeachingFeatures = null;

    // Removing the listener drops its reference to the proxy held by the button.
    view7f0b010b.setOnClickListener(null);
    view7f0b010b = null;
  }
}
