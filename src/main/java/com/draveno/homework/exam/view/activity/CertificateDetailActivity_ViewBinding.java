/*
 * Connects CertificateDetailActivity's image view and its share and save buttons to a view tree
 * and later disconnects them. unbind clears the field and both listeners and may run only once.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

public class CertificateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings cleared.
   */
  private CertificateDetailActivity target;

  private View btnShareView;

  private View btnSaveView;

  @UiThread
  public CertificateDetailActivity_ViewBinding(CertificateDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateDetailActivity_ViewBinding(final CertificateDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws when img_thumb is missing or is not an ImageView.
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, matching share(View).
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveCertificate'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCertificate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
