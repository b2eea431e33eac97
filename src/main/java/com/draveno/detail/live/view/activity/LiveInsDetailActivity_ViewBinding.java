/*
 * Adds click handling for the top container of LiveInsDetailActivity on top of the base bindings.
 * A debounced click calls clickTopContainer, and unbind detaches the listener before clearing the
 * base bindings.
 */
package com.draveno.detail.live.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;
import com.draveno.detail.view.activity.BaseInsDetailActivity_ViewBinding;

public class LiveInsDetailActivity_ViewBinding extends BaseInsDetailActivity_ViewBinding {
    private LiveInsDetailActivity target;

    private View vpTopContainerView;

    @UiThread
    public LiveInsDetailActivity_ViewBinding(LiveInsDetailActivity target) {
        // With this constructor, the window's decor view is the root searched for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveInsDetailActivity_ViewBinding(final LiveInsDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the layout has no vp_top_container. The string names the bound
        // method in that failure message.
        view = Utils.findRequiredView(source, R.id.vp_top_container, "method 'clickTopContainer'");
        vpTopContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopContainer();
            }
        });
    }

    @Override
    public void unbind() {
        // Once target is null, unbinding a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        vpTopContainerView.setOnClickListener(null);
        vpTopContainerView = null;

        super.unbind();
    }
}
