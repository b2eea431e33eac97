/*
 * Puts one inflated button into each slot. bind pairs slots and beans by index, inflates each
 * bean's own layout into its slot, fills whichever title, tip and icon views that layout has, and
 * reports clicks with the bean's id. bind can be called again, because each slot is emptied first.
 */
package com.draveno.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.main.R;
import com.draveno.main.bean.HomePageButtonBean;

import java.util.List;

/**
 * Fills fixed slots with entry buttons: slot i gets bean i, inflated from the bean's layout.
 */
public class HomePageButtonAdapter {

    private final Activity mActivity;
    private final List<ViewGroup> mSlots;
    private final List<HomePageButtonBean> mBeans;
    private OnItemClickListner mOnItemClickListner;

    public HomePageButtonAdapter(Activity activity, List<ViewGroup> slots, List<HomePageButtonBean> beans) {
        mActivity = activity;
        mSlots = slots;
        mBeans = beans;
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        mOnItemClickListner = onItemClickListner;
    }

    public void bind() {
        // Only as many pairs as the shorter list are bound. With 4 slots and 3 beans, the fourth
        // slot is left as it was.
        int size = Math.min(mSlots.size(), mBeans.size());
        for (int i = 0; i < size; i++) {
            ViewGroup slot = mSlots.get(i);
            final HomePageButtonBean bean = mBeans.get(i);
            slot.removeAllViews();
            // The slot supplies the layout params but the view is not attached, so the addView
            // below adds it exactly once.
            View item = LayoutInflater.from(mActivity).inflate(bean.layoutId, slot, false);
            item.setBackgroundResource(bean.bg);
            TextView title = item.findViewById(R.id.tv_title);
            TextView tip = item.findViewById(R.id.tv_tip);
            ImageView icon = item.findViewById(R.id.img_icon);
            // A layout may leave out any of these views; the missing ones are skipped.
            if (title != null) {
                title.setText(bean.title);
            }
            if (tip != null) {
                tip.setText(bean.tip);
            }
            if (icon != null) {
                icon.setImageResource(bean.icon);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after bind still receives
                    // clicks.
                    if (mOnItemClickListner != null) {
                        mOnItemClickListner.onItemClick(bean.id, v);
                    }
                }
            });
            slot.addView(item);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(int type, View item);
    }
}
