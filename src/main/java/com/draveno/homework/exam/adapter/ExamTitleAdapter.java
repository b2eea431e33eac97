/*
 * Supplies a MagicIndicator navigator with one title view per exam section and a rounded line
 * indicator under the selected title. Tapping a title jumps the ViewPager to that page without
 * animation. Each title is a BoldPagerTitleView, which switches to bold when selected and back to
 * normal when deselected. getIndicator measures the most recently built title, so it depends on
 * getTitleView having run first and returns null otherwise.
 */
package com.draveno.homework.exam.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.DpUtil;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.inside.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 考试题目标题栏
 */

public class ExamTitleAdapter extends CommonNavigatorAdapter {
    private Context mContext;
    private ViewPager mViewPager;
    /**
     * The window width split evenly across titles; it is applied only when isNeedScreen is true.
     */
    private int itemWidth;
    private boolean isNeedScreen;
    /**
     * Overwritten by every getTitleView call; getIndicator measures the text of whichever title
     * was built last.
     */
    BoldPagerTitleView simplePagerTitleView;
    private List<ExamTitleBean> list;


    public ExamTitleAdapter(List<ExamTitleBean> list, Context context, ViewPager pager) {
        mContext = context;
        mViewPager = pager;
        // An empty list would make the division below divide by zero, so the width is set to 0
        // instead.
        if (list.size() == 0) {
            itemWidth = 0;
        } else {
            // Integer division drops the remainder; for example, a width of 1080 with 7 titles
            // gives 154 per title.
            itemWidth = (CommonAppConfig.getWindowWidth()) / list.size();
        }
        // Set to false here, so titles keep their natural width and itemWidth is not applied.
        this.isNeedScreen = false;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // A new view is built on each call, and the field now points at it for getIndicator.
        simplePagerTitleView = new BoldPagerTitleView(context);
        if (isNeedScreen) {
            simplePagerTitleView.setWidth(itemWidth);
        }
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        //标题名字
        ExamTitleBean examTitleBean = list.get(index);
        simplePagerTitleView.setText(examTitleBean.getTitle());
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mViewPager != null) {
                    // Passing false switches off the smooth-scroll animation.
                    mViewPager.setCurrentItem(index, false);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns null, which means no indicator, if no title view has been built yet.
        if (simplePagerTitleView == null) return null;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setXOffset(DpUtil.dp2px(10));
        // With MODE_EXACTLY, every tab shares this one line width: 70% of the last title's text
        // width. For example, 100px of text gives a 70px line.
        indicator.setLineWidth((int) (simplePagerTitleView.getPaint().measureText(simplePagerTitleView.getText().toString()) * 0.7));  //控制指示器的长度
        indicator.setRoundRadius(DpUtil.dp2px(2));
        // A raw pixel value, unlike the X offset and radius, which are converted from dp.
        indicator.setYOffset(15);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }

    /**
     * Leaves color switching to the parent class and only changes the typeface weight on
     * selection.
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
