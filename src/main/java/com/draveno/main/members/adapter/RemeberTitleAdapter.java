/*
 * A single-choice row of TitleBean items on RadioAdapter. R.id.checkbox serves as both the
 * checkable view and the content view, and binding is left entirely to RadioAdapter.convert.
 */
package com.draveno.main.members.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.main.R;
import com.draveno.main.bean.TitleBean;

import java.util.List;

public class RemeberTitleAdapter extends RadioAdapter<TitleBean> {
    private int mItemWidth;


    public RemeberTitleAdapter(List<TitleBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_title;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder baseViewHolder, TitleBean item) {
        super.convert(baseViewHolder, item);
    }

    @Override
    public int contentViewId() {
        return R.id.checkbox;
    }

    @Override
    public int checkId() {
        return R.id.checkbox;
    }
}
