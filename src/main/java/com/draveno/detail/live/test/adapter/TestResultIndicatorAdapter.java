/*
 * Supplies the tab titles and the underline indicator for a MagicIndicator CommonNavigator that
 * sits above a ViewPager of test results. getCount sizes the navigator from the title list.
 * getTitleView builds one colored, optionally scaling title per index, and clicking it moves the
 * ViewPager to that page. getIndicator draws a short rounded line in the theme color. Colors are
 * resolved once in the constructor from the given context, and setEableScale must run before the
 * navigator asks for title views for it to have any effect.
 */
package com.draveno.detail.live.test.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.ScaleTransitionPagerTitleView;
import com.draveno.common.utils.DpUtil;
import com.draveno.detail.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

public class TestResultIndicatorAdapter extends CommonNavigatorAdapter {

    private List<String> mTitle;
    private Context mContext;
    private ViewPager mViewPager;
    private int itemWidth;
    private int mSelectColor;
    private int mDefaultColor;
    private int mLineColor;
    private boolean mEableScale = true;
    /**
     * Every title view built, in the order getTitleView was called; created lazily with room for
     * one per title.
     */
    private List<SimplePagerTitleView> mTitleViewList;

    public TestResultIndicatorAdapter(@NotNull List<String> mTitle, Context mContext, ViewPager viewPager) {
        this.mTitle = mTitle;
        this.mContext = mContext;
        this.mViewPager = viewPager;
        // Half the screen width, e.g. a 1080 px window gives 540 px per item; integer division
        // drops the odd pixel for odd widths.
        itemWidth = CommonAppConfig.getWindowWidth() / 2;
        mSelectColor = ContextCompat.getColor(this.mContext, R.color.global);
        mDefaultColor = ContextCompat.getColor(this.mContext, R.color.textColor2);
        mLineColor = ContextCompat.getColor(this.mContext, R.color.global);
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        if (mTitleViewList == null) {
            mTitleViewList = new ArrayList<>(mTitle.size());
        }
        SimplePagerTitleView simplePagerTitleView;
        if (mEableScale) {
            simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        } else {
            simplePagerTitleView = new SimplePagerTitleView(context);
        }
        simplePagerTitleView.setNormalColor(mDefaultColor);
        simplePagerTitleView.setSelectedColor(mSelectColor);
        simplePagerTitleView.setText(mTitle.get(index));
        simplePagerTitleView.setTextSize(12);
        // The listener captures index, so each title jumps to its own page; a null ViewPager makes
        // the click do nothing.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        mTitleViewList.add(simplePagerTitleView);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        // Sizes are given in dp and converted to pixels so the 15 dp line and 10 dp offset look
        // the same across screen densities.
        indicator.setXOffset(DpUtil.dp2px(10));
        indicator.setLineWidth(DpUtil.dp2px(15));
        indicator.setRoundRadius(DpUtil.dp2px(2));
        indicator.setColors(mLineColor);
        return indicator;
    }

    public void setEableScale(boolean eableScale) {
        mEableScale = eableScale;
    }
}
