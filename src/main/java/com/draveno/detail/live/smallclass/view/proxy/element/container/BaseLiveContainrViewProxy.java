/*
 * Base for seat containers that place element tiles into a fixed list of seat views. Subclasses
 * fill mSeatGroupList in initView, where the list index equals the seat number. refreshSeat then
 * moves each seat's element from the activity-scoped SeatModel into the matching view through
 * changeParent.
 */
package com.draveno.detail.live.smallclass.view.proxy.element.container;

import android.util.ArrayMap;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.live.smallclass.bean.SeatInfo;
import com.draveno.detail.live.smallclass.model.SeatModel;
import com.draveno.detail.live.smallclass.view.proxy.element.BaseElementViewProxy;

import java.util.List;

/**
 * 直播间，元素容器，包含老师和所有观众的元素容器
 */

public abstract class BaseLiveContainrViewProxy extends RxViewProxy {
    /*座位图key=uid，value= 元素图*/
    protected ArrayMap<String, BaseElementViewProxy> mElementMap;
    /*座位图容器*/
    protected List<ViewGroup> mSeatGroupList;
    protected SeatModel mSeatModel;
    //视频通话时候，自己uid
    protected String mSelfId;
    //直播uid
    protected String mLiveUid;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Scoped to the activity, so every container in the same activity reads the same SeatModel
        // instance.
        mSeatModel = ViewModelProviders.of(getActivity()).get(SeatModel.class);
    }

    /**
     * 初始化座位
     */
    protected void initSeatInfo() {

    }

    public void setElementMap(ArrayMap<String, BaseElementViewProxy> elementMap) {
        mElementMap = elementMap;
    }

    public ArrayMap<String, BaseElementViewProxy> getElementMap() {
        return mElementMap;
    }

    public void refreshSeat() {
        // Fetched here too, in case refreshSeat runs before initView.
        if (mSeatModel == null) {
            mSeatModel = ViewModelProviders.of(getActivity()).get(SeatModel.class);
        }
        // seatInfos must hold at least as many non-null entries as there are seat views, since
        // index i of both lists is read together; for the small container that means seats 0 to 2.
        List<SeatInfo> seatInfos = mSeatModel.getSeatInfoArray();
        int size = ListUtil.size(mSeatGroupList);
        // Returns when there are no seat views yet, so nothing is moved.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            SeatInfo seatInfo = seatInfos.get(i);
            ViewGroup viewGroup = mSeatGroupList.get(i);
            BaseElementViewProxy elementViewProxy = seatInfo.getElement();
            // Empty seats are skipped, and their views are left as they are.
            if (elementViewProxy != null) {
                elementViewProxy.changeParent(viewGroup, getViewProxyMannger());
            }
        }
    }

    public void take(BaseLiveContainrViewProxy elementContainer) {

    }

    protected abstract void transferSeat(int seatNum, BaseElementViewProxy mCurrentElement);

    public void setLiveUid(String liveUid) {
        this.mLiveUid = liveUid;
    }

    public void setSelfId(String selfId) {
        mSelfId = selfId;
    }

    public abstract int getMaxOnLineNum();
}
