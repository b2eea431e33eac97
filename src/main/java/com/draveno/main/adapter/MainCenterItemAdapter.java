/*
 * Builds rows for an IListView from UserItemBean. Every row uses the same text layout and shows
 * the name, the data text and the thumb image.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.bean.UserItemBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.main.R;

import java.util.List;

/**
 * Menu rows of the "me" tab.
 */
public class MainCenterItemAdapter extends ViewGroupLayoutBaseAdapter<UserItemBean> {

    public MainCenterItemAdapter(List<UserItemBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, UserItemBean item) {
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_value, item.getData());
        holder.setImageUrl(item.getThumb(), R.id.img_thumb);
    }

    @Override
    protected int getLayoutId(UserItemBean item) {
        // Every item uses one layout, which matches the base class's isSingleItemtype of true.
        return R.layout.item_main_text;
    }
}
