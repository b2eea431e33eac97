/*
 * Buys a membership package with money. buy stores the package and shows ChargePayDialogFragment
 * with its price. When a payment method is chosen, buyNow sends payVip with the method id, the vip
 * id and the package id as type. On code 0 it reads "orderid" from the info object, installs a
 * PayCallback and calls PayPresenter.pay. That callback reports to the IBuyer listener as
 * onSuccess, or as onError(-1) on failure. mPackgeBean is shared between the two steps.
 */
package com.draveno.main.members.business;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.main.R;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.members.bean.RemeberPackgeBean;

/**
 * 钱购买会员
 */
public class MoneyMemberBuyer {
    private FragmentActivity mContext;
    private PayPresenter mPayPresenter;
    private String mGoodsName;
    private RemeberPackgeBean mPackgeBean;

    public MoneyMemberBuyer(@Nullable FragmentActivity context) {
        mContext = context;
        mPayPresenter = new PayPresenter(context);
    }

    /**
     * pay receives this name when the order response arrives. If it was never set, null is passed.
     */
    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public void buy(RemeberPackgeBean packgeBean, String vipid, final IBuyer.Listner listner) {
        mPackgeBean = packgeBean;
        // The package id is captured here, but the price used later in pay is read again from
        // mPackgeBean. A second buy call before the response arrives therefore changes the price
        // and leaves the type unchanged.
        String type = mPackgeBean.getId();
        ChargePayDialogFragment fragment = new ChargePayDialogFragment();
        fragment.setMoneyString(mPackgeBean.getPrice());
        fragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean bean) {
                buyNow(bean.getId(), vipid, type, listner);
            }
        });
        fragment.show(mContext.getSupportFragmentManager());
    }

    private void buyNow(final String id, String vipId, String type, final IBuyer.Listner listner) {
        VIpAPI.payVip(id, vipId, type).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> d) {
                int code = d.getCode();
                // Any non-zero code shows the server message and stops, without calling the
                // listener.
                if (code != 0) {
                    ToastUtil.show(d.getMsg());
                    return;
                }
                // For payment method id "5", the listener is told of success as soon as the order
                // is created. The code then still goes on to the pay step below.
                if (code == 0 && StringUtil.equals(id, "5")) {
                    if (listner != null) {
                        listner.onSuccess();
                    }
                }
                JSONObject obj = d.getInfo_0();
                String orderId = obj.getString("orderid");
                mPayPresenter.setPayCallback(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(R.string.pay_success);
                        if (listner != null) {
                            listner.onSuccess();
                        }
                    }

                    // Failures reach the listener as the fixed code -1.
                    @Override
                    public void onFailed() {
                        if (listner != null) {
                            listner.onError(-1);
                        }
                    }
                });
                // The whole info object and the order id go to PayPresenter, which reports back
                // through the callback set just above.
                mPayPresenter.pay(id, mPackgeBean.getPrice(), mGoodsName, obj, orderId);
            }
        });
    }
}
