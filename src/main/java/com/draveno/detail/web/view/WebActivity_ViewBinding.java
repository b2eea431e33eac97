/*
 * Connects WebActivity's view fields to views in its layout by id and routes clicks on the search
 * toggle and the up and down arrows to searchText, searchUp and searchDown. The constructor must
 * run after the layout is set, since each lookup is required and fails when its id is missing.
 * unbind then nulls the fields and removes the three listeners, and it works only once.
 */
package com.draveno.detail.web.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.draveno.detail.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept so unbind can remove the click listeners attached below.
   */
  private View searchInView;
  private View searchUpView;
  private View searchDownView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mRightView'", ImageView.class);
    // search_in is looked up once and serves both as the mSearchView field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.search_in, "field 'mSearchView' and method 'searchText'");
    target.mSearchView = Utils.castView(view, R.id.search_in, "field 'mSearchView'", ImageView.class);
    searchInView = view;
    // The debouncing listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchText();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchResult'", TextView.class);
    target.mWaterMark = Utils.findRequiredView(source, R.id.water_mark, "field 'mWaterMark'");
    view = Utils.findRequiredView(source, R.id.search_up, "method 'searchUp'");
    searchUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_down, "method 'searchDown'");
    searchDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mConstraintLayout = null;
    target.mRightView = null;
    target.mSearchView = null;
    target.mEditText = null;
    target.mSearchLayout = null;
    target.mSearchResult = null;
    target.mWaterMark = null;

    searchInView.setOnClickListener(null);
    searchInView = null;
    searchUpView.setOnClickListener(null);
    searchUpView = null;
    searchDownView.setOnClickListener(null);
    searchDownView = null;
  }
}
