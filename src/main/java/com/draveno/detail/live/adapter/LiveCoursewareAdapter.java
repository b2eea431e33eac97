/*
 * Lists courseware entries, each with a title and a ProgressPieView download button that shows
 * progress text and takes its colour from the download state. Every bound bean is handed its row's
 * pie view so that progress can be written into it. mBoundViews and a view tag record which bean
 * currently owns which view. When a row is recycled, its former bean is detached before the new
 * bean takes the view.
 */
package com.draveno.detail.live.adapter;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.business.download.DownLoadParser;
import com.draveno.detail.live.bean.CoursewareBean;
import com.draveno.detail.widet.ProgressPieView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LiveCoursewareAdapter extends BaseRecyclerAdapter<CoursewareBean, BaseReclyViewHolder> {

    /**
     * Keys are compared by reference, so two beans that are equal by equals() are still tracked as
     * separate owners.
     */
    private final Map<CoursewareBean, ProgressPieView> mBoundViews = new IdentityHashMap<>();

    public LiveCoursewareAdapter(List<CoursewareBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_course;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, CoursewareBean item) {
        holder.setText(R.id.tv_title, item.getName());
        ProgressPieView pieView = holder.getView(R.id.btn_download);
        // The bean holds on to the pie view so download progress can update it directly. On a
        // recycled row, the bean previously shown in this view lets go of it.
        Object previous = pieView.getTag(R.id.btn_download);
        // The old bean is released only if the map still records it as owning this exact view; if
        // it has since been bound to another row, that newer link stays intact.
        if (previous instanceof CoursewareBean && previous != item && mBoundViews.get(previous) == pieView) {
            ((CoursewareBean) previous).setProgressPieView(null);
            mBoundViews.remove(previous);
        }
        item.setProgressPieView(pieView);
        mBoundViews.put(item, pieView);
        // The tag is written last, so the next time this view is recycled the code above finds the
        // bean that owns it now.
        pieView.setTag(R.id.btn_download, item);
        // State 5 draws the button in gray; every other state uses the global colour.
        if (item.getState() != 5) {
            pieView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_bound_gloal_radius_3, false));
            pieView.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance,R.color.global));
        } else {
            pieView.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance,R.color.gray_dc));
            pieView.setBackground(ResourceUtil.getDrawable(R.drawable.bound_color_graydc_radius_2, false));
        }
        pieView.setText(DownLoadParser.parseProgress(item.getProgress()));
        // A tap on the button is reported through the adapter's child click listener, not the row
        // click.
        holder.addOnClickListener(R.id.btn_download);
    }


}
