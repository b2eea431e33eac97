/*
 * Shows a result banner for a group that is full (status 5) or expired (status 6), each with its
 * own icon, text and colour. initView draws once after Butter Knife binds the views.
 * notifyDataChanged can be called again after setData and does nothing until both the data and the
 * views exist. Any other status leaves the banner as it was.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;

/**
 * 结果view
 */
public class ResultViewProxy extends BaseGroupWorkDetailViewProxy {

    @BindView(R2.id.img_group_tip)
    ImageView mImgGroupTip;
    @BindView(R2.id.tv_group_tip)
    TextView mTvGroupTip;

    @Override
    protected void initView(ViewGroup vg) {
        super.initView(vg);
        notifyDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_result;
    }

    @Override
    public void notifyDataChanged() {
        // This guard covers a call made before initView or before setData, so the bound views are
        // never touched while null.
        if (mData == null || !this.isInit()) {
            return;
        }
        int status = mData.getStatus();
        //已满员
        if (status == 5) {
            ImgLoader.display(getActivity(), R.drawable.icon_group_work_succ, mImgGroupTip);
            mTvGroupTip.setText("此团人员已满");
            mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.global));
        } else if (status == 6) {//已失效
            mTvGroupTip.setText("此团已失效");
            mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.red));
            ImgLoader.display(getActivity(), R.drawable.icon_group_work_failed, mImgGroupTip);
        }

    }

}
