/*
 * Contract for a purchase strategy: buy starts a purchase of a list of projects and reports the
 * outcome through Listner, and clear releases the buyer. The negative codes are local failures;
 * other codes come from the pay replies.
 */
package com.draveno.detail.business.buy;

import com.draveno.inside.bean.ProjectBean;

import java.util.List;

/**
 * 功能描述：购买器接口
 */
public interface IBuyer {

    void buy(List<? extends ProjectBean> beanList , Listner listner);

    void clear();

    /**
     * 支付监听
     */
    interface Listner {
        /**
         * 未知错误
         */
        int UNKOWN = -1;

        /**
         * 支付失败
         */
        int PAY_FAILED = -2;

        int ERROR_BACK = 970;

        void onSuccess();

        void onError(int errorCode);

        void onCancle();

    }
}
