/*
 * Multi-type recycler adapter over MultiItemEntity rows that only passes the list to
 * BaseMutiRecyclerAdapter; its convert is empty, so no row data is bound to the views here.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;

import java.util.List;

class GruopAdapter extends BaseMutiRecyclerAdapter<MultiItemEntity, BaseReclyViewHolder> {

    public GruopAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, MultiItemEntity item) {

    }
}
