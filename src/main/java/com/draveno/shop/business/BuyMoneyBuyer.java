/*
 * Adapts MoneyBuyer to shop orders. Payment info comes from ShopAPI.payOrder, using the string it
 * is given plus an order id stored earlier, and the price is whatever string setMoney last stored.
 */
package com.draveno.shop.business;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.business.buy.MoneyBuyer;
import com.draveno.shop.api.ShopAPI;

import io.reactivex.Observable;

public class BuyMoneyBuyer extends MoneyBuyer {

    private String mMoney;
    private String mOrderId;

    public BuyMoneyBuyer(@Nullable FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Observable<Data<JSONObject>> getPayMessage(String s) {
        // The order id must be set with setOrderId before this is called, or a null id is passed
        // to the request.
        return ShopAPI.payOrder(s, mOrderId);
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    @Override
    public String getGoodsPrice() {
        return mMoney;
    }
}
