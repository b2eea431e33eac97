/*
 * Shows an in-progress group buy: a countdown split across six text views and a member grid that
 * has an open slot while the group has room. notifyDataChanged starts a TimeModel countdown and
 * rebuilds the grid from a copy of the member list. On each tick, remainTime copies TimeModel's
 * string array into the six views by index. compelete fires the NotifyListner so the host can
 * reload. onDestroy clears the TimeModel.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.draveno.common.business.TimeModel;
import com.draveno.common.utils.ListUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.adapter.GroupWorkUserAdapter;
import com.draveno.shop.groupwork.bean.GroupWorkUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始拼团
 */
public class StartingViewProxy extends BaseGroupWorkDetailViewProxy implements TimeModel.TimeListner {
    @BindView(R2.id.tv_time1)
    TextView mTvTime1;
    @BindView(R2.id.tv_time2)
    TextView mTvTime2;
    @BindView(R2.id.tv_time3)
    TextView mTvTime3;
    @BindView(R2.id.tv_time4)
    TextView mTvTime4;
    @BindView(R2.id.tv_time5)
    TextView mTvTime5;
    @BindView(R2.id.tv_time6)
    TextView mTvTime6;
    /**
     * The id order sets the mapping: element i of the time array goes to tv_time(i+1).
     */
    @BindViews({R2.id.tv_time1, R2.id.tv_time2, R2.id.tv_time3, R2.id.tv_time4, R2.id.tv_time5, R2.id.tv_time6})
    List<TextView> mTvTimeViewList;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.vp_time)
    ViewGroup mVpTime;

    private GroupWorkUserAdapter mAdapter;


    @Override
    protected void initView(ViewGroup vg) {
        super.initView(vg);
        mAdapter = new GroupWorkUserAdapter(null);
        mReclyView.setAdapter(mAdapter);
        notifyDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_shop_starting_view;
    }


    private void startCutTime(int time) {
        // The model is built only once, so the total time comes from the first call; later
        // refreshes only call start again and do not change that total.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel()
                .setTotalUseTime(time)
                .setState(1)
                .setParserMode(4)
                .setNeedArray(true);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();
    }


    private TimeModel mTimeModel;

    /**
     * The display ignores this single string and uses the split array in remainTime.
     */
    @Override
    public void time(String time) {
    }

    @Override
    public void remainTime(long interval) {
        if (mTimeModel == null) {
            return;
        }
        List<String> timeArray = mTimeModel.getTimeArray();
        int size = ListUtil.size(timeArray);
        // Only as many views are filled as the array has entries; views past the array's end keep
        // their old text, and entries past six have no view.
        for (int i = 0; i < size; i++) {
            String s = timeArray.get(i);
            TextView tv = ListUtil.safeGetData(mTvTimeViewList, i);
            if (tv != null) {
                tv.setText(s);
            }
        }
    }

    @Override
    public void compelete() {
        if (mNotifyListner != null) {
            mNotifyListner.notifyData();
        }
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        if (mData == null || !this.isInit()) {
            return;
        }
        // The countdown is given one more than the bean's time, so a time of 59 starts TimeModel
        // at 60.
        startCutTime(mData.getTime() + 1);
        int limitGroupTotalNum = mData.getGroupTotalNum();
        List<GroupWorkUserBean> userList = mData.getUserList();
        int currentGroupTotalNum = ListUtil.size(userList);
        // A copy takes the open slot below, so mData's list stays as the server gave it.
        userList = userList == null ? null : new ArrayList<>(userList);
        // A full group gets no open slot; only its first member is set to type 0.
        if (currentGroupTotalNum >= limitGroupTotalNum) {
            GroupWorkUserBean bean = ListUtil.safeGetData(userList, 0);
            bean.setGroupUserType(0);
        } else {
            if (currentGroupTotalNum > 0) {
                GroupWorkUserBean bean = ListUtil.safeGetData(userList, 0);
                bean.setGroupUserType(0);
                // A type 2 entry is appended as an open slot while the group is not full.
                GroupWorkUserBean bean2 = new GroupWorkUserBean();
                bean2.setGroupUserType(2);
                userList.add(bean2);
            } else {
                // With no members, the grid holds just the open slot. For example, a limit of 3
                // and no members gives one entry of type 2 and one column.
                if (userList == null) {
                    userList = new ArrayList<>();
                }
                GroupWorkUserBean bean2 = new GroupWorkUserBean();
                bean2.setGroupUserType(2);
                userList.add(bean2);
            }
        }
        int spanCount = ListUtil.size(userList);
        // The column count is capped at five: 4 members plus the slot give 5 columns, and 6
        // members plus the slot also give 5.
        spanCount = spanCount > 5 ? 5 : spanCount;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mReclyView.setLayoutManager(layoutManager);
        mAdapter.setData(userList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeModel != null) {
            // Stops the ticks so remainTime no longer writes into views that are being destroyed.
            mTimeModel.clear();
        }
    }
}
