/*
 * Pays for an order that already exists. buyBook records the activity and order number and shows
 * the payment dialog; the chosen method id triggers buy(), which posts Shoporders.Pay. It then
 * follows the same steps as BookBuyer: method "5" ends in success at once, and other methods go
 * through a lazily built PayPresenter whose callback reports to the optional listener. One
 * difference is that a nonzero response code is only shown as a toast and is not reported to the
 * listener.
 */
package com.draveno.shop.book.business;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.shop.R;
import com.draveno.shop.book.api.BookAPI;

import org.jetbrains.annotations.NotNull;

public class BookContinueBuyer {

    /**
     * orderId is the order number chosen by the caller; payId is filled in when the user taps a
     * method in the dialog.
     */
    private String payId, orderId;
    private FragmentActivity mContext;
    /**
     * Built on the first payment and reused afterwards; onClear releases it.
     */
    private PayPresenter mPayPresenter;
    private IBuyer.Listner mListner;

    public void buyBook(FragmentActivity fragmentActivity, String orderId, String moneyString) {
        mContext = fragmentActivity;
        this.orderId = orderId;
        ChargePayDialogFragment chargePayDialogFragment = new ChargePayDialogFragment();
        // Unlike BookBuyer, setHideUnit is not called, so the dialog keeps its default unit
        // display.
        chargePayDialogFragment.setMoneyString(moneyString);
        chargePayDialogFragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean bean) {
                // Stored before buy() because buy() reads the field.
                payId = bean.getId();
                buy();
            }
        });
        chargePayDialogFragment.show(fragmentActivity.getSupportFragmentManager());
    }

    private void buy() {
        BookAPI.buyContinueShoporder(orderId, payId).subscribe(
                new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(@NotNull Data<JSONObject> jsonObjectData) {
                        int code = jsonObjectData.getCode();
                        ToastUtil.show(jsonObjectData.getMsg());
                        // On a nonzero code the listener gets no error call; the toast above is
                        // the only feedback.
                        if (code != 0) {
                            return;
                        }
                        JSONObject liveOrderBuyBean = jsonObjectData.getInfo_0();
                        String payMoney = liveOrderBuyBean.getString("money");
                        // pay id "5" is settled by the server directly, no payment presenter needed
                        if (code == 0 && StringUtil.equals("5", payId)) {
                            if (mListner != null) {
                                mListner.onSuccess();
                            }
                            return;
                        }
                        // This local shadows the field. The pay call uses the "orderid" the server
                        // returns, not the number the caller passed in.
                        String orderId = liveOrderBuyBean.getString("orderid");
                        if (mPayPresenter == null) {
                            mPayPresenter = new PayPresenter(mContext);
                        }
                        // The callback reads mListner when it fires, so the listener current at
                        // that moment is notified.
                        mPayPresenter.setPayCallback(new PayCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(R.string.pay_success);
                                if (mListner != null) {
                                    mListner.onSuccess();
                                }
                            }

                            @Override
                            public void onFailed() {
                                if (mListner != null) {
                                    // A payment failure is reported as the fixed code -1.
                                    mListner.onError(-1);
                                }
                            }
                        });
                        mPayPresenter.pay(payId, payMoney, WordUtil.getString(R.string.goods), liveOrderBuyBean, orderId);
                    }

                }
        );
    }


    /**
     * Releases the presenter and drops the activity; a later buy() creates a new PayPresenter.
     */
    public void onClear() {
        if (mPayPresenter != null) {
            mPayPresenter.release();
            mPayPresenter = null;
        }
        mContext =null;
    }

    public void setListner(IBuyer.Listner listner) {
        mListner = listner;
    }
}
