/*
 * Shows a tip over the live video area that reflects the lesson state. changeState maps each of
 * the four STATE_ values to a text, an optional top icon and the visibility of this proxy's
 * content view; any other value changes nothing. The living state only hides the tip, after a 500
 * ms delay. The leave-room icon is loaded through ResourceUtil and released in onDestroy.
 */
package com.draveno.detail.live.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;

public class LargeClassHintViewProxy extends RxViewProxy {
    private DrawableTextView mTvLiveTip;
    /**
     * These values are what changeState accepts; LargeClassLiveViewProxy passes them through
     * changeTipState.
     */
    public static final int STATE_NO_START=0;
    public static final int STATE_LIVING=1;
    public static final int STATE_END=2;
    public static final int STATE_LEAVING_ROOM=3;//教师离开教室

    @Override
    public int getLayoutId() {
        return R.layout.view_large_class_hint;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mTvLiveTip = (DrawableTextView) findViewById(R.id.tv_live_tip);
    }

    public void changeState(int state){
        if(state==STATE_NO_START){
            mTvLiveTip.setText(R.string.live_not_begin);
            // The same text view is reused across states, so the leave-room icon from an earlier
            // call must be cleared here.
            mTvLiveTip.setTopDrawable(null);
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if(state==STATE_LIVING){
            // Text and icon are left as they were; only the content view is hidden, 500 ms later,
            // posted on the tip view. The null check matters because the content view may be gone
            // by the time the runnable runs.
            mTvLiveTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContentView != null) {
                        mContentView.setVisibility(View.INVISIBLE);
                    }
                }
            },500);
            return;
        }

        if(state==STATE_END){
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            mTvLiveTip.setTopDrawable(null);
            mTvLiveTip.setText(R.string.live_end);
            return;
        }

        if(state==STATE_LEAVING_ROOM){

            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }

            mTvLiveTip.setText(R.string.teacher_leave_room);
            // The icon is fetched with ResourceUtil's flag set to true, and the same drawable id
            // is cleared in onDestroy.
            mTvLiveTip.setTopDrawable(ResourceUtil.getDrawable( R.drawable.icon_leave_room,true));

            return;
        }

    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are found with findViewById instead.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ResourceUtil.clearDrawable( R.drawable.icon_leave_room);
    }
}
