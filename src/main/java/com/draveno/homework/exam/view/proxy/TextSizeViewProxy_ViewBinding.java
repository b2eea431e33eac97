/*
 * ButterKnife binding for TextSizeViewProxy: it finds the required progress bar and OK button in
 * the source view, fills the target's fields and sends OK clicks to onFinishClick. unbind clears
 * the fields and the listener and may run only once.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;
import com.draveno.homework.widet.PointProcessBar;

public class TextSizeViewProxy_ViewBinding implements Unbinder {
  private TextSizeViewProxy target;

  private View okClickView;

  @UiThread
  public TextSizeViewProxy_ViewBinding(final TextSizeViewProxy target, View source) {
    this.target = target;

    View view;
    // The progress bar only fills its field; its clicks are handled in initView, not here.
    target.mPointProcessBar = Utils.findRequiredViewAsType(source, R.id.point_process_bar, "field 'mPointProcessBar'", PointProcessBar.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mCleanView' and method 'onFinishClick'");
    target.mCleanView = Utils.castView(view, R.id.tv_ok, "field 'mCleanView'", TextView.class);
    okClickView = view;
    // The debounced listener forwards a burst of fast taps as a single onFinishClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextSizeViewProxy target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPointProcessBar = null;
    target.mCleanView = null;

    // The listener is removed so the OK view no longer references the unbound proxy.
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
