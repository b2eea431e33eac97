/*
 * Works out what a total costs after a coupon, never below zero.
 */
package com.draveno.shop.coupon.business;

import com.draveno.common.utils.StringUtil;
import com.draveno.shop.coupon.bean.CouponBean;

public class CouponHelper {

    public static double measureCoupon(double total, CouponBean coupon) {
        double discount;
        if (coupon.getType() == 2) {//打折
            // Type 2 multiplies by limit tenths, so "8" on 100 gives about 80. Other types
            // subtract the limit, so "20" off 15 gives -5, which is returned as 0.
            discount = (StringUtil.toInt(coupon.getLimit()) * 0.1f * total);
        } else {//使用优惠券
            discount = (total - StringUtil.toDouble(coupon.getLimit()));
        }
        return discount < 0 ? 0 : discount;
    }
}
