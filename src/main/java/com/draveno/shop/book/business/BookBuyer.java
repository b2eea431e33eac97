/*
 * Runs a book purchase from checkout to payment. buyBook records the activity, shop and address,
 * then shows a ChargePayDialogFragment; when the user picks a payment method, its id is stored and
 * buy() posts Shoporders.Create. The response is shown as a toast. A nonzero code goes to the
 * listener as an error, pay id "5" ends in success at once, and any other method goes through a
 * lazily created PayPresenter, whose callback reports the outcome. onClear releases the presenter
 * and drops the activity; the listener is optional and every notification checks it for null.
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

public class BookBuyer {

    /**
     * Written by buyBook and by the dialog callback, then read later by buy(). Calling buyBook
     * again before a response arrives overwrites them.
     */
    private String payId, addrId, shopid;
    /**
     * Kept only so PayPresenter can be built on the first payment. onClear sets it to null.
     */
    private FragmentActivity mContext;
    /**
     * Created once and reused for later purchases; its callback is replaced before each pay call.
     */
    private PayPresenter mPayPresenter;
    private IBuyer.Listner mListner;

    public void buyBook(FragmentActivity fragmentActivity, String shopid, String addrId, String moneyString) {
        mContext = fragmentActivity;
        this.shopid = shopid;
        this.addrId = addrId;
        ChargePayDialogFragment chargePayDialogFragment = new ChargePayDialogFragment();
        // The currency unit is hidden for shop purchases. BookContinueBuyer leaves this setting at
        // its default.
        chargePayDialogFragment.setHideUnit(true);
        chargePayDialogFragment.setMoneyString(moneyString);
        chargePayDialogFragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean bean) {
                // payId has to be stored before buy() runs, because buy() reads it both for the
                // request and for the check on method "5".
                payId = bean.getId();
                buy();
            }
        });
        chargePayDialogFragment.show(fragmentActivity.getSupportFragmentManager());
    }

    private void buy() {
        BookAPI.buyShoporder(shopid, addrId, payId).subscribe(
                new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(@NotNull Data<JSONObject> jsonObjectData) {
                        int code = jsonObjectData.getCode();
                        // The server message is shown as a toast whether the order succeeded or
                        // not.
                        ToastUtil.show (jsonObjectData.getMsg());
                        if (code != 0) {
                            if (mListner != null) {
                                // The server's own nonzero code goes to the listener, so callers
                                // can tell these failures from the -1 sent after a failed payment.
                                mListner.onError(code);
                            }
                            return;
                        }
                        // The first info object holds the order details. "money" is read here but
                        // is used only on the PayPresenter path below.
                        JSONObject liveOrderBuyBean = jsonObjectData.getInfo_0();
                        String payMoney = liveOrderBuyBean.getString("money");
                        // pay id "5" is settled by the server directly, no payment presenter needed
                        if (code == 0 && StringUtil.equals("5", payId)) {
                            if (mListner != null) {
                                mListner.onSuccess();
                            }
                            return;
                        }
                        String orderId = liveOrderBuyBean.getString("orderid");
                        if (mPayPresenter == null) {
                            mPayPresenter = new PayPresenter(mContext);
                        }
                        // The callback reads mListner when it fires, not when it is set, so a
                        // listener set after pay() still gets the result.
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
                                    // A payment failure has no server code, so the fixed code -1
                                    // is reported instead.
                                    mListner.onError(-1);
                                }
                            }
                        });
                        // The order's info object and its "orderid" are passed on with the method,
                        // the amount and a goods label.
                        mPayPresenter.pay(payId, payMoney, WordUtil.getString(R.string.goods), liveOrderBuyBean, orderId);
                    }

                }
        );
    }


    /**
     * After this call, a later buy() builds a new PayPresenter; the listener is kept.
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
