/*
 * Adds a playback time limit to player proxies. setShowLocked stores whether the player is locked
 * and the limit, and passes them to the MediaController when it exists. initSetting, called by
 * subclasses once their views exist, resolves the container and sends the stored lock state to the
 * controller. As playback reports positions, checkDurcationIsAllow shows the hint view once the
 * limit is reached and lets the controller lock at that position.
 */
package com.draveno.detail.content.video;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbsPLLockPlayerViewProxy extends AbsLockPlayerViewProxy implements IPlayerViewProxy {


    //是否锁定
    protected boolean mShowLocked;
    //总限制时长
    protected int mLimitDurcation;

    //提示view
    protected View mHintView;
    //提示的显示位置
    private int mViewPosition;

    protected MediaController mMediaController;

    private ViewGroup mContainer;


    @Override
    public void setShowLocked(boolean showLocked, int limitDurcation) {
        this.mShowLocked = showLocked;
        // The limit is multiplied by 1000, so 30 is stored as 30000 and compared with positions in
        // the same unit.
        this.mLimitDurcation = limitDurcation * 1000;
        if (mMediaController != null) {
            mMediaController.setLock(mShowLocked);
            mMediaController.setLockedDurcation(limitDurcation);
        }


        // Unlocking hides an attached hint view with GONE.
        if (!mShowLocked) {
            goneTintView();

        }
    }

    protected void initSetting() {
        mContainer = getContainer();
        addTintView(mContainer, mViewPosition);
        if (mMediaController != null) {
            mMediaController.setLock(mShowLocked);
            mMediaController.setLockedDurcation(mLimitDurcation);
        }


    }

    public abstract ViewGroup getContainer();


    /**
     * Limits of 0 or less, such as IPlayerViewProxy.NO_LIMIT, never show the hint; with a 30000
     * limit a position of 30000 or more makes it visible. The controller is given every position,
     * limited or not.
     */
    protected void checkDurcationIsAllow(long currentDurcation) {

        //总限制时长大于0,表示有限制，才显示提示
        if (mLimitDurcation > 0) {
            if (currentDurcation >= mLimitDurcation) {
                if (mHintView != null) {
                    if (mHintView.getVisibility() != View.VISIBLE)
                        mHintView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (mMediaController != null)
            mMediaController.lock(currentDurcation);

    }

    @Override
    public void addTintView(View tintView, int position) {
        mViewPosition = position;
        if (tintView == null)
            return;
        // A view that already has a parent is refused, since ViewGroup.addView cannot take it.
        if (tintView.getParent() != null)
            return;
        // mContainer is set only by initSetting, so until then the hint view is neither stored nor
        // added.
        ViewGroup viewP = mContainer;

        if (viewP != null) {
            mHintView = tintView;
            viewP.addView(mHintView, position);
            // Added INVISIBLE so it keeps its layout space until the limit is reached.
            mHintView.setVisibility(View.INVISIBLE);
        }

    }

    private void goneTintView() {
        if (mHintView != null && mHintView.getParent() != null)
            mHintView.setVisibility(View.GONE);
    }


}
