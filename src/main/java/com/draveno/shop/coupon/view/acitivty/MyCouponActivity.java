/*
 * Shows the user's coupons on two swipeable pages, unused and expired, under a tab indicator whose
 * titles carry each count. init wires the indicator, pager and page adapter together. Each page is
 * a CouponListProxy that fetches its own type from CouponAPI, and every response passes through
 * valueData. valueData rewrites the shared title list from the server counts and stamps each bean
 * with its page's status.
 */
package com.draveno.shop.coupon.view.acitivty;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.JsonUtil;
import com.draveno.shop.R;
import com.draveno.shop.adapter.CouponIndicatorAdapter;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.proxy.CouponListProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCouponActivity extends BaseActivity {

    /**
     * Shared by both pages and the indicator adapter: the unused title sits at index 0 and the
     * expired title at index 1.
     */
    private List<String> mTitleArray;
    private MagicIndicator mIndicator;
    private MyViewPager mViewPager;
    private CouponIndicatorAdapter mCouponIndicatorAdapter;
    private List<CouponListProxy> mViewProxyList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void init() {
        setTabTitle(R.string.coupon_tip0);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // The titles must exist before the indicator adapter is built, so they start with zero
        // counts until the first response arrives.
        initTitleArray(0, 0);
        initViewProxy();
        mCouponIndicatorAdapter = new CouponIndicatorAdapter(mTitleArray, this, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mCouponIndicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        new ViewProxyPageAdapter(getViewProxyMannger(), mViewProxyList).attachViewPager(mViewPager);
        // Binding makes pager swipes move the indicator selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * 初始化指示器数据
     */
    private void initTitleArray(int unUse, int expire) {
        // Refilling the same list object keeps the reference already passed to
        // CouponIndicatorAdapter current.
        if (mTitleArray == null) {
            mTitleArray = new ArrayList<>();
        } else {
            mTitleArray.clear();
        }
        mTitleArray.add(getString(R.string.coupon_tip1, String.valueOf(unUse)));
        mTitleArray.add(getString(R.string.coupon_tip2, String.valueOf(expire)));
    }

    private void initViewProxy() {
        mViewProxyList = new ArrayList<>(2);
        // Pages follow add order: the first asks for type 1 and marks its beans status 1, the
        // second uses type 2 and status 2.
        CouponListProxy noUserProxy = new CouponListProxy() {
            @Override
            public Observable<List<CouponBean>> getData(int page) {
                return CouponAPI.getMyCouponList(1, page)
                        .map(new Function<Data<JSONObject>, List<CouponBean>>() {
                            @Override
                            public List<CouponBean> apply(Data<JSONObject> data) throws Exception {
                                JSONObject jsonObject = data.getInfo_0();
                                return valueData(jsonObject, 1);
                            }
                        });
            }
        };

        CouponListProxy expireProxy = new CouponListProxy() {
            @Override
            public Observable<List<CouponBean>> getData(int page) {
                return CouponAPI.getMyCouponList(2, page)
                        .map(new Function<Data<JSONObject>, List<CouponBean>>() {
                            @Override
                            public List<CouponBean> apply(Data<JSONObject> data) throws Exception {
                                JSONObject jsonObject = data.getInfo_0();
                                return valueData(jsonObject, 2);
                            }
                        });

            }
        };
        mViewProxyList.add(noUserProxy);
        mViewProxyList.add(expireProxy);
    }


    private List<CouponBean> valueData(JSONObject jsonObject, int status) {
        // Either page's response refreshes both counts: unuse 3 and expired 5 give titles built
        // from "3" and "5", whichever tab loaded.
        initTitleArray(jsonObject.getIntValue("unuse"), jsonObject.getIntValue("expired"));
        // Guards the case where valueData runs before init has built the indicator adapter.
        if (mCouponIndicatorAdapter != null) {
            mCouponIndicatorAdapter.notifyTitle(mTitleArray);
        }
        List<CouponBean> dataList = JsonUtil.getData(jsonObject.getJSONArray("list"), CouponBean.class);
        for (CouponBean bean : dataList) {
            // Each bean is tagged with its page status, 1 for unused or 2 for expired.
            bean.setStatus(status);
        }
        return dataList;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
