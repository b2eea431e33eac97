/*
 * Wires a UserAgreementDialog to its views. The constructor finds the content text view, then the
 * agree and disagree views, in the given root and sends clicks on both buttons to the same
 * onViewClicked handler. unbind releases these references and can run only once.
 */
package com.draveno.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class UserAgreementDialog_ViewBinding implements Unbinder {
  private UserAgreementDialog target;

  private View view1114;

  private View view1132;

  @UiThread
  public UserAgreementDialog_ViewBinding(final UserAgreementDialog target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content1, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    view1114 = view;
    // Both listeners pass the clicked view through, so onViewClicked must tell agree from disagree
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagree, "method 'onViewClicked'");
    view1132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementDialog target = this.target;
    // The first unbind clears target, so a second call throws here instead of touching the view
    // fields it already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    view1114.setOnClickListener(null);
    view1114 = null;
    view1132.setOnClickListener(null);
    view1132 = null;
  }
}
