/*
 * Shows queued praises one at a time, chaining through a main-thread Handler. setPraiseHelper must
 * come before the dialog opens so that init can poll the first praise. The helper then calls offer
 * when a new praise is queued, which restarts the chain only if it had stopped. Pending steps are
 * removed when the view is destroyed.
 */
package com.draveno.detail.live.test.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.PraiseBean;
import com.draveno.detail.live.test.busniess.PraiseHelper;

/**
 * The teacher's praise: each praise queued in the helper is shown in turn for a while; the dialog
 * closes itself when none is left.
 */
public class PraiseDialog extends AbsDialogFragment implements PraiseHelper.OfferListner {
    /**
     * Each praise stays 2000 ms, so three queued praises take about 6 seconds before the dialog
     * closes.
     */
    private static final long SHOW_TIME = 2000;
    private PraiseHelper mPraiseHelper;
    private TextView mTvPraise;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a praise is on screen and its next step is scheduled; offer reads it so that a
     * second chain is not started.
     */
    private boolean mShowing;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public void setPraiseHelper(PraiseHelper praiseHelper) {
        mPraiseHelper = praiseHelper;
        praiseHelper.setOfferListner(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_praise;
    }

    @Override
    protected void init() {
        super.init();
        mTvPraise = findViewById(R.id.tv_praise);
        showNext();
    }

    private void showNext() {
        // A null helper counts as an empty queue and closes the dialog.
        PraiseBean bean = mPraiseHelper == null ? null : mPraiseHelper.poll();
        if (bean == null) {
            mShowing = false;
            // Only dismissed while attached; allowing state loss lets this run even after the
            // activity has saved its state.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
            return;
        }
        mShowing = true;
        if (mTvPraise != null) {
            // The type is clamped to 1..4 before indexing, so type 0 shows the first name and 7
            // the fourth; the array needs at least four entries.
            mTvPraise.setText(getResources().getStringArray(R.array.live_praise_names)[Math.max(0, Math.min(3, bean.getType() - 1))]);
        }
        // Schedules the next poll; the chain ends only when poll returns null.
        mHandler.postDelayed(mNext, SHOW_TIME);
    }

    /**
     * A praise came while the last one was already over: show it too.
     */
    @Override
    public void offer() {
        if (!mShowing && mTvPraise != null) {
            // Posted rather than called, so showNext runs on the main thread wherever offer is
            // called from.
            mHandler.post(mNext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending step so showNext does not run on a destroyed view.
        mHandler.removeCallbacks(mNext);
    }
}
