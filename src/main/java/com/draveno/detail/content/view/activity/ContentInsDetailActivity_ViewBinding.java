/*
 * Binds btn_try_learn to the activity's mBtnTrtLearn field and tryToLearn handler, layered on the
 * base detail bindings. Binding happens in the constructor and unbind releases the field and the
 * listener.
 */
package com.draveno.detail.content.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;
import com.draveno.detail.view.activity.BaseInsDetailActivity_ViewBinding;

public class ContentInsDetailActivity_ViewBinding extends BaseInsDetailActivity_ViewBinding {
    private ContentInsDetailActivity target;

    private View btnTryLearnView;

    @UiThread
    public ContentInsDetailActivity_ViewBinding(ContentInsDetailActivity target) {
        // Uses the window's decor view as the root for view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentInsDetailActivity_ViewBinding(final ContentInsDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the view is absent; the description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.btn_try_learn, "field 'mBtnTrtLearn' and method 'tryToLearn'");
        target.mBtnTrtLearn = view;
        btnTryLearnView = view;
        // The debouncing listener drops rapid repeated clicks, so tryToLearn is not triggered
        // twice by one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryToLearn();
            }
        });
    }

    @Override
    public void unbind() {
        ContentInsDetailActivity target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnTrtLearn = null;

        // Clearing the listener stops the view from holding the activity.
        btnTryLearnView.setOnClickListener(null);
        btnTryLearnView = null;

        // Base bindings are released after this class's own.
        super.unbind();
    }
}
