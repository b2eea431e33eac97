package com.draveno.main.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.draveno.homework.exam.bean.ExamTitleBean;

import java.util.List;

/**
 * One page per exam category of the given kind (the identity the categories were asked with).
 */
public class ExamViewPagerAdapter extends PagerAdapter {

    private Activity mContext;
    private List<ExamTitleBean> mList;
    private int mType;

    public void setContext(Activity context) {
        mContext = context;
    }

    public void setList(List<ExamTitleBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(mContext != null ? mContext : container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(mList.get(position).getTitle());
        page.setTag(mType);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
