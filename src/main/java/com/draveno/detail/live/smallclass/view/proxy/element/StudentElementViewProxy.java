/*
 * Seat tile with the student layout that turns video on as soon as its views are bound, connecting
 * the stream if a user and presenter are already set.
 */
package com.draveno.detail.live.smallclass.view.proxy.element;

import android.view.ViewGroup;

import com.draveno.detail.R;

/**
 * 直播间 ，当前用户元素
 * <p>
 * <p>
 * 直播间，观众观看老师或者主播的视频
 */

public class StudentElementViewProxy extends BaseElementViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_student_element;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        setShowVideo(true);
    }
}
