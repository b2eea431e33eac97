/*
 * Shows shop projects in a multi-type list using the course, live, content and package layouts,
 * with types 2, 3 and 4 sharing the live layout. Each row gets a fresh copy of one preloaded
 * background, then one shared ProjectAdapterHelper binds it.
 */
package com.draveno.shop.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;

import java.util.List;

public class ShopAdapter extends BaseMutiRecyclerAdapter<ProjectBean, BaseReclyViewHolder> {
    private final Drawable mItemDrawable;

    private ProjectAdapterHelper mProjectAdapterHelper;

    public ShopAdapter(List<ProjectBean> data) {
        super(data);
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(0, R.layout.item_relcy_project_content);
        addItemType(5, R.layout.item_relcy_project_packge);
        // The drawable is loaded once; each row gets its own instance built from it.
        mItemDrawable = ResourceUtil.getDrawable(R.drawable.bound_color_white_bolder_gray_radius_5, true);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, ProjectBean item) {
        View itemMan = holder.getView(R.id.item);
        if (itemMan != null) {
            itemMan.setBackground(mItemDrawable.getConstantState().newDrawable());
        }
        // Built on the first bind with group-work and seckill display turned off, and reused for
        // every later row, so those settings are applied only once.
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper();
            mProjectAdapterHelper.setBanGroupWork(true);
            mProjectAdapterHelper.setBanSeckill(true);
        }
        mProjectAdapterHelper.convert(holder, item);
    }
}
