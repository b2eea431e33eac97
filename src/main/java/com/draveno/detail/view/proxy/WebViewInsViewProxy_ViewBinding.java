/*
 * Binds WebViewInsViewProxy's mWebContainer to the web_container view, on top of the base class
 * bindings. unbind clears the field, then the base bindings.
 */
package com.draveno.detail.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.draveno.detail.R;

public class WebViewInsViewProxy_ViewBinding extends BaseInsViewProxy_ViewBinding {
  private WebViewInsViewProxy target;

  @UiThread
  public WebViewInsViewProxy_ViewBinding(WebViewInsViewProxy target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if web_container is missing or is not a ViewGroup.
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WebViewInsViewProxy target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;

    super.unbind();
  }
}
