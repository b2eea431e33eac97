/*
 * Shows a read-only row of thumbnails loaded from image URL strings, reusing the add-question item
 * layout with its delete button always hidden.
 */
package com.draveno.homework.wrongtopic.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class ThumbAdapter extends ViewGroupLayoutBaseAdapter<String> {
    public ThumbAdapter(List<String> list) {
        super(list);
    }
    @Override
    protected int getLayoutId(String item) {
        return R.layout.item_relcy_wrong_add_quesion;
    }
    @Override
    public void convert(BaseReclyViewHolder holder, String item) {
        holder.setImageUrl(item,R.id.img_thumb);
        // The shared layout has a delete button, but these items cannot be removed.
        holder.setVisible(R.id.btn_delete,false);
    }
}
