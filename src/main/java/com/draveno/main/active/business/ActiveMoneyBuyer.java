/*
 * Runs the paid enrollment flow. buyBook remembers the activity id and contact details and shows
 * the payment-method dialog. Picking a method stores its id and calls buy, which submits the
 * enrollment. On success it either reports success at once or hands the returned order to
 * PayPresenter for payment. Outcomes go to the IBuyer listener, which may be null. onClear
 * releases the presenter and drops the activity reference, so the host should call it when it is
 * torn down.
 */
package com.draveno.main.active.business;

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
import com.draveno.main.active.api.ActiveApi;
import com.draveno.shop.R;

import org.jetbrains.annotations.NotNull;

public class ActiveMoneyBuyer {
    private IBuyer.Listner mListner;
    //支付ID 比如支付宝、微信支付，用于区分支付
    private String payId;

    private FragmentActivity mContext;
    private PayPresenter mPayPresenter;

    /**
     * Captured by buyBook and reused by buy, which runs later from the dialog callback.
     */
    private String shopid,name,phone;

    public void buyBook(FragmentActivity context, String shopid, String name, String phone) {
        mContext = context;

        this.shopid = shopid;
        this.name = name;
        this.phone = phone;

        ChargePayDialogFragment chargePayDialogFragment = new ChargePayDialogFragment();
        chargePayDialogFragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean payBean) {
                payId = payBean.getId();
                buy();
            }
        });

        // Nothing is sent yet; the request starts only when a payment method is clicked.
        chargePayDialogFragment.show(context.getSupportFragmentManager());
    }

    private void buy(){
        ActiveApi.joinActive(shopid,name,phone, payId)
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(@NotNull Data<JSONObject> jsonObjectData) {
                        // The toast shows the server message whether or not the call succeeded.
                        int code = jsonObjectData.getCode();
                        ToastUtil.show(jsonObjectData.getMsg());
                        // A nonzero code ends the flow and passes that code to the listener; no
                        // payment is attempted.
                        if (code != 0) {
                            if (mListner != null) {
                                mListner.onError(code);
                            }
                            return;
                        }
                        JSONObject data = jsonObjectData.getInfo_0();

                        String price = data.getString("money");
                        //payId为5且请求成功时直接回调成功
                        if(code==0&& StringUtil.equals("5",payId)){
                            if(mListner!=null){
                                mListner.onSuccess();
                            }
                            return;
                        }

                        // For other payment methods the server returns an order id, which goes to
                        // PayPresenter together with the amount and the full info object.
                        String orderId = data.getString("orderid");
                        // The presenter is created once and reused across purchases, and a new
                        // callback is set on it for each attempt.
                        if(mPayPresenter==null){
                            mPayPresenter = new PayPresenter(mContext);
                        }

                        mPayPresenter.setPayCallback(new PayCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(R.string.pay_success);
                                if(mListner!=null){
                                    mListner.onSuccess();
                                }
                            }

                            @Override
                            public void onFailed() {
                                if(mListner!=null){
                                    // Payment failures are reported with code -1.
                                    mListner.onError(-1);
                                }
                            }
                        });

                        //开始支付
                        mPayPresenter.pay(payId,price, WordUtil.getString(R.string.goods),data,orderId);

                    }
                });
    }




    /**
     * After clearing, a later buyBook call supplies a fresh context, and buy recreates the
     * presenter when needed.
     */
    public void onClear(){
        if(mPayPresenter!=null){
            mPayPresenter.release();
            mPayPresenter = null;
        }
        mContext = null;
    }

    //设置监听器
    public void setListner(IBuyer.Listner listner) {
        // The listener may be left null; every callback checks for null before use.
        mListner = listner;
    }

}
