/*
 * Butter Knife binding for CacheActivity. The constructor looks up the pager and the indicator
 * into the activity's fields and wires the back and edit buttons to backClack and deleteItem
 * through debounced click listeners. unbind reverses all of this and may be called only once.
 */
package com.draveno.homework.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  private View btnBackView;
  private View tvEditView;

  @UiThread
  public CacheActivity_ViewBinding(CacheActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name if the id is missing or the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'deleteItem'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
