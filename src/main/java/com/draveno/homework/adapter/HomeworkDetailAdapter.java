/*
 * Shows a list of image URLs. Every row uses the single item_recly_home_detail layout and loads
 * its string into the img view through the holder's setImageUrl.
 */
package com.draveno.homework.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;

import java.util.List;

public class HomeworkDetailAdapter extends BaseRecyclerAdapter<String, BaseReclyViewHolder> {

    public HomeworkDetailAdapter(List<String> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_detail;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, String item) {
        helper.setImageUrl(item,R.id.img);
    }
}
