/*
 * Connects the evaluation list proxy's fields to its views. The constructor looks each required
 * view up by id in source, casts it into the target's field, and attaches a debounced click
 * listener to the evaluate button that calls toEvaluate. unbind reverses this: it clears the four
 * view fields and the button's listener.
 */
package com.draveno.detail.evaluate.view.proxy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.R;
import com.draveno.detail.widet.RatingStar;

public class EvaluateListViewProxy_ViewBinding implements Unbinder {
    private EvaluateListViewProxy target;

    /**
     * Kept here because unbind still has to remove the click listener after the target's own field
     * has been cleared.
     */
    private View mBtnEvaluateView;

    @UiThread
    public EvaluateListViewProxy_ViewBinding(final EvaluateListViewProxy target, View source) {
        this.target = target;

        target.mRatingStar = Utils.findRequiredViewAsType(source, R.id.rating_star, "field 'mRatingStar'", RatingStar.class);
        target.mTvAllStar = Utils.findRequiredViewAsType(source, R.id.tv_all_star, "field 'mTvAllStar'", TextView.class);
        View view;
        // The button is looked up once untyped so that the same view serves both the field and the
        // click listener; the description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'mBtnEvaluate' and method 'toEvaluate'");
        target.mBtnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'mBtnEvaluate'", TextView.class);
        mBtnEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEvaluate();
            }
        });
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RxRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateListViewProxy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared first, a second unbind call fails the check above instead of
        // touching the views again.
        this.target = null;
        target.mRatingStar = null;
        target.mTvAllStar = null;
        target.mBtnEvaluate = null;
        target.mRefreshView = null;
        mBtnEvaluateView.setOnClickListener(null);
        mBtnEvaluateView = null;

    }
}
