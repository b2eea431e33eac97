/*
 * Runs payments for one page. pay passes the channel id, order id and amount to PayChannels. It
 * turns the boolean result into onSuccess or onFailed on the callback given to setPayCallback.
 * release clears both activity and callback, so a result arriving after the page is gone is
 * dropped and later pay calls do nothing.
 */
package com.draveno.common.pay;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import standin.billing.PayChannels;

/**
 * Hands an order to the payment channel the user picked and reports the outcome.
 */
public class PayPresenter {
    private FragmentActivity mActivity;
    private PayCallback mPayCallback;

    public PayPresenter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /**
     * @param payId     the channel
     * @param money     the amount
     * @param goodsName what is bought
     * @param payInfo   the server's pay parameters for the channel
     * @param orderId   the order
     */
    public void pay(String payId, String money, String goodsName, JSONObject payInfo, String orderId) {
        // After release, or when constructed with null, no payment is started and no callback
        // fires.
        if (mActivity == null) {
            return;
        }
        PayChannels.pay(payId, orderId, money, new PayChannels.Callback() {
            @Override
            public void onResult(boolean paid) {
                // The callback is read when the result arrives, not when pay is called, so
                // whatever is set at that moment gets the result.
                if (mPayCallback == null) {
                    return;
                }
                if (paid) {
                    mPayCallback.onSuccess();
                } else {
                    mPayCallback.onFailed();
                }
            }
        });
    }

    public void release() {
        mActivity = null;
        mPayCallback = null;
    }
}
