/*
 * Multi-type RecyclerView adapter for UnitBean items that picks a row layout from each item's
 * type: type 0 uses item_recly_unit and type 1 uses item_recly_unit2.
 */
package com.draveno.detail.unit;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;

import java.util.List;

public class UnitAdapter extends BaseMutiRecyclerAdapter<UnitBean, BaseReclyViewHolder> {


    public UnitAdapter(List<UnitBean> data) {
        super(data);
        addItemType(0, R.layout.item_recly_unit);
        addItemType(1, R.layout.item_recly_unit2);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, UnitBean item) {
        // The view type here is the type registered in the constructor, so case 0 and case 1 line
        // up with the two layouts.
        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 1:
                break;
        }

    }
}
