/*
 * Lists exam names, one row per ExamBean, using a single row layout that shows only the name.
 */
package com.draveno.homework.exam.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamBean;

import java.util.List;

/**
 * 智能组卷的adapter
 */
public class SmartTestAdapter extends BaseRecyclerAdapter<ExamBean, BaseReclyViewHolder> {

    public SmartTestAdapter(List<ExamBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_smart_test;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, ExamBean item) {
        // Only the name field is bound, so any other ExamBean data is not shown in the row.
        helper.setText(R.id.name, item.getName());
    }
}
