/*
 * Binds DraftViewProxy to its layout: the constructor finds each required view in the source tree,
 * casts it into the target's field and gives each button a click listener that calls the matching
 * handler. The clickable views are kept so that unbind can detach their listeners later. unbind
 * clears every field and listener, and it may run only once.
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
import com.draveno.homework.widet.PaletteView;

public class DraftViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as cleared.
   */
  private DraftViewProxy target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View closeClickView;

  private View cleanClickView;

  private View revertClickView;

  private View revokeClickView;

  @UiThread
  public DraftViewProxy_ViewBinding(final DraftViewProxy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mCloseView' and method 'onCloseClick'");
    target.mCloseView = Utils.castView(view, R.id.image_close, "field 'mCloseView'", TextView.class);
    closeClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onCloseClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    // The image_revoke view fills mCleanView and calls onRevokeClick, which is the undo action.
    view = Utils.findRequiredView(source, R.id.image_revoke, "field 'mCleanView' and method 'onRevokeClick'");
    target.mCleanView = Utils.castView(view, R.id.image_revoke, "field 'mCleanView'", TextView.class);
    cleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevokeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_revert, "field 'mRevertView' and method 'onRevertClick'");
    target.mRevertView = Utils.castView(view, R.id.image_revert, "field 'mRevertView'", TextView.class);
    revertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevertClick(p0);
      }
    });
    // The image_clear view fills mRevokeView and calls onCleanClick, which wipes the palette.
    view = Utils.findRequiredView(source, R.id.image_clear, "field 'mRevokeView' and method 'onCleanClick'");
    target.mRevokeView = Utils.castView(view, R.id.image_clear, "field 'mRevokeView'", TextView.class);
    revokeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick(p0);
      }
    });
    // The palette has no click handler, so only its field is set and no view reference is kept for
    // it.
    target.mPaletteView = Utils.findRequiredViewAsType(source, R.id.draft_view, "field 'mPaletteView'", PaletteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftViewProxy target = this.target;
    // A second unbind finds target already null and fails here instead of dereferencing the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the object is marked as unbound even
    // while the clearing runs.
    this.target = null;

    target.mCloseView = null;
    target.mCleanView = null;
    target.mRevertView = null;
    target.mRevokeView = null;
    target.mPaletteView = null;

    // Removing each listener stops the views from keeping the anonymous listeners, and through
    // them the target, alive.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    cleanClickView.setOnClickListener(null);
    cleanClickView = null;
    revertClickView.setOnClickListener(null);
    revertClickView = null;
    revokeClickView.setOnClickListener(null);
    revokeClickView = null;
  }
}
