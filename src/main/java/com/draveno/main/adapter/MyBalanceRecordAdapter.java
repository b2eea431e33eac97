/*
 * Binds each BalanceRecordBean into the commission-detail row layout, writing its title, time and
 * result text and colouring the result by its type. getLastData lets a caller read the tail record
 * of the loaded list, for example its id.
 */
package com.draveno.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.main.R;
import com.draveno.main.bean.BalanceRecordBean;

import java.util.List;

/**
 * Balance changes, in the same row as the points records: income (type 1) in the global
 * colour, spending in red.
 */
public class MyBalanceRecordAdapter extends BaseRecyclerAdapter<BalanceRecordBean, BaseReclyViewHolder> {

    public MyBalanceRecordAdapter(List<BalanceRecordBean> data) {
        super(data);
    }

    /**
     * The last record loaded, or null when there is none.
     */
    public BalanceRecordBean getLastData() {
        // Reads mData from the base adapter. An empty list gives null instead of an index
        // exception, so callers must check for null before reading the record.
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_commission_detail_normal;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, BalanceRecordBean item) {
        holder.setText(R.id.tv_name, item.getTitle());
        holder.setText(R.id.tv_add_time, item.getAdd_time());
        TextView tvResult = holder.getView(R.id.tv_result);
        tvResult.setText(item.getResult());
        // Any type other than 1 gets red, including the default 0 of a bean whose type was never
        // filled. For example, type 2 shows red.
        tvResult.setTextColor(ResourceUtil.getColor(item.getType() == 1 ? R.color.global : R.color.red));
    }
}
