/*
 * Connects TeachRoomChatViewProxy's bound fields and click methods to views in a source view: the
 * container, input button and face button are found by id and cast to their types, and the two
 * buttons get debouncing listeners that call openInput and openFace. unbind reverses this exactly
 * once, clearing the fields and listeners, and throws if called again.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;

public class TeachRoomChatViewProxy_ViewBinding implements Unbinder {
  private TeachRoomChatViewProxy target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are nulled.
   */
  private View inputClickView;
  private View faceClickView;

  @UiThread
  public TeachRoomChatViewProxy_ViewBinding(final TeachRoomChatViewProxy target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'mBtnInput' and method 'openInput'");
    target.mBtnInput = Utils.castView(view, R.id.btn_input, "field 'mBtnInput'", TextView.class);
    inputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'mBtnFace' and method 'openFace'");
    target.mBtnFace = Utils.castView(view, R.id.btn_face, "field 'mBtnFace'", ImageView.class);
    faceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachRoomChatViewProxy target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mBtnInput = null;
    target.mBtnFace = null;

    inputClickView.setOnClickListener(null);
    inputClickView = null;
    faceClickView.setOnClickListener(null);
    faceClickView = null;
  }
}
