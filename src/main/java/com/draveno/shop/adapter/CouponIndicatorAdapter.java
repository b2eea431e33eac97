/*
 * Tab strip adapter for a ViewPager. getTitleView builds one titled view per index, remembers it
 * in mTitleViews and switches the pager on tap; getIndicator supplies the underline. notifyTitle
 * replaces the titles on the main looper and rewrites the text of views already built, so counts
 * change without rebuilding the tabs. The bold and scale options are read at selection time, so
 * changing them affects the next selection.
 */
package com.draveno.shop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.utils.DpUtil;
import com.draveno.shop.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon tabs whose titles carry counts; notifyTitle may come from any thread and renames the
 * shown titles on the main thread.
 */
public class CouponIndicatorAdapter extends CommonNavigatorAdapter {
    /**
     * The adapter's own copy of the titles: the caller's list is never kept, so later changes to
     * it are seen only through notifyTitle.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final Context mContext;
    private final ViewPager mViewPager;
    /**
     * Built title views keyed by tab index, so notifyTitle can rename them; building an index
     * again replaces the earlier view.
     */
    private final SparseArray<SimplePagerTitleView> mTitleViews = new SparseArray<>();
    /**
     * Bound to the main looper, so title updates always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mEableBold;
    private boolean mEableScale = true;
    private int mTextSize = 15;

    public CouponIndicatorAdapter(List<String> titles, Context context, ViewPager viewPager) {
        if (titles != null) {
            mTitles.addAll(titles);
        }
        mContext = context;
        mViewPager = viewPager;
    }

    public void notifyTitle(List<String> titles) {
        // Copied on the calling thread so the caller may change its list after posting; a null
        // list throws here.
        final List<String> copy = new ArrayList<>(titles);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTitles.clear();
                mTitles.addAll(copy);
                for (int i = 0; i < mTitleViews.size(); i++) {
                    int index = mTitleViews.keyAt(i);
                    // Views whose index is past the new list keep their old text.
                    if (index < mTitles.size()) {
                        mTitleViews.valueAt(i).setText(mTitles.get(index));
                    }
                }
            }
        });
    }

    public void setEableBold(boolean eableBold) {
        mEableBold = eableBold;
    }

    public void setEableScale(boolean eableScale) {
        mEableScale = eableScale;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
            @Override
            public void onSelected(int i, int totalCount) {
                super.onSelected(i, totalCount);
                // Bold and scale apply only on selection; onDeselected always resets to normal
                // weight and scale 1.
                if (mEableBold) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (mEableScale) {
                    // Enlarges the selected title by 10%.
                    setScaleX(1.1f);
                    setScaleY(1.1f);
                }
            }

            @Override
            public void onDeselected(int i, int totalCount) {
                super.onDeselected(i, totalCount);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                setScaleX(1f);
                setScaleY(1f);
            }
        };
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        // The size is in dp and is read when the view is built, so setTextSize affects only views
        // built afterwards.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        titleView.setText(mTitles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // index is final and captured, so each title moves the pager to its own page.
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        mTitleViews.put(index, titleView);
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // A fixed-width line (MODE_EXACTLY) of 15 dp with 2 dp rounded corners.
        indicator.setLineWidth(DpUtil.dp2px(15));
        indicator.setRoundRadius(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }
}
