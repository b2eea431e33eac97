/*
 * Wires a click on the view with id vp_order_container to the activity's toOrder(), and undoes
 * that wiring when unbind() is called. The listener is debounced, and the bound view is kept so
 * unbind can clear it.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class BookMailActivity_ViewBinding implements Unbinder {
  private BookMailActivity target;

  private View vpOrderContainerView;

  @UiThread
  public BookMailActivity_ViewBinding(BookMailActivity target) {
    // Searches the whole window from its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMailActivity_ViewBinding(final BookMailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView expects the view to exist in the layout, and the string names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.vp_order_container, "method 'toOrder'");
    vpOrderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind is allowed only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    vpOrderContainerView.setOnClickListener(null);
    vpOrderContainerView = null;
  }
}
