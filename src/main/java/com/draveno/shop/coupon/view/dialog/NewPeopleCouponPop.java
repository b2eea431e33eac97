/*
 * Centered popup that lists the coupons handed in through setData and offers two buttons: one
 * opens MyCouponActivity and closes the popup, the other only closes it. init builds the list from
 * whatever mData holds when it runs, so setData has to be called first for coupons to appear.
 */
package com.draveno.shop.coupon.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.pop.BaseCenterPopView;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.NewCouponAdapter;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.acitivty.MyCouponActivity;

import java.util.List;

/**
 * 新人优惠券领取弹窗
 */
public class NewPeopleCouponPop extends BaseCenterPopView implements View.OnClickListener {


    private RecyclerView mReclyView;
    private List<CouponBean> mData;
    private NewCouponAdapter mCouponAdapter;

    public NewPeopleCouponPop(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void init() {
        super.init();
        mReclyView = findViewById(R.id.reclyView);

        // The adapter gets the list mData refers to at this moment; a later setData replaces the
        // field but not the list given here.
        mCouponAdapter = new NewCouponAdapter(mData);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getContext()).settingRecyclerView(mReclyView);
        mReclyView.setAdapter(mCouponAdapter);

        findViewById(R.id.btn_look_coupon).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_new_people;
    }

    public void setData(List<CouponBean> data) {
        mData = data;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_look_coupon) {
            lookCoupon();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    /***
     * 查看优惠券
     */
    private void lookCoupon() {
        Context context = getContext();
        // The activity is started from the popup's own context, and dismiss follows so the popup
        // closes once the coupon screen is opened.
        context.startActivity(new Intent(context, MyCouponActivity.class));
        dismiss();
    }


}
