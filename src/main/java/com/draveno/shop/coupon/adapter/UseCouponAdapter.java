/*
 * Radio-style list for picking one coupon to apply: a bean with id "-1" renders as the type 0
 * bottom row and every other bean as a full coupon row, while BaseMutiRadioAdapter tracks the
 * checked item starting from checkIndex.
 */
package com.draveno.shop.coupon.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.SelectCouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

/**
 * 实际使用的优惠券
 */

public class UseCouponAdapter extends BaseMutiRadioAdapter<SelectCouponBean> {


    public UseCouponAdapter(List<SelectCouponBean> data, int checkIndex) {
        super(data, checkIndex);
        addItemType(0, R.layout.item_select_coupon_bottom);
        addItemType(1, R.layout.item_recly_user_coupon_list);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, SelectCouponBean item) {
        super.convert(holder, item);
        // The type 0 row is left to the base class, since it has no coupon fields to fill.
        if (holder.getItemViewType() != 0) {
            CouponAdapterHelper.commonConvert(holder, item);
        }
    }

    @Override
    public int checkId() {
        return R.id.btn_use;
    }
}
