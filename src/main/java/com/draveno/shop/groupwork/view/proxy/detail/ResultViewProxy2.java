/*
 * Shows the final outcome of a group buy. Members appear in a grid of at most five columns under a
 * failed (status 1) or succeeded (status 3) banner. The first member is marked with user type 0,
 * and no open slot is added. For a failed group, a footer showing the remaining count is inflated
 * once and reused on later refreshes. notifyDataChanged runs from initView and can run again after
 * setData.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.adapter.GroupWorkUserAdapter;
import com.draveno.shop.groupwork.bean.GroupWorkUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团结果
 */
public class ResultViewProxy2 extends BaseGroupWorkDetailViewProxy {
    @BindView(R2.id.img_group_tip)
    ImageView mImgGroupTip;
    @BindView(R2.id.tv_group_tip)
    TextView mTvGroupTip;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    /**
     * Not bound by Butter Knife: it is found in the footer the first time status 1 is drawn. Null
     * means the footer has not been added yet.
     */
    TextView mTvNumTip;

    private GroupWorkUserAdapter mAdapter;

    @Override
    protected void initView(ViewGroup vg) {
        super.initView(vg);
        // The adapter starts empty; notifyDataChanged supplies the members.
        mAdapter = new GroupWorkUserAdapter(null);
        mReclyView.setAdapter(mAdapter);
        notifyDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_result2;
    }

    @Override
    public void notifyDataChanged() {
        if (mData == null || !this.isInit()) {
            return;
        }
        int status = mData.getStatus();
        int limitGroupTotalNum = mData.getGroupTotalNum();
        List<GroupWorkUserBean> userList = mData.getUserList();
        int currentGroupTotalNum = ListUtil.size(userList);
        // Whether the group is full or only partly filled, only the first member is changed, to
        // type 0; the other entries keep their types.
        if (currentGroupTotalNum >= limitGroupTotalNum) {
            GroupWorkUserBean bean = ListUtil.safeGetData(userList, 0);
            bean.setGroupUserType(0);
        } else {
            if (currentGroupTotalNum > 0) {
                GroupWorkUserBean bean = ListUtil.safeGetData(userList, 0);
                bean.setGroupUserType(0);
            } else {
                // Replaces only a null list, so the adapter always receives a list object.
                if (userList == null) {
                    userList = new ArrayList<>();
                }
            }
        }
        // The column count follows the member count, capped at five: 7 members give 5 columns and
        // 3 give 3.
        int spanCount = ListUtil.size(userList);
        spanCount = spanCount > 5 ? 5 : Math.max(spanCount, 1);
        // An empty list still gets one column, since GridLayoutManager needs at least one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mReclyView.setLayoutManager(layoutManager);
        // The adapter gets mData's own list, so the type set on the first member also stays on the
        // bean in mData.
        mAdapter.setData(userList);
        if (status == 1) {//拼团失败
            ImgLoader.display(getActivity(), R.drawable.icon_group_work_failed, mImgGroupTip);
            mTvGroupTip.setText("拼团失败");
            mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.red));
            // Checking for null means a repeated refresh adds the footer only once instead of
            // stacking a new one each time.
            if (mTvNumTip == null) {
                View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_group_work_result2, mReclyView, false);
                mAdapter.setFooterView(footer);
                mTvNumTip = footer.findViewById(R.id.tv_num_tip);
            }
            // The count is rewritten on every failed-status refresh, even when the footer already
            // exists.
            setResidueNum(mTvNumTip, mData.getResidueNum());
        } else if (status == 3) {//拼团成功
            ImgLoader.display(getActivity(), R.drawable.icon_group_work_succ, mImgGroupTip);
            mTvGroupTip.setText("拼团成功");
            mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.global));
        }


    }

}
