/*
 * Connects a WhiteBroadViewProxy to its inflated layout. The constructor looks up each required
 * view under source and stores it in the target's fields. It also gives each tool button a
 * debounced click listener that forwards to the matching click method on the target. The raw
 * button views are also kept here so that unbind can strip their listeners. unbind clears the
 * target's fields and the listeners and works only once: a second call throws because target is
 * already null.
 */
package com.draveno.detail.live.whitebroad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.detail.R;

public class WhiteBroadViewProxy_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private WhiteBroadViewProxy target;

  /**
   * The button views are kept here as well as in the target's fields, so unbind can still remove
   * their listeners after it nulls the target's references.
   */
  private View mPenView;

  private View mRectView;

  private View mRoundView;

  private View mTextView;

  private View mEraserView;

  private View mSettingView;

  private View mPointView;

  private View mHandView;

  /**
   * The move button is held only here, because the constructor writes no target field for it.
   */
  private View mMoveView;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is absent under source, so a
   * layout lacking any of these ids fails during binding.
   */
  @UiThread
  public WhiteBroadViewProxy_ViewBinding(final WhiteBroadViewProxy target, View source) {
    this.target = target;

    target.mVpTools = Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpTools'", ViewGroup.class);
    View view;
    // The view is fetched once and then cast, because the same instance is needed both as a typed
    // field and as the host of the click listener. The quoted strings only feed error messages.
    view = Utils.findRequiredView(source, R.id.btn_tool_pen, "field 'mBtnToolPen' and method 'clickPen'");
    target.mBtnToolPen = Utils.castView(view, R.id.btn_tool_pen, "field 'mBtnToolPen'", CheckImageView.class);
    mPenView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap forwards a
    // single clickPen call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_rect, "field 'mBtnToolRect' and method 'clickRect'");
    target.mBtnToolRect = Utils.castView(view, R.id.btn_tool_rect, "field 'mBtnToolRect'", CheckImageView.class);
    mRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_round, "field 'mBtnToolRound' and method 'clickRound'");
    target.mBtnToolRound = Utils.castView(view, R.id.btn_tool_round, "field 'mBtnToolRound'", CheckImageView.class);
    mRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRound(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_text, "field 'mBtnToolText' and method 'clickText'");
    target.mBtnToolText = Utils.castView(view, R.id.btn_tool_text, "field 'mBtnToolText'", CheckImageView.class);
    mTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_eraser, "field 'mBtnToolEraser' and method 'clickEraser'");
    target.mBtnToolEraser = Utils.castView(view, R.id.btn_tool_eraser, "field 'mBtnToolEraser'", CheckImageView.class);
    mEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEraser(p0);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_tool_setting, "field 'mBtnToolSetting' and method 'clickSetting'");
    target.mBtnToolSetting = Utils.castView(view, R.id.btn_tool_setting, "field 'mBtnToolSetting'", CheckImageView.class);
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_point, "field 'mBtnToolPoint' and method 'clickPoint'");
    target.mBtnToolPoint = Utils.castView(view, R.id.btn_tool_point, "field 'mBtnToolPoint'", CheckImageView.class);
    mPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_hand, "field 'mBtnToolHand' and method 'clickHand'");
    target.mBtnToolHand = Utils.castView(view, R.id.btn_tool_hand, "field 'mBtnToolHand'", CheckImageView.class);
    mHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHand(p0);
      }
    });
    // Only the clickMove method is bound for btn_tool_move, so no cast is done and no target field
    // is written.
    view = Utils.findRequiredView(source, R.id.btn_tool_move, "method 'clickMove'");
    mMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMove(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteBroadViewProxy target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind call fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpTools = null;
    target.mBtnToolPen = null;
    target.mBtnToolRect = null;
    target.mBtnToolRound = null;
    target.mBtnToolText = null;
    target.mBtnToolEraser = null;
    target.mProgressbar = null;
    target.mContainer = null;
    target.mBtnToolSetting = null;
    target.mBtnToolPoint = null;
    target.mBtnToolHand = null;

    // Each listener is removed before its view reference is dropped, so the buttons stop holding
    // anonymous listeners that capture the target.
    mPenView.setOnClickListener(null);
    mPenView = null;
    mRectView.setOnClickListener(null);
    mRectView = null;
    mRoundView.setOnClickListener(null);
    mRoundView = null;
    mTextView.setOnClickListener(null);
    mTextView = null;
    mEraserView.setOnClickListener(null);
    mEraserView = null;
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mPointView.setOnClickListener(null);
    mPointView = null;
    mHandView.setOnClickListener(null);
    mHandView = null;
    mMoveView.setOnClickListener(null);
    mMoveView = null;
  }
}
