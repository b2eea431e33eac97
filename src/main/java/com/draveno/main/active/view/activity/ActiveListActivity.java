/*
 * Hosts two pages of activities in a ViewPager with a tab indicator above it. Each page is an
 * ActiveListViewProxy given a status: 0 for the first tab and 1 for the second. The tab titles are
 * listed in the same order, so reordering the pages means reordering the titles too.
 */
package com.draveno.main.active.view.activity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.main.R;
import com.draveno.main.active.view.proxy.ActiveListViewProxy;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class ActiveListActivity extends BaseActivity {

    private MagicIndicator mIndicator;
    private MyViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        List<BaseViewProxy> views = initViewProxy();
        // The page adapter takes the proxies through the activity's view proxy manager and
        // attaches itself to the pager.
        final ViewProxyPageAdapter viewProxyPageAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), views);
        viewProxyPageAdapter.attachViewPager(mViewPager);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs across the full indicator width.
        commonNavigator.setAdjustMode(true);
        String[] titles = new String[]{getString(R.string.active_tip2), getString(R.string.active_tip3)};
        CommonNavigatorAdapter navigatorAdapter =  new GreenNavigatorAdapter(titles,this, mViewPager, false);
        commonNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with pager swipes and page changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    private List<BaseViewProxy> initViewProxy(){
        List<BaseViewProxy> viewProxies = new ArrayList<>(3);
        ActiveListViewProxy activeListViewProxy = new ActiveListViewProxy();
        activeListViewProxy.setStatus(0);
        viewProxies.add(activeListViewProxy);

        ActiveListViewProxy activeListViewProxy2 = new ActiveListViewProxy();
        activeListViewProxy2.setStatus(1);
        viewProxies.add(activeListViewProxy2);

        return viewProxies;
    }
}
