package com.draveno.shop.book.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookBean;

import java.util.List;

/**
 * Book cells of the shop: cover, name and price.
 */
public class BookAdapter extends BaseQuickAdapter<BookBean, BaseReclyViewHolder> {

    public BookAdapter(List<BookBean> data) {
        super(R.layout.item_main_book, data);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, BookBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
    }
}
