/*
 * Binds each BookOrderBean to an order row and decides from its status which action buttons the
 * row shows. stateText turns a status into its label, and the detail page calls the same static
 * method, so both screens agree. All four buttons report to the one mOnClickListener inherited
 * from the base adapter. getArray exposes the adapter's data list.
 */
package com.draveno.shop.book.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.StringUtil;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookOrderBean;

import java.util.List;

/**
 * Book orders with the buttons of their state: unpaid cancel/pay, to receive nothing here (the
 * detail page confirms), done evaluate/delete, cancelled delete.
 */
public class BookOrderAdaper extends BaseRecyclerAdapter<BookOrderBean, BaseReclyViewHolder> {

    public BookOrderAdaper(List<BookOrderBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_book_order;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, BookOrderBean item) {
        int status = item.getStatus();
        helper.setText(R.id.tv_order_id, item.getOrderId());
        helper.setText(R.id.tv_state, stateText(status));
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
        helper.setText(R.id.tv_title, item.getBookName());
        helper.setText(R.id.tv_price, StringUtil.contact("¥", item.getPayPrice()));
        // Only status 0 (unpaid) shows cancel and pay; statuses 1 and 2 show no button at all, so
        // a row waiting to be received has no action here.
        helper.setVisible(R.id.btn_cancel, status == 0);
        helper.setVisible(R.id.btn_buy, status == 0);
        helper.setVisible(R.id.btn_evaluate, status == 3);
        // Delete appears for done (3) and cancelled (-1) orders; evaluate appears only for done
        // ones.
        helper.setVisible(R.id.btn_delete, status == 3 || status == -1);
        // Hidden buttons get the listener too; visibility alone keeps them from being pressed.
        helper.setOnChildClickListner(R.id.btn_cancel, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn_buy, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn_evaluate, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn_delete, mOnClickListener);
    }

    public static String stateText(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "待收货";
            case 3:
                return "已完成";
            default:
                // Any status outside 0 to 3, -1 included, reads as cancelled.
                return "已取消";
        }
    }

    public List<BookOrderBean> getArray() {
        return getData();
    }
}
