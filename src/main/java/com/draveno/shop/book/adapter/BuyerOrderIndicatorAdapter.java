/*
 * Adapts the status tab titles for the coupon tab indicator by turning arrays into lists, with
 * scaling off and text size 14; notifyTitle swaps in new titles, such as ones with fresh counts.
 */
package com.draveno.shop.book.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.draveno.shop.adapter.CouponIndicatorAdapter;

import java.util.Arrays;

/**
 * The book-order status tabs, titled with their counts.
 */
public class BuyerOrderIndicatorAdapter extends CouponIndicatorAdapter {

    public BuyerOrderIndicatorAdapter(String[] titles, Context context, ViewPager viewPager) {
        super(Arrays.asList(titles), context, viewPager);
        setEableScale(false);
        setTextSize(14);
    }

    public void notifyTitle(String[] titles) {
        notifyTitle(Arrays.asList(titles));
    }
}
