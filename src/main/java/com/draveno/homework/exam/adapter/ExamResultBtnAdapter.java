/*
 * Fills each result-page button from its ResultBtnBean (label, text color, background) and passes
 * clicks to the adapter's child click listener, tagged with the item's position.
 */
package com.draveno.homework.exam.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * 结果页的按钮
 */

public class ExamResultBtnAdapter extends ViewGroupLayoutBaseAdapter<ResultBtnBean> {
    public ExamResultBtnAdapter(List<ResultBtnBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, ResultBtnBean item) {
        TextView btn = helper.getView(R.id.btn);
        btn.setText(item.name);
        btn.setTextColor(item.textColor);
        btn.setBackground(item.mBg);
        // Passing the item position lets the shared listener tell which button was pressed.
        helper.setOnChildClickListner(R.id.btn, helper.getObjectPosition(), mOnChildClickListener);
    }

    @Override
    protected int getLayoutId(ResultBtnBean m) {
        return R.layout.item_recly_exam_result_button;
    }

}
