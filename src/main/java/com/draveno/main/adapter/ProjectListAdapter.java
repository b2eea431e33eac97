/*
 * Maps six item types to four layouts, with types 2 to 4 sharing the live layout. Every row,
 * whatever its type, is bound by the same static bindProject, which takes its price text from one
 * shared ProjectAdapterHelper.
 */
package com.draveno.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;

import java.util.List;

/**
 * Course / live / content / package rows of a project list.
 */
public class ProjectListAdapter extends BaseMultiItemQuickAdapter<ProjectBean, BaseViewHolder> {
    /**
     * One static helper serves all instances, because bindProject is static and cannot reach
     * instance state.
     */
    private static final ProjectAdapterHelper PRICES = new ProjectAdapterHelper();

    public ProjectListAdapter(List<ProjectBean> data) {
        super(data);
        // The multi-item base adapter picks the layout from each ProjectBean's item type. Only the
        // types 0 to 5 registered here have a layout.
        addItemType(0, R.layout.item_relcy_project_content);
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(5, R.layout.item_relcy_project_packge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        bindProject(helper, item);
    }

    /**
     * Title, teacher, price and cover of one project; the teacher's name opens the teacher.
     */
    static void bindProject(BaseViewHolder helper, ProjectBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getLecturerNickName());
        helper.setText(R.id.tv_price, PRICES.priceOf(item));
        ImageView thumb = helper.getView(R.id.img_thumb);
        // Not every layout has img_thumb. When the holder finds no such view, the cover load is
        // skipped.
        if (thumb != null) {
            ImgLoader.display(thumb.getContext(), item.getThumb(), thumb);
        }
        // Registers child clicks on the name and the avatar, which reach the adapter's item-child
        // click listener. The same id pair is used for every type.
        helper.addOnClickListener(R.id.tv_name, R.id.img_avator);
    }
}
