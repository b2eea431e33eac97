/*
 * Supplies a MagicIndicator CommonNavigator with one tab per string in the title array, plus a
 * single rounded line indicator in the R.color.global color. When isNeedScreen is true, the window
 * width is divided evenly across the tabs once, at construction, and each title view is given that
 * width. Tapping a tab moves the ViewPager to the same index without animation. The navigator
 * calls getCount, getTitleView per index and getIndicator, and the nested BoldPagerTitleView
 * switches typeface as selection changes.
 */
package com.draveno.inside.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.DpUtil;
import com.draveno.inside.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GreenNavigatorAdapter extends CommonNavigatorAdapter {

    private String[] mTitle;
    private Context mContext;
    private ViewPager mViewPager;
    private boolean isNeedScreen;
    /**
     * Window width divided by title count using integer division: a width of 1080 with 4 titles
     * gives 270, and with 7 titles gives 154, leaving a remainder of 2 unassigned.
     */
    private int itemWidth;
    /**
     * Always fits tabs to the screen, so the title array is dereferenced and used as a divisor
     * here and needs at least one entry.
     */
    public GreenNavigatorAdapter(@Nullable String[] title, Context context, ViewPager viewPager) {
        mTitle = title;
        mContext = context;
        mViewPager = viewPager;
        itemWidth=CommonAppConfig.getWindowWidth()/mTitle.length;
        isNeedScreen=true;
    }

    public GreenNavigatorAdapter(@Nullable String[] title, Context context, ViewPager viewPager,boolean isNeedScreen) {
        mTitle = title;
        mContext = context;
        mViewPager = viewPager;
        this.isNeedScreen=isNeedScreen;
        // When screen fitting is off, itemWidth stays 0 and getTitleView never applies it.
        if (isNeedScreen){
            itemWidth=CommonAppConfig.getWindowWidth()/mTitle.length;
        }
    }
    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        BoldPagerTitleView simplePagerTitleView = new BoldPagerTitleView(context);
        if(isNeedScreen){
            simplePagerTitleView.setWidth(itemWidth);
        }
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        simplePagerTitleView.setText(mTitle[index]);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // index is final, so each listener targets its own page, and the null check lets the
        // adapter work without a ViewPager.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index, false);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 15dp width set below, not at the width of the
        // title. The yOffset of 15 is passed without dp conversion.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setXOffset(DpUtil.dp2px(10));
        linePagerIndicator.setLineWidth(DpUtil.dp2px(15));
        linePagerIndicator.setRoundRadius(DpUtil.dp2px(2));
        linePagerIndicator.setYOffset(15);
        linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return linePagerIndicator;
    }


    /**
     * Keeps the color switching inherited from SimplePagerTitleView, calling super first, then
     * renders the selected tab bold and the others normal.
     */
    public static class BoldPagerTitleView extends SimplePagerTitleView {

        public BoldPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
