/*
 * Connects a PaiPaiBroadViewProxy to the whiteboard toolbar views in an inflated layout and sends
 * each tool button's clicks to the matching click method on that proxy. The constructor looks up
 * every view by resource id and stores it in a field on the target. It also keeps the nine
 * clickable views in its own fields, so unbind can later detach their listeners. Between
 * construction and unbind the target reference is non-null, and unbind can succeed only once.
 */
package com.draveno.detail.live.whitebroad.paipaiyun;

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

public class PaiPaiBroadViewProxy_ViewBinding implements Unbinder {
  private PaiPaiBroadViewProxy target;

  /**
   * Each of these nine fields holds the same view object that was stored in the matching button
   * field of the target; the copy here lets unbind remove its listener after the target's fields
   * have been nulled.
   */
  private View mMoveView;

  private View mPenView;

  private View mRectView;

  private View mRoundView;

  private View mTextView;

  private View mEraserView;

  private View mSettingView;

  private View mPointView;

  private View mHandView;

  @UiThread
  public PaiPaiBroadViewProxy_ViewBinding(PaiPaiBroadViewProxy target, View source) {
    this.target = target;

    // The tools group has no click method, so no view is kept for it here.
    target.mVpTools = Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpTools'", ViewGroup.class);
    // This one local variable is reused for each button in turn: the view is found, cast into the
    // target field, remembered in this binding and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_tool_move, "field 'mBtnToolMove' and method 'clickMove'");
    target.mBtnToolMove = Utils.castView(view, R.id.btn_tool_move, "field 'mBtnToolMove'", CheckImageView.class);
    mMoveView = view;
    // A debouncing listener drops a repeat click that arrives before the previous click's posted
    // re-enable has run, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This uses the captured constructor parameter, not this.target, so clearing this.target
        // alone would not stop clicks from reaching the proxy.
        target.clickMove(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_pen, "field 'mBtnToolPen' and method 'clickPen'");
    target.mBtnToolPen = Utils.castView(view, R.id.btn_tool_pen, "field 'mBtnToolPen'", CheckImageView.class);
    mPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPen(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_rect, "field 'mBtnToolRect' and method 'clickRect'");
    target.mBtnToolRect = Utils.castView(view, R.id.btn_tool_rect, "field 'mBtnToolRect'", CheckImageView.class);
    mRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_round, "field 'mBtnToolRound' and method 'clickRound'");
    target.mBtnToolRound = Utils.castView(view, R.id.btn_tool_round, "field 'mBtnToolRound'", CheckImageView.class);
    mRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRound(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_text, "field 'mBtnToolText' and method 'clickText'");
    target.mBtnToolText = Utils.castView(view, R.id.btn_tool_text, "field 'mBtnToolText'", CheckImageView.class);
    mTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickText(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_eraser, "field 'mBtnToolEraser' and method 'clickEraser'");
    target.mBtnToolEraser = Utils.castView(view, R.id.btn_tool_eraser, "field 'mBtnToolEraser'", CheckImageView.class);
    mEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEraser(clicked);
      }
    });
    // The progress bar and container are bound as plain fields with no click handlers.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_tool_setting, "field 'mBtnToolSetting' and method 'clickSetting'");
    target.mBtnToolSetting = Utils.castView(view, R.id.btn_tool_setting, "field 'mBtnToolSetting'", CheckImageView.class);
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSetting(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_point, "field 'mBtnToolPoint' and method 'clickPoint'");
    target.mBtnToolPoint = Utils.castView(view, R.id.btn_tool_point, "field 'mBtnToolPoint'", CheckImageView.class);
    mPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPoint(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tool_hand, "field 'mBtnToolHand' and method 'clickHand'");
    target.mBtnToolHand = Utils.castView(view, R.id.btn_tool_hand, "field 'mBtnToolHand'", CheckImageView.class);
    mHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHand(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first and the field is nulled before any cleanup, so a
    // second unbind call hits the null check and throws.
    PaiPaiBroadViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so nothing in the proxy
    // should use these fields after unbind.
    target.mVpTools = null;
    target.mBtnToolMove = null;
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

    // Each listener holds the proxy, so the listener must be removed from each kept view;
    // otherwise the views would keep the proxy reachable and clicks would still call its handlers.
    mMoveView.setOnClickListener(null);
    mMoveView = null;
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
  }
}
