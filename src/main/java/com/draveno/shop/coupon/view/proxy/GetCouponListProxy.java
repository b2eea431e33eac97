/*
 * Paged list of coupons that can be claimed for one project, shown inside a dialog with a close
 * button. setData has to supply the project before loading starts, since every page request reads
 * the project's type and id. Tapping an item's get button sends a receive request, and when the
 * server answers true that coupon is marked received and only its row is redrawn. Requests are
 * tied to the proxy's lifecycle through bindToLifecycle.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.GetCouponAdapter;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 领取优惠券
 */
public class GetCouponListProxy extends DialogViewProxy<ProjectBean> implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<CouponBean>, View.OnClickListener {

    private ProjectBean mData;
    private RxRefreshView<CouponBean> mRefreshView;
    private GetCouponAdapter mCouponListAdapter;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mCouponListAdapter = new GetCouponAdapter(null);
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
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


    public Observable<List<CouponBean>> getData(int page) {
        // mData must be non-null when this runs; its type, taken from ProjectDataHelper.getType
        // with 1, plus its id and the page number make up the request.
        return CouponAPI.getReceiveCouponList(ProjectDataHelper.getType(mData, 1), mData.getId(), page)
                .compose(bindToLifecycle());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, CouponBean s, View view) {
        int id = view.getId();
        if (id == R.id.btn_get) {
            receiveCoupon(s, position);
        }
    }

    /***
     * 领取优惠券
     * @param bean
     */
    protected void receiveCoupon(CouponBean bean, int position) {
        // bean and position are captured at tap time and used when the answer arrives, so the
        // update targets that bean object and that row index.
        CouponAPI.receiveCoupon(bean.getId())
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean bo) {
                        // A false answer leaves the item and its row untouched; only onNextTo is
                        // overridden here, so errors go to DialogObserver's own handling.
                        if (bo) {
                            bean.setIsreceive(1);
                            mCouponListAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_get_coupon_list;
    }

    @Override
    public void setData(ProjectBean data) {
        mData = data;
    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this listener, so any click that reaches here
        // dismisses the dialog.
        dismiss();
    }
}
