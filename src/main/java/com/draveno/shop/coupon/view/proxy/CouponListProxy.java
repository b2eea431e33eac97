/*
 * Abstract paged coupon list inside a refresh view, where subclasses supply each page through
 * getData and the refresh view's listener forwards every page request to it. initView wires the
 * layout, the adapter, the empty-list tip and item-child clicks, then starts the first load with
 * initData. A tap on an item's use button needs a login: logged-out users are sent to login
 * instead, while logged-in users close the hosting screen and post 0 on the "main_event" bus
 * channel.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.RouteUtil;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.CouponListAdapter;
import com.draveno.shop.coupon.bean.CouponBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 优惠券列表
 */
public abstract class CouponListProxy<T extends CouponBean> extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<CouponBean> {


    private RxRefreshView<CouponBean> mRefreshView;
    private CouponListAdapter mCouponListAdapter;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mCouponListAdapter = new CouponListAdapter(null);
        mRefreshView.setAdapter(mCouponListAdapter);
        mRefreshView.setNoDataTip(R.string.coupon_tip3);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<CouponBean>() {
            @Override
            public Observable<List<CouponBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void compelete(List<CouponBean> data) {

            }
        });
        mCouponListAdapter.setOnItemChildClickListener2(this);
        mRefreshView.initData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_coupon_list;
    }


    public abstract Observable<List<CouponBean>> getData(int page);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, CouponBean s, View view) {
        // The login check comes before the view id is read, so no child view click, including the
        // use button, acts for a logged-out user.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_use) {
            goUse();
        }
    }

    /***
     * 去使用优惠券
     */
    private void goUse() {
        // The hosting activity is finished before the post, so anything listening on "main_event"
        // receives 0 after this screen has been told to close.
        finish();
        LiveEventBus.get("main_event", Integer.class).post(0);
    }


}
