/*
 * Fills one points-record row per item: the title and time go in as plain text, and the result is
 * tinted according to the record's type.
 */
package com.draveno.main.spread.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.main.R;
import com.draveno.main.spread.bean.IntegralRecordBean;

import java.util.List;

public class MyIntegral2Adapter extends BaseRecyclerAdapter<IntegralRecordBean, BaseReclyViewHolder> {

    public MyIntegral2Adapter(List<IntegralRecordBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_commission_detail_normal;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, IntegralRecordBean item) {
        holder.setText(R.id.tv_name,item.getTitle());
    holder.setText(R.id.tv_add_time,item.getAdd_time());
        // The result view is fetched directly because it needs a text color as well as its text.
        TextView tvResult = holder.getView(R.id.tv_result);
        tvResult.setText(item.getResult());
        // Type 1 shows the result in the global color; every other value, including 0, falls
        // through to red.
        if (item.getType()==1){
            tvResult.setTextColor(ResourceUtil.getColor(R.color.global));
        }else{
            tvResult.setTextColor(ResourceUtil.getColor(R.color.red));
        }
    }
}
