/*
 * Fills each order row from an OrderListBean: order id, state text, price prefixed with ¥, and the
 * titles of all its projects. Button visibility follows the bean. btn2 shows only for state 0, and
 * btn0 only for a non-empty pinkid other than "0". All three buttons share mOnClickListener, and
 * contain lets callers check whether an order id is already listed.
 */
package com.draveno.shop.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;
import com.draveno.shop.bean.OrderListBean;

import java.util.List;

/**
 * Course orders: number, state, goods and the buttons for the order's state (btn1 detail, btn2
 * continue paying while unpaid, btn0 the group of a group-buy order).
 */
public class MyOrderAdapter extends BaseRecyclerAdapter<OrderListBean, BaseReclyViewHolder> {

    public MyOrderAdapter(List<OrderListBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_my_order;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, OrderListBean item) {
        helper.setText(R.id.tv_order_id, item.getOrderId());
        helper.setText(R.id.tv_state, item.getStateString());
        helper.setText(R.id.tv_price, StringUtil.contact("¥", item.getMoney()));
        // Titles are joined one per line: projects "A" and "B" give "A\nB", and a null list leaves
        // the title empty.
        StringBuilder titles = new StringBuilder();
        List<ProjectBean> projects = item.getProjectList();
        if (projects != null) {
            for (ProjectBean project : projects) {
                if (titles.length() > 0) {
                    titles.append('\n');
                }
                titles.append(project.getTitle());
            }
        }
        helper.setText(R.id.tv_title, titles);
        helper.setVisible(R.id.btn2, item.getState() == 0);
        // A pinkid that is null, empty or "0" hides btn0; "12", for example, shows it.
        helper.setVisible(R.id.btn0, item.getPinkid() != null && !item.getPinkid().isEmpty() && !"0".equals(item.getPinkid()));
        // btn0, btn1 and btn2 all report to the same mOnClickListener.
        helper.setOnChildClickListner(R.id.btn0, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn1, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn2, mOnClickListener);
    }

    public boolean contain(String orderId) {
        for (OrderListBean bean : getData()) {
            // Linear scan using StringUtil.equals; an empty list gives false.
            if (StringUtil.equals(bean.getOrderId(), orderId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the goods lists the rows built.
     */
    public void clear() {
        // Only each bean is cleared; the adapter keeps all its rows.
        for (OrderListBean bean : getData()) {
            bean.clear();
        }
    }
}
