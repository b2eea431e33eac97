/*
 * Connects PDFActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each view by id, assigns it to the activity's fields, and attaches
 * debounced click listeners that call shareFile and backClick. unbind reverses all of this and may
 * run only once.
 */
package com.draveno.detail.web.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.draveno.detail.R;

public class PDFActivity_ViewBinding implements Unbinder {
  private PDFActivity target;

  private View shareClickView;
  private View backClickView;

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target) {
    // With no root view given, the window's decor view is used, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFActivity_ViewBinding(final PDFActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    // The share view is looked up once and used both as the mShareView field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mShareView' and method 'shareFile'");
    target.mShareView = Utils.castView(view, R.id.tv_share, "field 'mShareView'", ImageView.class);
    shareClickView = view;
    // DebouncingOnClickListener drops quick repeat taps, so shareFile is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFile();
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.x5_tbs_view, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mPdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFActivity target = this.target;
    // A second call fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mShareView = null;
    target.mRelativeLayout = null;
    target.mPdfView = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which keep a
    // reference to the activity.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
