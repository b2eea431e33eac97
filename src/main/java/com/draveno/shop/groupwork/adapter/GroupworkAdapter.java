/*
 * Lists group-buys with the creator's name and avatar, a title and a countdown. The TimeAdapter
 * base receives the countdown parser and time view id defined here. When an entry's time runs out,
 * notifyTimeOver drops that entry from the list.
 */
package com.draveno.shop.groupwork.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.TimeAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.Parser;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import java.util.Iterator;
import java.util.List;

public class GroupworkAdapter extends TimeAdapter<GroupworkBean> {

    public GroupworkAdapter(List<GroupworkBean> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_relcy_group_work;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, GroupworkBean bean) {
        // Calling super.convert first keeps the base class's binding, which this method only
        // extends with the row's own fields.
        super.convert(helper, bean);
        helper.setText(R.id.tv_user_name, bean.getGroupUserName());
        helper.setImageUrl(bean.getGroupUserAvatar(), R.id.img_avatar);
        helper.setText(R.id.tv_group_title, bean.getGroupTitle());
        // Join-button clicks go to the adapter-wide mOnClickListener, so whichever listener is set
        // on the adapter decides what joining does.
        helper.setOnChildClickListner(R.id.btn_group_work, mOnClickListener);
    }

    @Override
    protected void notifyTimeOver(Iterator<GroupworkBean> iterator, Integer position) {
        // Removal goes through the iterator that was handed in, not through the list, so the
        // caller's iteration over the data stays valid. A full refresh follows because every row
        // after the removed one shifts position.
        iterator.remove();
        notifyDataSetChanged();
    }

    @Override
    protected Parser getTimeParser() {
        Parser parser = new Parser();
        // The countdown text is prefixed with a fixed label followed by a tab.
        parser.setBeforeString("剩余:\t");
        parser.setModel(5);
        return parser;
    }

    @Override
    public int getTimeViewId() {
        return R.id.tv_time;
    }
}
