/*
 * Binds each BookBean to one book card of item_recly_book: the cover image by URL, the name, the
 * price after a ¥ sign and the sales count followed by a "people bought" suffix. Values are shown
 * as the strings the bean holds, with no formatting.
 */
package com.draveno.shop.book.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.StringUtil;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookBean;

import java.util.List;

/**
 * Book cards of the book shop: cover, name, price and how many bought it.
 */
public class BookAdapter extends BaseRecyclerAdapter<BookBean, BaseReclyViewHolder> {

    public BookAdapter(List<BookBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_book;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, BookBean item) {
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_price, StringUtil.contact("¥", item.getPrice()));
        // For buynums "120" the label reads 120人已购买.
        helper.setText(R.id.tv_buy_num, StringUtil.contact(item.getBuynums(), "人已购买"));
    }
}
