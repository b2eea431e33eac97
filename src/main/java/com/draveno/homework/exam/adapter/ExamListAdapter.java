/*
 * Shows one row per ExamBean. Cover URL, title and description are bound directly, and the price
 * cell uses getHandlePrice, which shows a free or bought label instead of a price where one
 * applies.
 */
package com.draveno.homework.exam.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamBean;

import java.util.List;

/**
 * Exam papers: cover, title, description and price.
 */
public class ExamListAdapter extends BaseRecyclerAdapter<ExamBean, BaseReclyViewHolder> {

    public ExamListAdapter(List<ExamBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_exam_list;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ExamBean item) {
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_des, item.getDes());
        helper.setText(R.id.tv_price, item.getHandlePrice());
    }
}
