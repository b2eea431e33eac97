/*
 * Fills one row per book of the order being placed, with cover, name and the price after a ¥ sign.
 * getLayoutId ignores the item, so every row uses item_book_order_child.
 */
package com.draveno.shop.book.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookBean;

import java.util.List;

/**
 * The books of an order being placed.
 */
public class BookOrderChildAdapter extends ViewGroupLayoutBaseAdapter<BookBean> {

    public BookOrderChildAdapter(List<BookBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, BookBean item) {
        holder.setImageUrl(item.getThumb(), R.id.img_thumb);
        holder.setText(R.id.tv_title, item.getName());
        // This is the book's list price string from BookBean, not an order amount.
        holder.setText(R.id.tv_price, StringUtil.contact("¥", item.getPrice()));
    }

    @Override
    protected int getLayoutId(BookBean item) {
        return R.layout.item_book_order_child;
    }
}
