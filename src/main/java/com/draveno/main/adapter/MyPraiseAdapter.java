/*
 * Fills the praise row layout with each PraiseBean's name and count. Both are Strings, so they go
 * into the views as given, with no formatting.
 */
package com.draveno.main.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.main.R;
import com.draveno.main.bean.PraiseBean;

import java.util.List;

/**
 * A praise and how many times it was given.
 */
public class MyPraiseAdapter extends BaseRecyclerAdapter<PraiseBean, BaseReclyViewHolder> {

    /**
     * The list is handed to the base adapter, which keeps it as the data that convert binds.
     */
    public MyPraiseAdapter(List<PraiseBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_praise;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, PraiseBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_num, item.getNum());
    }
}
