/*
 * Binds a list of projects whose view type picks one of the course, live, content or package
 * layouts, and hands each row to one shared ProjectAdapterHelper. The helper's price colour
 * depends on the dynamic-colour flag and on whether the list holds more than one item. setData
 * recomputes the item count before passing the list on.
 */
package com.draveno.shop.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutMutiBaseAdapter;

import java.util.List;

/**
 * Types 2, 3 and 4 all use the live layout.
 */
public class OrderProjectAdapter extends ViewGroupLayoutMutiBaseAdapter<ProjectBean> {
    private boolean mIsDynamicColor;
    private Drawable mItemDrawable;
    /**
     * True when the list holds at least two items, for example false for a single-item list.
     */
    private boolean haveDoubleMoreData;
    ProjectAdapterHelper mProjectAdapterHelper;

    public OrderProjectAdapter(List<ProjectBean> data) {
        super(data);
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(0, R.layout.item_relcy_project_content);
        addItemType(5, R.layout.item_relcy_project_packge);
        // Loaded once here; convert gives each row its own copy via the drawable's constant state,
        // so rows do not share one mutable Drawable.
        mItemDrawable = ResourceUtil.getDrawable(com.draveno.shop.R.drawable.bound_color_white_bolder_gray_radius_5, true);
        haveDoubleMoreData = ListUtil.size(data) > 1;
    }

    @Override
    public void convert(BaseReclyViewHolder holder, ProjectBean item) {
        View itemMan = holder.getView(R.id.item);
        if (itemMan != null) {
            itemMan.setBackground(mItemDrawable.getConstantState().newDrawable());
        }
        // Created lazily on the first bind and reused. The anonymous subclass reads the adapter's
        // fields each time it is called, so a later setDynamicColor or setData changes the colour
        // on the next bind.
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper() {
                @Override
                public int getPriceTextViewColor(ProjectBean item) {
                    // With dynamic colour on, a single-item list gets a transparent price colour
                    // and two or more items get textColor. With it off, the colour is textColor
                    // whatever the size.
                    if (!mIsDynamicColor) {
                        return ResourceUtil.getColor(com.draveno.shop.R.color.textColor);
                    }
                    if (haveDoubleMoreData) {
                        return ResourceUtil.getColor(com.draveno.shop.R.color.textColor);
                    } else {
                        return ResourceUtil.getColor(com.draveno.shop.R.color.transparent);
                    }
                }
            };
        }
        // Set on every bind, before the helper's convert reads it.
        mProjectAdapterHelper.setBanSeckill(true);
        mProjectAdapterHelper.convert(holder, item);
    }

    public void setDynamicColor(boolean dynamicColor) {
        mIsDynamicColor = dynamicColor;
    }

    @Override
    public void setData(List<ProjectBean> data) {
        // Updated before the base class receives the list, so the price colour used for later
        // binds matches the new list size.
        haveDoubleMoreData = ListUtil.size(data) > 1;
        super.setData(data);

    }
}
