/*
 * Seventeen-seat container whose initView looks up vp_container_0 to vp_container_16 and stores
 * them in that order, so the list index equals the seat number. transferSeat moves a tile into one
 * seat. pause and resume hide and show the whole container while the seat tiles stay attached to
 * their views.
 */
package com.draveno.detail.live.smallclass.view.proxy.element.container;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.smallclass.bean.SeatInfo;
import com.draveno.detail.live.smallclass.view.proxy.element.BaseElementViewProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 ，元素容器
 * <p>
 * <p>
 * 直播间，观众观看老师或者主播的视频容器
 */

public class BigLiveContainrViewProxy extends BaseLiveContainrViewProxy {
    private ViewGroup mVpContainer0;
    private ViewGroup mVpContainer1;
    private ViewGroup mVpContainer2;
    private ViewGroup mVpContainer3;
    private ViewGroup mVpContainer4;
    private ViewGroup mVpContainer5;
    private ViewGroup mVpContainer6;
    private ViewGroup mVpContainer7;
    private ViewGroup mVpContainer8;
    private ViewGroup mVpContainer9;
    private ViewGroup mVpContainer10;
    private ViewGroup mVpContainer11;
    private ViewGroup mVpContainer12;
    private ViewGroup mVpContainer13;
    private ViewGroup mVpContainer14;
    private ViewGroup mVpContainer15;
    private ViewGroup mVpContainer16;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mVpContainer0 = (ViewGroup) findViewById(R.id.vp_container_0);
        mVpContainer1 = (ViewGroup) findViewById(R.id.vp_container_1);
        mVpContainer2 = (ViewGroup) findViewById(R.id.vp_container_2);
        mVpContainer3 = (ViewGroup) findViewById(R.id.vp_container_3);
        mVpContainer4 = (ViewGroup) findViewById(R.id.vp_container_4);
        mVpContainer5 = (ViewGroup) findViewById(R.id.vp_container_5);
        mVpContainer6 = (ViewGroup) findViewById(R.id.vp_container_6);
        mVpContainer7 = (ViewGroup) findViewById(R.id.vp_container_7);
        mVpContainer8 = (ViewGroup) findViewById(R.id.vp_container_8);
        mVpContainer9 = (ViewGroup) findViewById(R.id.vp_container_9);
        mVpContainer10 = (ViewGroup) findViewById(R.id.vp_container_10);
        mVpContainer11 = (ViewGroup) findViewById(R.id.vp_container_11);
        mVpContainer12 = (ViewGroup) findViewById(R.id.vp_container_12);
        mVpContainer13 = (ViewGroup) findViewById(R.id.vp_container_13);
        mVpContainer14 = (ViewGroup) findViewById(R.id.vp_container_14);
        mVpContainer15 = (ViewGroup) findViewById(R.id.vp_container_15);
        mVpContainer16 = (ViewGroup) findViewById(R.id.vp_container_16);
        // Capacity comes from getMaxOnLineNum, which matches the 17 views added below, so seat
        // numbers 0 to 16 are valid.
        mSeatGroupList = new ArrayList<>(getMaxOnLineNum());
        mSeatGroupList.add(mVpContainer0);
        mSeatGroupList.add(mVpContainer1);
        mSeatGroupList.add(mVpContainer2);
        mSeatGroupList.add(mVpContainer3);
        mSeatGroupList.add(mVpContainer4);
        mSeatGroupList.add(mVpContainer5);
        mSeatGroupList.add(mVpContainer6);
        mSeatGroupList.add(mVpContainer7);
        mSeatGroupList.add(mVpContainer8);
        mSeatGroupList.add(mVpContainer9);
        mSeatGroupList.add(mVpContainer10);
        mSeatGroupList.add(mVpContainer11);
        mSeatGroupList.add(mVpContainer12);
        mSeatGroupList.add(mVpContainer13);
        mSeatGroupList.add(mVpContainer14);
        mSeatGroupList.add(mVpContainer15);
        mSeatGroupList.add(mVpContainer16);
        // Runs after the list is filled, so the seat-info hook sees every seat view.
        initSeatInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_small_live_container_big;
    }

    @Override
    public int getMaxOnLineNum() {
        return 17;
    }

    @Override
    public void transferSeat(int preSeatNum, BaseElementViewProxy smallClassElementViewProxy) {
        // preSeatNum must be 0 to 16; for example, 5 moves the tile into vp_container_5, and any
        // other value throws IndexOutOfBoundsException from List.get.
        smallClassElementViewProxy.changeParent(mSeatGroupList.get(preSeatNum), getViewProxyMannger());
    }


    public void pause() {
        // Nothing is hidden if neither initView nor refreshSeat has run, because only those set
        // mSeatModel.
        if (mSeatModel == null) {
            return;
        }
        List<SeatInfo> seatInfos = mSeatModel.getSeatInfoArray();
        int size = seatInfos.size();
        for (int i = 3; i < size; i++) {
            SeatInfo seatInfo = seatInfos.get(i);
            if (seatInfo == null) {
                continue;
            }
            seatInfo.getElement();
        }
        // INVISIBLE hides every seat at once but keeps the container's layout space, so resume
        // shows it again in the same place.
        ViewUtil.setVisibility(mContentView, View.INVISIBLE);

    }

    public void resume() {
        // Same guard as pause: resume does nothing before the model exists.
        if (mSeatModel == null) {
            return;
        }
        List<SeatInfo> seatInfos = mSeatModel.getSeatInfoArray();
        for (SeatInfo seatInfo : seatInfos) {
            seatInfo.getElement();
        }
        ViewUtil.setVisibility(mContentView, View.VISIBLE);

    }
}
