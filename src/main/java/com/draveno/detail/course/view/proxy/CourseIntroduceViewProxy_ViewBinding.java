/*
 * Binds the teaching-material text view of CourseIntroduceViewProxy on top of the parent binding,
 * throwing when the layout lacks that id, and clears the field again on unbind.
 */
package com.draveno.detail.course.view.proxy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.draveno.detail.R;
import com.draveno.detail.view.proxy.WebViewInsViewProxy_ViewBinding;

public class CourseIntroduceViewProxy_ViewBinding extends WebViewInsViewProxy_ViewBinding {
  private CourseIntroduceViewProxy target;

  @UiThread
  public CourseIntroduceViewProxy_ViewBinding(CourseIntroduceViewProxy target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTeachingMaterial = Utils.findRequiredViewAsType(source, R.id.tv_teaching_material, "field 'mTvTeachingMaterial'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseIntroduceViewProxy target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTeachingMaterial = null;

    super.unbind();
  }
}
