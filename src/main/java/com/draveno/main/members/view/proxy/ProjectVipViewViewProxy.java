/*
 * Shows a project's VIP offer: a discount tip, the price and either an open-membership button or a
 * member label. setDataToUI reads the ProjectBean from the argument map each time it runs, from
 * initView and from notifyDataChanged, so later changes to the arguments are shown. getPowerType
 * turns the user's status and the project's isShowVip flag into one type. The discount tip, the
 * price and the label text are then all chosen from that type.
 */
package com.draveno.main.members.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.members.view.activity.MyMembersActivity;

/**
 * 显示会员信息，及去开通的按钮
 */

public class ProjectVipViewViewProxy extends RxViewProxy {
    @BindView(R2.id.tv_vip_tip)
    TextView mTvVipTip;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.btn_open_member)
    Button mBtnOpenMember;
    @BindView(R2.id.tv_vip_show)
    TextView mTvVipShow;
    private ProjectBean mData;
    /**
     * Display types returned by getPowerType; 0 is also possible and is shown the same way as
     * TYPE_SHOW_DISCOUNT.
     */
    private static final int TYPE_SHOW_DISCOUNT = 1;
    private static final int TYPE_FREE = 2;
    @Override
    public int getLayoutId() {
        return R.layout.view_project_vip_tag;
    }


    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        setDataToUI();
    }

    private void setDataToUI() {
        // The "data" argument must hold a ProjectBean; if it is missing, the next line fails on a
        // null mData.
        mData = (ProjectBean) getArgMap().get("data");
        int type = getPowerType(mData.getIsShowVip());
        setDiscountToUI(type);
        setPriceToUI(type);
        // A vip below 1 counts as no membership, so the user sees the open button. Members see the
        // label instead.
        if (CommonAppConfig.getUserBean().getVip() < 1) {
            ViewUtil.setVisibility(mBtnOpenMember, View.VISIBLE);
            ViewUtil.setVisibility(mTvVipShow, View.GONE);
        } else {
            ViewUtil.setVisibility(mBtnOpenMember, View.GONE);
            ViewUtil.setVisibility(mTvVipShow, View.VISIBLE);
        }
        if (type == TYPE_FREE) {
            mTvVipShow.setText(getString(R.string.member_tip18));
        } else {
            mTvVipShow.setText(getString(R.string.member_tip17));
        }
    }

    private void setPriceToUI(int type) {
        if (type == TYPE_FREE) {
            mTvPrice.setText(R.string.free);
        } else {
            // This branch handles both TYPE_SHOW_DISCOUNT and type 0.
            mTvPrice.setText(UIFactory.appendUnit(mData.getVipMoney()));
        }
    }

    private void setDiscountToUI(int type) {
        String discount = mData.getDiscount();
        if (type == TYPE_FREE) {
            mTvVipTip.setText(getString(R.string.member_tip16, ""));
        } else {
            // For example, a discount of "8" fills member_tip16 with "8折", while TYPE_FREE fills
            // it with an empty string.
            mTvVipTip.setText(getString(R.string.member_tip16, discount + "折"));
        }
    }

    private int getPowerType(int vipType) {
        // A super VIP always gets TYPE_FREE, whatever flag the project has.
        if (VipHelper.checkIsSuperVip(CommonAppConfig.getUserBean())) {
            return TYPE_FREE;
        }
        if (vipType == 1) {
            return TYPE_SHOW_DISCOUNT;
        } else if (vipType == 2) {
            return TYPE_FREE;
        }
        // Any flag other than 1 or 2 gives 0, which follows the non-free branches.
        return 0;
    }

    @OnClick(R2.id.btn_open_member)
    public void openMember(View view) {
        startActivity(MyMembersActivity.class);
    }

    @Override
    public void notifyDataChanged() {
        setDataToUI();
    }
}
