/*
 * Shows coupons the user can claim, one layout per row: each row gets the common coupon fields,
 * then either a received badge or a claim button depending on getIsreceive.
 */
package com.draveno.shop.coupon.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ViewUtil;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

public class GetCouponAdapter extends BaseRecyclerAdapter<CouponBean, BaseReclyViewHolder> {

    public GetCouponAdapter(List<CouponBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_get_coupon;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder baseViewHolder, CouponBean coupon) {
        CouponAdapterHelper.commonConvert(baseViewHolder, coupon);
        int isReceive = coupon.getIsreceive();
        View btnGet = baseViewHolder.getView(R.id.btn_get);
        ImageView imgCouponState = baseViewHolder.getView(R.id.img_coupon_state);
        // A value of 1 means the coupon is already claimed, so the badge is shown and the button
        // hidden; INVISIBLE keeps the button's space so the row does not shift.
        if (isReceive == 1) {
            baseViewHolder.setImageDrawable(R.drawable.icon_coupon_received,R.id.img_coupon_state);
            ViewUtil.setVisibility(imgCouponState, View.VISIBLE);
            ViewUtil.setVisibility(btnGet, View.INVISIBLE);
        } else {
            ViewUtil.setVisibility(imgCouponState, View.INVISIBLE);
            ViewUtil.setVisibility(btnGet,View.VISIBLE);
            baseViewHolder.setOnChildClickListner(R.id.btn_get,mOnClickListener);
        }
    }
}
