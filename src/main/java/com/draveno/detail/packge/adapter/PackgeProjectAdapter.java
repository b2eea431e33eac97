/*
 * Binds ProjectBean rows, with the item type choosing the layout: type 1 uses a course layout,
 * types 2, 3 and 4 share a live layout, and type 0 uses a content layout. Each bind gives the
 * row's item view a fresh background. It then hands the holder to a ProjectAdapterHelper that is
 * created on the first bind and reused, which shows the price in red for bought items and in the
 * text colour otherwise.
 */
package com.draveno.detail.packge.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutMutiBaseAdapter;

import java.util.List;

public class PackgeProjectAdapter extends ViewGroupLayoutMutiBaseAdapter<ProjectBean> {

    private int mRedColor;
    private int mBlackColor;
    ProjectAdapterHelper mProjectAdapterHelper;
    private Drawable mItemDrawable;

    public PackgeProjectAdapter(List<ProjectBean> data) {
        super(data);
        // Both colours are resolved once, against the app-wide context, and every bind reuses
        // them.
        mRedColor = ResourceUtil.getColor(CommonAppContext.sInstance, R.color.red);
        mBlackColor = ResourceUtil.getColor(CommonAppContext.sInstance, R.color.textColor);
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(0, R.layout.item_relcy_project_content);
        // The drawable is loaded once; each item view gets its own instance built from it.
        mItemDrawable = ResourceUtil.getDrawable(R.drawable.bound_color_white_bolder_gray_radius_5, true);
    }

    @Override
    public void convert(BaseReclyViewHolder holder, ProjectBean item) {
        View v = holder.getView(R.id.item);
        // When the holder has no view with this id, the background step is skipped.
        if (v != null) {
            v.setBackground(mItemDrawable.getConstantState().newDrawable());
        }
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper() {
                @Override
                public int getPriceTextViewColor(ProjectBean bean) {
                    return bean.ifBuy() ? mRedColor : mBlackColor;
                }
            };
        }
        mProjectAdapterHelper.convert(holder, item);
    }
}
