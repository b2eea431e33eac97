/*
 * Coupon bean that can sit in a radio list: it stores its own checked flag and reports item type 0
 * for the placeholder id "-1" and 1 for any other id, matching UseCouponAdapter's layouts.
 */
package com.draveno.shop.coupon.bean;

import com.draveno.common.adapter.radio.IMutiRadioChecker;
import com.draveno.common.utils.StringUtil;

/**
 * 实际使用的优惠券,
 */
public class SelectCouponBean extends CouponBean implements IMutiRadioChecker {
    public static final String ID_NO_SELECT = "-1";
    private boolean isChecked;

    @Override
    public String getContent() {
        return title;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public int getItemType() {
        if (StringUtil.equals(ID_NO_SELECT, id)) {
            return 0;
        }
        return 1;
    }
}
