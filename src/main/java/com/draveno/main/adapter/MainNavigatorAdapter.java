/*
 * Feeds the title array to a CommonNavigator. getCount and getTitleView build one
 * SimplePagerTitleView per title, gray when not selected and in the global colour when selected.
 * getIndicator builds a fixed-width line under the selected title. A click on a title moves the
 * ViewPager to that title's index.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.utils.DpUtil;
import com.draveno.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab strip of titles over a ViewPager: a tap on a title opens its page.
 */
public class MainNavigatorAdapter extends CommonNavigatorAdapter {

    private String[] mTitle;
    private Context mContext;
    private ViewPager mViewPager;

    public MainNavigatorAdapter(String[] title, Context context, ViewPager viewPager) {
        mTitle = title;
        mContext = context;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mTitle == null ? 0 : mTitle.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // Colours are resolved from the constructor's mContext, not from the context passed to
        // this method.
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        titleView.setText(mTitle[index]);
        // Dip units scale the size with screen density but ignore the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own final index. Without a pager the tap does
                // nothing.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line the width set below, DpUtil.dp2px(20), whatever the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(20));
        indicator.setRoundRadius(DpUtil.dp2px(2));
        // A single colour, so the line looks the same on every tab.
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }
}
