/*
 * Binds a user's coupon list in a RecyclerView with two row layouts, chosen by each bean's item
 * type, and fills both through CouponAdapterHelper.
 */
package com.draveno.shop.coupon.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

public class CouponListAdapter extends BaseMutiRecyclerAdapter<CouponBean, BaseReclyViewHolder> {

    public CouponListAdapter(List<CouponBean> data) {
        super(data);
        // The keys 1 and 2 must match the values CouponBean.getItemType returns: type 1 gets the
        // usable-coupon layout and type 2 the invalid one.
        addItemType(1, R.layout.item_recly_default_coupon);
        addItemType(2, R.layout.item_recly_defult_coupon_invalid);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder baseViewHolder, CouponBean couponBean) {
        CouponAdapterHelper.commonConvert(baseViewHolder, couponBean);
        if (couponBean.getItemType() == 1) {
            // Only type 1 rows forward btn_use clicks to mOnClickListener, so invalid coupons
            // never react to the button.
            baseViewHolder.setOnChildClickListner(R.id.btn_use, mOnClickListener);
        }
    }
}
