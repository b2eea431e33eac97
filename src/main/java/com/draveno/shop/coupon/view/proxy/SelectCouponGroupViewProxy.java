/*
 * Two-tab dialog for picking a coupon against an order amount: a ViewPager holds two list proxies,
 * and a MagicIndicator above it shows their titles with counts. The first tab is a selectable list
 * backed by a type 1 request and the second a plain CouponListProxy backed by a type 2 request;
 * both call CouponAPI.getUseCouponList with mOrderMoney and the page. Each response carries
 * cannums and unnums, and whichever tab loads rebuilds both titles from them. The selected coupon
 * and the select listener must be set before initView, which hands them to the first tab, while
 * the order amount is read at each request.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.JsonUtil;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.adapter.CouponIndicatorAdapter;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.bean.SelectCouponBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SelectCouponGroupViewProxy extends DialogViewProxy implements View.OnClickListener {
    private ImageView mBtnClose;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private List<RxViewProxy> mViewProxyList;
    private CouponIndicatorAdapter mCouponIndicatorAdapter;
    /**
     * Both tabs read this field at request time rather than copying it, so setOrderMoney takes
     * effect for any load made after it.
     */
    private double mOrderMoney;
    private BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> mSelectOnSelectListner;
    /**
     * A single list object that initTitleArray fills and reuses, passed both to the indicator
     * adapter's constructor and to later notifyTitle calls.
     */
    private List<String> mTitleArray;
    private SelectCouponBean mSelectCoupon;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mBtnClose = findViewById(R.id.btn_close);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        mBtnClose.setOnClickListener(this);
        // The titles must exist before the indicator adapter is built, so they start with counts
        // of 0 and are replaced once a tab's data arrives.
        initTitleArray(0, 0);
        initViewProxy();
        mCouponIndicatorAdapter = new CouponIndicatorAdapter(mTitleArray, getActivity(), mViewPager);
        mCouponIndicatorAdapter.setEableScale(false);
        mCouponIndicatorAdapter.setEableBold(true);
        mCouponIndicatorAdapter.setTextSize(14);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mCouponIndicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        ViewProxyPageAdapter viewProxyPageAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), mViewProxyList);
        viewProxyPageAdapter.attachViewPager(mViewPager);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void initViewProxy() {
        mViewProxyList = new ArrayList<>(2);
        SelectUseCouponListProxy selectUseCouponListProxy = new SelectUseCouponListProxy() {
            @Override
            public Observable<List<SelectCouponBean>> getData(int page) {
                // Type 1 is the request behind the first tab; the map turns the wrapped JSON into
                // list rows and refreshes the tab titles as a side effect.
                return CouponAPI.getUseCouponList(1, page, mOrderMoney)
                        .map(new Function<Data<JSONObject>, List<SelectCouponBean>>() {
                            @Override
                            public List<SelectCouponBean> apply(Data<JSONObject> jsonObjectData) throws Exception {
                                JSONObject data = jsonObjectData.getInfo_0();
                                int canNums = data.getIntValue("cannums");
                                int unNums = data.getIntValue("unnums");
                                JSONArray jsonArray = data.getJSONArray("list");
                                initTitleArray(canNums, unNums);
                                // The check skips the title refresh if the indicator adapter is
                                // not built yet; mTitleArray is still updated either way.
                                if(mCouponIndicatorAdapter!=null){
                                    mCouponIndicatorAdapter.notifyTitle(mTitleArray);
                                }
                                List<SelectCouponBean> list = JsonUtil.getData(jsonArray, SelectCouponBean.class);
                                // An extra entry whose only set field is id "-1" is appended after
                                // the server's coupons, so even an empty server list yields one
                                // row.
                                SelectCouponBean selectCouponBean = new SelectCouponBean();
                                selectCouponBean.setId("-1");
                                list.add(selectCouponBean);
                                return list;
                            }
                        });
            }
        };
        // The selected coupon and the listener are passed on here, so calling the setters after
        // initView does not reach this tab.
        selectUseCouponListProxy.setSelectCouponBean(mSelectCoupon);
        selectUseCouponListProxy.setOnSelectListner(mSelectOnSelectListner);
        CouponListProxy couponListProxy = new CouponListProxy() {
            @Override
            public Observable<List<CouponBean>> getData(int page) {
                // Type 2 feeds the second tab, with the same count parsing and title refresh as
                // the first.
                return CouponAPI.getUseCouponList(2, page, mOrderMoney)
                        .map(new Function<Data<JSONObject>, List<CouponBean>>() {
                            @Override
                            public List<CouponBean> apply(Data<JSONObject> jsonObjectData) throws Exception {
                                JSONObject data = jsonObjectData.getInfo_0();
                                int canNums = data.getIntValue("cannums");
                                int unNums = data.getIntValue("unnums");
                                JSONArray jsonArray = data.getJSONArray("list");
                                initTitleArray(canNums, unNums);
                                if(mCouponIndicatorAdapter!=null){
                                    mCouponIndicatorAdapter.notifyTitle(mTitleArray);
                                }
                                List<CouponBean> list = JsonUtil.getData(jsonArray, CouponBean.class);
                                for (CouponBean couponBean : list) {
                                    // Every coupon in this tab is given status 2, overriding
                                    // whatever status the server sent.
                                    couponBean.setStatus(2);
                                }
                                return list;
                            }
                        });
            }
        };
        mViewProxyList.add(selectUseCouponListProxy);
        mViewProxyList.add(couponListProxy);
    }

    public void setSelectOnSelectListner(BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> selectOnSelectListner) {
        mSelectOnSelectListner = selectOnSelectListner;
    }

    public void setSelectCoupon(SelectCouponBean selectCoupon) {
        mSelectCoupon = selectCoupon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_coupon_group;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Clears and refills the same list rather than replacing it. For example, canNums 3 and
     * useNums 5 give two titles, coupon_tip9 formatted with "3" and then coupon_tip10 with "5", in
     * the same order as the tabs.
     */
    private void initTitleArray(int canNums, int useNums) {

        if (mTitleArray == null) {
            mTitleArray = new ArrayList<>();
        } else {
            mTitleArray.clear();
        }

        mTitleArray.add(getString(R.string.coupon_tip9, String.valueOf(canNums)));
        mTitleArray.add(getString(R.string.coupon_tip10, String.valueOf(useNums)));
    }

    public void setOrderMoney(double orderMoney) {
        mOrderMoney = orderMoney;
    }

    @Override
    public void onClick(View view) {
        // Only the close button uses this listener, so every click here dismisses the dialog.
        dismiss();
    }
}
