/*
 * Maps each SectionProjectBean type to a layout and binds by type. A header gets its title and a
 * "more" view shown only when isClick is true. An empty row gets a fixed no-data string. Every
 * other type gets an optional background and is bound by ProjectListAdapter.bindProject.
 */
package com.draveno.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.draveno.main.bean.SectionProjectBean;

import java.util.List;

/**
 * Home list: section headers, "no data" rows and project rows by project type.
 */
public class HomePageAdapter extends BaseMultiItemQuickAdapter<SectionProjectBean, BaseViewHolder> {

    public HomePageAdapter(List<SectionProjectBean> data) {
        super(data);
        addItemType(SectionProjectBean.TYPE_HEAD, R.layout.item_main_section_head);
        addItemType(SectionProjectBean.TYPE_EMPTY, R.layout.item_main_text);
        addItemType(SectionProjectBean.TYPE_PROJECT_CONTENT, R.layout.item_relcy_project_content);
        addItemType(SectionProjectBean.TYPE_PROJECT_COURSE, R.layout.item_relcy_project_course);
        addItemType(SectionProjectBean.TYPE_PROJECT_LIVE, R.layout.item_relcy_project_live);
        // Camera and small live rows share the live layout, so they look alike unless their bound
        // data differs.
        addItemType(SectionProjectBean.TYPE_PROJECT_CAMERA, R.layout.item_relcy_project_live);
        addItemType(SectionProjectBean.TYPE_PROJECT_LIVE_SMALL, R.layout.item_relcy_project_live);
        addItemType(SectionProjectBean.TYPE_PROJECT_PACKGE, R.layout.item_relcy_project_packge);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow positions rather than items and shift when rows
        // are inserted or removed.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionProjectBean item) {
        switch (item.getItemType()) {
            case SectionProjectBean.TYPE_HEAD:
                helper.setText(R.id.tv_title, item.header);
                helper.setVisible(R.id.tv_more, item.isClick());
                break;
            case SectionProjectBean.TYPE_EMPTY:
                helper.setText(R.id.tv_title, R.string.main_no_data);
                break;
            default:
                // A zero background id leaves the row's current background in place.
                if (item.backgroudDrawableId != 0) {
                    helper.itemView.setBackgroundResource(item.backgroudDrawableId);
                }
                ProjectListAdapter.bindProject(helper, item.t);
                break;
        }
    }
}
