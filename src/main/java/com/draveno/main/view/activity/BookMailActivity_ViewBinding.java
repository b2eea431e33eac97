/*
 * Finds the RecyclerView and the content container in BookMailActivity's layout and assigns them
 * to its fields. unbind clears both fields and throws if called a second time.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class BookMailActivity_ViewBinding implements Unbinder {
  private BookMailActivity target;

  @UiThread
  public BookMailActivity_ViewBinding(BookMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMailActivity_ViewBinding(BookMailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mVpContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_content_container, "field 'mVpContentContainer'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mVpContentContainer = null;
  }
}
