/*
 * Shows the user's homework as three swipeable tabs, each a HomeworkListViewProxy that differs
 * only by its type value. init builds the proxies, attaches them to the pager through
 * ViewProxyPageAdapter, and then connects a tab indicator whose titles follow the same order. The
 * title at index i therefore labels the list built with type i.
 */
package com.draveno.homework.view.activity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.homework.R;
import com.draveno.homework.view.viewproxy.HomeworkListViewProxy;
import com.draveno.inside.adapter.GreenNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的作业
 */
public class MyHomeWorkActivity extends BaseActivity {

    private MagicIndicator mIndicator;
    private MyViewPager mViewPager;

    @Override
    public void init() {
        setTabTitle(R.string.my_home_work);
        mIndicator=findViewById( R.id.indicator);
        mViewPager=findViewById(R.id.viewPager);
        // A limit of 3 with only three pages keeps every list page alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);

        List<BaseViewProxy> viewProxies = initViewProxy();

        new ViewProxyPageAdapter(getViewProxyMannger(), viewProxies).attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // These titles must stay in the same order as the proxies from initViewProxy, or tabs
        // would label the wrong list.
        String[] tabName = {getString(R.string.wait_compelte), getString(R.string.compeleted),
                getString(R.string.have_time_out)};
        GreenNavigatorAdapter greenNavigatorAdapter = new GreenNavigatorAdapter(
                tabName, this, mViewPager, false);
        commonNavigator.setAdapter(greenNavigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Returns the three proxies with setType values 0, 1 and 2, in tab order.
     */
    private List<BaseViewProxy> initViewProxy() {
        List<BaseViewProxy> list = new ArrayList<>(3);
        HomeworkListViewProxy homeworkListViewProxyA =new HomeworkListViewProxy();
        homeworkListViewProxyA.setType(0);

        HomeworkListViewProxy homeworkListViewProxyB =new HomeworkListViewProxy();
        homeworkListViewProxyB.setType(1);

        HomeworkListViewProxy homeworkListViewProxyC =new HomeworkListViewProxy();
        homeworkListViewProxyC.setType(2);

        list.add(homeworkListViewProxyA);
        list.add(homeworkListViewProxyB);
        list.add(homeworkListViewProxyC);
        return list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_home_work;
    }
}
