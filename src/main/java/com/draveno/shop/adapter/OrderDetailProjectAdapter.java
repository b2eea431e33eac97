/*
 * Lays out an order's projects in a ViewGroup, one item_order_detail_project row per project, with
 * all binding delegated to one ProjectAdapterHelper. setGroupWork passes the group-buy flag to the
 * helper as its ban-seckill setting, so rows bound after that call see it.
 */
package com.draveno.shop.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;

import java.util.List;

/**
 * The goods of one course order on its detail page; a group-buy order shows no seckill marks.
 */
public class OrderDetailProjectAdapter extends ViewGroupLayoutBaseAdapter<ProjectBean> {
    private ProjectAdapterHelper mProjectAdapterHelper;

    public OrderDetailProjectAdapter(List<ProjectBean> data) {
        super(data);
        mProjectAdapterHelper = new ProjectAdapterHelper();
    }

    public void setGroupWork(boolean groupWork) {
        mProjectAdapterHelper.setBanSeckill(groupWork);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, ProjectBean item) {
        mProjectAdapterHelper.convert(holder, item);
    }

    @Override
    protected int getLayoutId(ProjectBean item) {
        // Every project uses the same layout, whatever the item.
        return R.layout.item_order_detail_project;
    }
}
