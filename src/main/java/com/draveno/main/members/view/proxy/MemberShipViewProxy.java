/*
 * Shows a paid-membership offer: a horizontal row of purchasable packages, a list of member
 * rights, two tip texts and a commit button. Data can arrive through setData before or after
 * initView, and setDataToUI runs from both places, so whichever call comes last fills the views.
 * The package adapter reports the user's choice to select, which stores it. commit checks that a
 * package is chosen and lets an optional filter stop the purchase before buy starts
 * MoneyMemberBuyer. On success, buy may raise the cached user's vip level and then broadcasts
 * "vip_event".
 */
package com.draveno.main.members.view.proxy;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.members.adapter.RemeberPackgeAdapter;
import com.draveno.main.members.adapter.RemeberRightsIntroduceAdapter;
import com.draveno.main.members.bean.RemeberBean;
import com.draveno.main.members.bean.RemeberPackgeBean;
import com.draveno.main.members.business.MoneyMemberBuyer;

/**
 * 用户中心付费会员组件
 */

public class MemberShipViewProxy extends RxViewProxy implements RadioAdapter.OnSelectListner<RemeberPackgeBean> {
    @BindView(R2.id.tv_members_tip)
    TextView mTvMembersTip;
    @BindView(R2.id.reclyView_list)
    RecyclerView mReclyViewList;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;
    @BindView(R2.id.tv_rights_interests)
    TextView mTvRightsInterests;
    @BindView(R2.id.listView)
    PoolLinearListView mListView;
    /**
     * Membership data supplied by setData. It stays null until then, and buy reads it without a
     * null check, so buy needs setData to have run first.
     */
    private RemeberBean mRemeberData;
    private RemeberPackgeAdapter mRemeberPackgeAdapter;
    private RemeberRightsIntroduceAdapter mRemeberRightsAdapter;
    /**
     * The package the user last picked; it is null until the adapter calls select, and commit
     * refuses to buy while it is null.
     */
    private RemeberPackgeBean mPackgeBean;
    /**
     * Created on the first buy and reused for later purchases from this view.
     */
    private MoneyMemberBuyer mMoneyMemberBuyer;
    private OnFilterListner mOnFilterListner;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mReclyViewList.setLayoutManager(manager);
        // Both adapters start with no data; setDataToUI pushes the real lists once data and views
        // both exist.
        mRemeberPackgeAdapter = new RemeberPackgeAdapter(null);
        mRemeberPackgeAdapter.setOnSelectListner(this);
        mReclyViewList.setAdapter(mRemeberPackgeAdapter);
        mListView.setListPool(new ListPool());
        mRemeberRightsAdapter = new RemeberRightsIntroduceAdapter(null);
        mListView.setAdapter(mRemeberRightsAdapter);
        // Covers the case where setData ran before the views were bound and its own setDataToUI
        // call did nothing.
        setDataToUI();
    }


    private void setDataToUI() {
        // Both checks are needed: data may still be missing, or the bound views may not exist yet.
        if (mRemeberData != null && isInit()) {
            mTvMembersTip.setText(mRemeberData.getMembersTip());
            mTvRightsInterests.setText(mRemeberData.getMemberTip2());
            mRemeberPackgeAdapter.setData(mRemeberData.getPackgeList());
            mRemeberRightsAdapter.setData(mRemeberData.getRightsList());

            // A status of 0 selects member_tip5 for the button, and any other status selects
            // member_tip6.
            if (mRemeberData.getStatus() == 0) {
                mBtnCommit.setText(R.string.member_tip5);
            } else {
                mBtnCommit.setText(R.string.member_tip6);
            }

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_describe_member;
    }

    @OnClick(R2.id.btn_commit)
    public void commit() {
        if (mPackgeBean == null) {
            ToastUtil.show(R.string.member_tip8);
            return;
        }
        // When the filter returns true, the purchase stops without a toast, leaving any message to
        // the listener.
        if (mOnFilterListner != null && mOnFilterListner.filter()) return;
        buy();
    }

    public void buy() {
        if (mMoneyMemberBuyer == null) {
            mMoneyMemberBuyer = new MoneyMemberBuyer(getActivity());
        }
        mMoneyMemberBuyer.setGoodsName(mRemeberData.getName());
        // The membership id is turned into a string to identify the purchase, alongside the
        // selected package.
        mMoneyMemberBuyer.buy(mPackgeBean, mRemeberData.getId() + "", new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                int vipValue = mRemeberData.getId();
                // The cached user's vip is overwritten only when VipHelper.compare returns zero or
                // more for the purchased id against the current value.
                if (VipHelper.compare(vipValue, CommonAppConfig.getUserBean().getVip()) >= 0) {
                    CommonAppConfig.getUserBean().setVip(vipValue);
                }
                // Other components observing "vip_event" receive true after a 500 ms delay.
                LiveEventBus.get("vip_event", Boolean.class).postDelay(true, 500);
                ToastUtil.show("支付成功");
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onCancle() {

            }
        });
    }


    public void setData(RemeberBean data) {
        mRemeberData = data;
        setDataToUI();
    }

    @Override
    public void select(RemeberPackgeBean remeberPackgeBean) {
        mPackgeBean = remeberPackgeBean;
    }


    public void setOnFilterListner(OnFilterListner listner) {
        mOnFilterListner = listner;
    }


    /**
     * Lets the host veto a purchase after a package is chosen but before payment starts.
     */
    public interface OnFilterListner {
        /**
         *
         * @return true 不进行购买流程的继续
         */
        boolean filter();
    }

}
