/*
 * Single-layout adapter whose rows show only the fields CouponAdapterHelper fills; it adds no
 * click wiring or state of its own.
 */
package com.draveno.shop.coupon.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

/**
 * 首页优惠券
 */

public class NewCouponAdapter extends BaseRecyclerAdapter<CouponBean, BaseReclyViewHolder> {

    public NewCouponAdapter(List<CouponBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_page_coupon_list;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder baseViewHolder, CouponBean couponBean) {
        // The helper skips container, tv_title, tv_describe and img_expire when this layout lacks
        // them.
        CouponAdapterHelper.commonConvert(baseViewHolder, couponBean);
    }
}
