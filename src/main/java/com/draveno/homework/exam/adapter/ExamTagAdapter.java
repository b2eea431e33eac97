/*
 * Binds each Tag's text and its image URL into the tag row layout.
 */
package com.draveno.homework.exam.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.Tag;

import java.util.List;

public class ExamTagAdapter extends BaseRecyclerAdapter<Tag, BaseReclyViewHolder> {


    public ExamTagAdapter(List<Tag> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_exam_detail_tag;
    }


    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, Tag item) {
        holder.setText(R.id.tv_text, item.getText());
        // The image URL comes first and the target view id second.
        holder.setImageUrl(item.getImg(), R.id.img_icon);
    }
}
