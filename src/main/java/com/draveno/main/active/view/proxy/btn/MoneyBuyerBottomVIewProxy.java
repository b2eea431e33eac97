/*
 * Bottom bar for paid activities: it shows the price and, on tap, opens the name-and-phone popup.
 * A valid submission closes the popup and starts a purchase of the current activity through
 * ActiveMoneyBuyer. The buyer is created on the first submission and receives the success listener
 * held by the base class at that moment.
 */
package com.draveno.main.active.view.proxy.btn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.business.ActiveMoneyBuyer;
import com.draveno.main.active.view.dialog.JoinActivtyPop;

/** 收费公益 底部view
 */
public class MoneyBuyerBottomVIewProxy extends AbsBottomActiveViewProxy {

    /**
     * Created once and then reused, so a listener set through setSuccessListner after the first
     * submission never reaches it.
     */
    ActiveMoneyBuyer mActiveMoneyBuyer;
    private TextView mTvTotalPrice;
    private JoinActivtyPop mJoinActivtyPop;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        setOnClickListner(R.id.btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_active_bottom_btn_buy;
    }


    @Override
    public void commit() {
        super.commit();
        // Nothing can be bought until setData has supplied an activity.
        if (mData == null) {
            return;
        }
        openJoinDialog();
    }


    private void openJoinDialog() {
        // Repeat taps are ignored while a popup is showing; otherwise a new popup is built each
        // time, which fits the destroy-on-dismiss setting below.
        if (mJoinActivtyPop != null && mJoinActivtyPop.isShow()) return;
        mJoinActivtyPop = new JoinActivtyPop(getActivity());
        mJoinActivtyPop.setOnCommitListner(new JoinActivtyPop.OnCommitListner() {
            @Override
            public void commit(String name, String phone) {
                if (mActiveMoneyBuyer == null) {
                    mActiveMoneyBuyer = new ActiveMoneyBuyer();
                    mActiveMoneyBuyer.setListner(mListner);
                }
                // The popup closes before the purchase starts, so it is gone whatever the purchase
                // outcome.
                mJoinActivtyPop.dismiss();
                mActiveMoneyBuyer.buyBook(getActivity(), mData.getId(), name, phone);
            }
        });
        // Outside taps and the back key cannot close the popup; only its close button or the
        // listener can.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mJoinActivtyPop)
                .show();
    }

    @Override
    public void setData(ActiveBean activeBean) {
        super.setData(activeBean);
        // activeBean must be non-null here, and initView must already have run so that the price
        // label exists.
        mTvTotalPrice.setText(UIFactory.createPrice(activeBean.getPrice()));

    }
}
