/*
 * Abstract paged list of selectable coupons, where subclasses supply the pages through getData.
 * Its adapter reports picks to the listener given by setOnSelectListner, and after each completed
 * load it reselects the coupon whose id matches the bean from setSelectCouponBean. The listener is
 * passed to the adapter only in initView, so it must be set before then, while the preselected
 * bean is read again at each completion.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.ViewGroup;

import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.UseCouponAdapter;
import com.draveno.shop.coupon.bean.SelectCouponBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 可使用的优惠券列表
 */
public abstract class SelectUseCouponListProxy extends RxViewProxy {


    private RxRefreshView<SelectCouponBean> mRefreshView;
    private UseCouponAdapter mCouponListAdapter;
    private BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> mOnSelectListner;
    private SelectCouponBean mSelectCouponBean;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        // The adapter starts with no data; rows arrive only through the refresh view's loads.
        mCouponListAdapter = new UseCouponAdapter(null, 2);
        mRefreshView.setAdapter(mCouponListAdapter);
        mRefreshView.setNoDataTip(R.string.coupon_tip3);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<SelectCouponBean>() {
            @Override
            public Observable<List<SelectCouponBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void compelete(List<SelectCouponBean> data) {
                // This runs after every completed load, not only the first, so the default
                // selection is applied again each time; with no preset bean, nothing is
                // preselected.
                if (mSelectCouponBean != null) {
                    mCouponListAdapter.setDefaultSelect(mSelectCouponBean.getId());
                }
            }
        });
        mCouponListAdapter.setOnSelectListner(mOnSelectListner);
        mRefreshView.initData();
    }


    public void setOnSelectListner(BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    public void setSelectCouponBean(SelectCouponBean selectCouponBean) {
        mSelectCouponBean = selectCouponBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_coupon_list;
    }


    public abstract Observable<List<SelectCouponBean>> getData(int page);


}
