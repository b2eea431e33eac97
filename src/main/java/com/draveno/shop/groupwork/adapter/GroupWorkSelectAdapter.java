/*
 * Binds group-work select items into a radio-style list. It only supplies the row layout and the
 * view ids its RadioAdapter base asks for, with one checkbox id serving as both the content view
 * and the checked view.
 */
package com.draveno.shop.groupwork.adapter;

import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupWorkSelectBean;

import java.util.List;

public class GroupWorkSelectAdapter extends RadioAdapter<GroupWorkSelectBean> {

    public GroupWorkSelectAdapter(List dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_group_work_select;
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
