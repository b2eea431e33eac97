/*
 * Shows any item by writing String.valueOf(item) into the title of the shared text row, so the row
 * text is whatever the item's toString gives.
 */
package com.draveno.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.main.R;

import java.util.List;

/**
 * Rows of the exam tab, shown by their text.
 */
public class HomeExamAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public HomeExamAdapter(List<T> data) {
        super(R.layout.item_main_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_title, String.valueOf(item));
    }
}
