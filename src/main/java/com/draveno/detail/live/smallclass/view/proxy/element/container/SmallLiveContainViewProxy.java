/*
 * Three-seat container that looks up vp_container_0 to vp_container_2 and stores them in order, so
 * the list index equals the seat number. Placing tiles is left to the base class.
 */
package com.draveno.detail.live.smallclass.view.proxy.element.container;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draveno.detail.R;
import com.draveno.detail.live.smallclass.view.proxy.element.BaseElementViewProxy;

import java.util.ArrayList;

/**
 * 直播间 ，元素容器
 * <p>
 * <p>
 * 直播间，观众观看老师或者主播的视频容器
 */

public class SmallLiveContainViewProxy extends BaseLiveContainrViewProxy {
    private FrameLayout mVpContainer0;
    private FrameLayout mVpContainer1;
    private FrameLayout mVpContainer2;


    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mVpContainer0 = (FrameLayout) findViewById(R.id.vp_container_0);
        mVpContainer1 = (FrameLayout) findViewById(R.id.vp_container_1);
        mVpContainer2 = (FrameLayout) findViewById(R.id.vp_container_2);
        // getMaxOnLineNum returns 3, matching the three views added, so valid seat numbers are 0
        // to 2.
        mSeatGroupList = new ArrayList<>(getMaxOnLineNum());
        mSeatGroupList.add(mVpContainer0);
        mSeatGroupList.add(mVpContainer1);
        mSeatGroupList.add(mVpContainer2);
        initSeatInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_small_live_container_small;
    }

    @Override
    public int getMaxOnLineNum() {
        return 3;
    }

    @Override
    protected void transferSeat(int preSeatNum, BaseElementViewProxy smallClassElementViewProxy) {
        // preSeatNum outside 0 to 2 throws IndexOutOfBoundsException from List.get; for example, 1
        // moves the tile into vp_container_1.
        smallClassElementViewProxy.changeParent(mSeatGroupList.get(preSeatNum), getViewProxyMannger());
    }
}
