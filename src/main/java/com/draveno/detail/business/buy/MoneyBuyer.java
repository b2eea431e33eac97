/*
 * Buys projects with money. The caller first sets order details (address, method, coupon,
 * integral, pink data, total price). buy then opens a payment-method dialog, or requests a free
 * order directly. Both paths go through getPayMessage, which turns the projects into a goods JSON
 * array and calls the exam or general pay endpoint depending on mMethod. Order info returned for a
 * chosen method goes to PayPresenter, whose callback reports success or PAY_FAILED to the
 * listener.
 */
package com.draveno.detail.business.buy;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.inside.bean.ProjectBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 功能描述：针对使用金币购买的购买器
 */
public class MoneyBuyer implements IBuyer {
    protected FragmentActivity mContext;
    private List<? extends ProjectBean> mProjectBeanList;
    protected PayPresenter mPayPresenter;
    protected String mAddressId;
    protected String mIntegral;
    protected int mMethod;
    /**
     * The value -1 means the total is unset, and getGoodsPrice then sums the bean prices instead.
     */
    protected double mTotalPrice=-1;
    private String mCouponId;
    private String mPinkId;
    private int mIsPink;
    private String mMsg;
    private String mPinkNum;
    private String testId;

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public MoneyBuyer(@Nullable FragmentActivity context) {
        mContext = context;
        mPayPresenter = new PayPresenter(context);
    }

    @Override
    public void buy(List<? extends ProjectBean> beanList, Listner listner) {
        if (beanList == null || mContext == null) return;
        mProjectBeanList = beanList;
        // Only a positive preset total opens the payment dialog. Both unset (-1) and 0 take the
        // free path, even if the beans carry prices.
        if(mTotalPrice>0){
            openChargePayDialog(mTotalPrice+"", listner);
        }else{
            onChargeClickByFree(listner);
        }
    }

    /**
     * This overload reuses the bean list from an earlier buy call and does not check the context,
     * so the activity must still be set.
     */
    public void buy( Listner listner) {
        if(mTotalPrice>0){
            openChargePayDialog(mTotalPrice+"", listner);
        }else{
            onChargeClickByFree(listner);
        }
    }

    /**
     * 打开选择支付方式的弹窗
     */
    public void openChargePayDialog(String money, Listner listner) {
        ChargePayDialogFragment chargePayDialogFragment = new ChargePayDialogFragment();
        chargePayDialogFragment.setMoneyString(money);
        chargePayDialogFragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean bean) {
                MoneyBuyer.this.onChargeClick(bean, listner);
            }
        });
        chargePayDialogFragment.show(mContext.getSupportFragmentManager());
    }

    private void onChargeClickByFree(Listner listner) {
        // Sends payment id "0". The server message is always toasted; code 0 calls onSuccess and
        // any other code is passed to onError.
        getPayMessage("0").subscribe(new DialogObserver<Data<JSONObject>>(mContext) {
            @Override
            public void onNextTo(Data<JSONObject> data) {
                ToastUtil.show(data.getMsg());
                int code = data.getCode();
                if (code != 0) {
                    if(listner!=null){
                        listner.onError(code);
                    }
                } else {
                    if(listner!=null){
                        listner.onSuccess();
                    }
                }
            }
        });
    }


    @Override
    public void clear() {
        // With the context null, later buy(list, listener) calls return at once.
        mContext=null;
        if (mPayPresenter != null) {
            mPayPresenter.release();
            mPayPresenter = null;
        }
        // Cancels pending requests registered under this tag with the shared request manager.
        RequestFactory.getRequestManager().cancle("ExamQuestionBean");
    }
    public void onChargeClick(CoinPayBean coinPayBean, Listner listener) {
        // After clear the presenter is null, so a late dialog click reports error code 0 instead
        // of paying.
        if (mPayPresenter == null || coinPayBean == null) {
            if(listener!=null){
                listener.onError(0);
            }
            return;
        }

        getPayMessage(coinPayBean.getId()).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> data) {

                int code = data.getCode();
                if (code != 0) {
                    ToastUtil.show(data.getMsg());
                }
                // Id "5" reports success as soon as the server returns code 0. Processing still
                // continues below, so that reply's order info also reaches the presenter.
                if (code == 0) {
                    if (StringUtil.equals("5", coinPayBean.getId())) {
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    }
                }
                // ERROR_BACK ends here with onError and skips the order-info step.
                if (code == Listner.ERROR_BACK) {
                    if(listener!=null){
                        listener.onError(code);
                    }
                    return;
                }
                // Any code other than ERROR_BACK, including other failures, goes on to read the
                // order info and start payment, if the reply holds one.
                JSONObject info_0 = data.getInfo_0();
                // Without order info there is nothing to pay. A non-zero code is reported, while
                // code 0 ends without a callback.
                if (info_0 == null) {
                    if (code != 0 && listener != null) {
                        listener.onError(code);
                    }
                    return;
                }
                String oderId = info_0.getString("orderid");
                mPayPresenter.setPayCallback(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(R.string.pay_success);
                       if(listener!=null){
                           listener.onSuccess();
                       }
                    }

                    @Override
                    public void onFailed() {

                        if(listener!=null){
                            listener.onError(IBuyer.Listner.PAY_FAILED);
                        }
                    }
                });
                // The callback set just above turns this payment's result into onSuccess or
                // onError with PAY_FAILED.
                mPayPresenter.pay(coinPayBean.getId(), getGoodsPrice(),
                        WordUtil.getString(R.string.goods), info_0, oderId);

            }
        });
    }


    public Observable<Data<JSONObject>> getPayMessage(String payId) {
        String goodsData = getGoodsData();
        // Method 3 uses the exam endpoint with only payId and testId, so goods, address, coupon
        // and pink fields are not sent. goodsData is still built first in both cases.
        if(mMethod==3){
            return DetailApi.getExamPayMessage(payId,testId);
        }else{
            return DetailApi.getPayMessage(payId,mAddressId, mMethod,
                    goodsData, mIntegral,mCouponId,mIsPink,mPinkId,mPinkNum);
        }
    }
    private String getGoodsData() {
        JSONArray dataArray = new JSONArray();
        if (this.mProjectBeanList != null) {
            for (ProjectBean projectBean : mProjectBeanList) {
                JSONObject object = new JSONObject();
                // Project type 5 is sent as type 1, and every other project type is sent as 0.
                if(projectBean.getProjectType()==5){
                    object.put("type", 1);
                }else{
                    object.put("type", 0);
                }
                int seckill = projectBean.getIsseckill();
                // isseckill is remapped: 2 or more becomes 1, 1 becomes 0, and other values pass
                // through unchanged. For example, beans with 3, 1 and 0 send 1, 0 and 0.
                if (seckill >= 2) {
                    seckill=1;
                }else if (seckill == 1) {
                    seckill=0;
                }

                object.put("typeid", projectBean.getId());
                object.put("isseckill", seckill);
                dataArray.add(object);
            }
        }
        return dataArray.toJSONString();
    }
    public String getGoodsPrice() {
        // A preset total takes priority. Otherwise bean prices are summed, so 10 and 20.5 give
        // "30.5", and a negative sum is sent as "0.0".
        if(mTotalPrice!=-1){
            return Double.toString(mTotalPrice);
        }
        double totalPrice = 0;
        double price = 0;

        for (ProjectBean bean:mProjectBeanList) {
            totalPrice += bean.getNumberPrice();
        }
        return Double.toString(totalPrice < 0 ? price : totalPrice);
    }


    public String getMsg() {
        return mMsg;
    }
    /**
     * Stored and passed unchanged to DetailApi.getPayMessage; the exam endpoint does not receive
     * them.
     */
    public void setPinkData(String id, int is_pink, String num) {
        mPinkId = id;
        mIsPink = is_pink;
        mPinkNum = num;
    }

    /**
     * 设置优惠券id
     */
    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    /**
     * 设置积分抵用
     */
    public void setIntegral(String integral) {
        mIntegral = integral;
    }

    public void setAddressId(String addressId) {
        mAddressId = addressId;
    }
    public void setMethod(int method){
        mMethod=method;
    }
    public void setTotalPrice(double totalPrice){
        mTotalPrice=totalPrice;
    }
}
