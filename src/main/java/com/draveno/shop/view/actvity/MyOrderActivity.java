/*
 * Shows the user's orders on four swipeable pages, each a MyOrderViewProxy set to a type value,
 * with a tab strip kept in step with the pager. forward starts the screen with a page index in the
 * position extra. init reads that index, defaulting to 0, to choose the first page shown. The tab
 * titles and the proxy list are built in the same order, so tab i labels page i.
 */
package com.draveno.shop.view.actvity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.shop.R;
import com.draveno.shop.view.proxy.MyOrderViewProxy;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyOrderActivity extends BaseActivity {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    public static void forward(Context context, int position) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void init() {
        setTabTitle(R.string.my_order_2);
        int position = getIntent().getIntExtra("position", 0);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // With four pages, keeping three off screen on each side means every proxy stays created
        // once it has been shown.
        mViewPager.setOffscreenPageLimit(3);
        List<BaseViewProxy> viewProxyList = initViewProxy();
        ViewProxyPageAdapter adapter = new ViewProxyPageAdapter(getViewProxyMannger(), viewProxyList);

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the four tabs across the full width instead of letting them scroll.
        navigator.setAdjustMode(true);
        String[] titles = new String[]{getString(R.string.all), getString(R.string.order_status_unpay), getString(R.string.order_status_payed)
                , getString(R.string.cancled)};
        navigator.setAdapter(new GreenNavigatorAdapter(titles, this, mViewPager,false));
        mIndicator.setNavigator(navigator);
        // ViewPagerHelper.bind forwards pager scrolling and selection to the indicator, so the tab
        // highlight follows swipes.
        ViewPagerHelper.bind(mIndicator,mViewPager);
        // Attached last, after the indicator is bound, so the starting position reaches the tabs
        // too; this code does not check that position lies in 0 to 3.
        adapter.attachViewPager(mViewPager, position);
    }

    private List<BaseViewProxy> initViewProxy() {
        List<BaseViewProxy> list = new ArrayList<>(4);
        MyOrderViewProxy viewProxyAll = new MyOrderViewProxy();
        // Types go 0, 2, 1, 3 in list order, so the list index is not the type: position 1 from
        // forward opens the proxy with type 2.
        viewProxyAll.setType(0);
        list.add(viewProxyAll);
        MyOrderViewProxy viewProxyNotPay = new MyOrderViewProxy();
        viewProxyNotPay.setType(2);
        list.add(viewProxyNotPay);
        MyOrderViewProxy viewProxyDone = new MyOrderViewProxy();
        viewProxyDone.setType(1);
        list.add(viewProxyDone);
        MyOrderViewProxy viewProxyCanceled = new MyOrderViewProxy();
        viewProxyCanceled.setType(3);
        list.add(viewProxyCanceled);
        return list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


}
