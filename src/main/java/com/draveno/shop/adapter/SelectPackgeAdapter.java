/*
 * Shows a sectioned list where the user picks one course or package, keeping the single selection
 * in mSelectPosition. Each SectionSelectPackgeBean either carries a header string or wraps a
 * ProjectBean in t. The view type sends the row to a head, course, package or package-child
 * binder. A click moves the checked flag from the old row to the new one and redraws only those
 * two rows; getSelectData then returns the bean at the selected position.
 */
package com.draveno.shop.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;
import com.draveno.shop.bean.SectionSelectPackgeBean;

import java.util.List;

public class SelectPackgeAdapter extends BaseMutiRecyclerAdapter<SectionSelectPackgeBean, BaseReclyViewHolder> {


    /**
     * Starts at 1, so before any click the row at position 1 is the selection. getSelectData
     * returns it, and the first click unchecks it, so that position must exist in the list.
     */
    private int mSelectPosition = 1;

    public SelectPackgeAdapter(List<SectionSelectPackgeBean> data) {
        super(data);

        addItemType(1001, R.layout.item_recly_select_packge_packge_head);
        addItemType(1, R.layout.item_recly_select_packge_packge_course);
        addItemType(0, R.layout.item_recly_select_packge_packge_course);
        addItemType(2, R.layout.item_recly_select_packge_packge_course);
        addItemType(5, R.layout.item_recly_select_packge_packge_packge);
        addItemType(12, R.layout.item_recly_select_packge_packge_packge_child);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionSelectPackgeBean item = getItem(position);
                // Headers and package children cannot be selected; the click is ignored.
                if (item.getItemType() == 12 || item.getItemType() == 1001) {
                    return;
                }
                //点上一次是一样则不进行改变
                if (mSelectPosition == position) return;
                // With the selection at 1, tapping position 3 unchecks item 1 and redraws it, then
                // checks item 3, redraws it and stores 3.
                getItem(mSelectPosition).setChecked(false);
                notifyItemChanged(mSelectPosition);

                item.setChecked(true);
                notifyItemChanged(position);

                mSelectPosition = position;
            }
        });
    }


    /**
     * Returns the wrapped project, not the section item; it reads mData directly, so
     * mSelectPosition must be a valid index in the current list.
     */
    public ProjectBean getSelectData() {
        return mData.get(mSelectPosition).t;
    }


    @Override
    protected void convert(BaseReclyViewHolder holder, SectionSelectPackgeBean item) {
        // Types 0, 1 and 2 share the course layout and are bound the same way.
        int type = holder.getItemViewType();
        // No default branch, so a view type not listed here is left unbound.
        switch (type) {
            case 0:
            case 1:
            case 2:
                convertCourse(holder, item);
                break;
            case 5:
                convertPackge(holder, item);
                break;
            case 1001:
                convertHead(holder, item);
                break;
            case 12:
                convertPackgeChild(holder, item);
                break;

        }
    }

    /**
     * A project inside a package shows its title, price, number and lecturer. The lesson text is
     * set only for CourseBean items.
     */
    private void convertPackgeChild(BaseReclyViewHolder holder, SectionSelectPackgeBean item) {
        ProjectBean bean = item.t;
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_price, bean.getHandlePrice());
        if (bean instanceof CourseBean) {
            CourseBean courseBean = ((CourseBean) bean);
            holder.setText(R.id.tv_lesson, courseBean.getLesson());
        }
        holder.setText(R.id.tv_num, Integer.toString(item.getNumber()));
        holder.setText(R.id.tv_name, "老师：" + bean.getLecturerNickName());
        View itemMan = holder.getView(R.id.item);
        View v_line = holder.getView(R.id.v_line);
        // The divider is hidden when the row uses the bottom-border drawable and shown for any
        // other background. Both branches are needed because recycled holders keep the previous
        // visibility.
        if (item.getBackgroundId() == R.drawable.border_packge_bottom) {
            ViewUtil.setVisibility(v_line, View.INVISIBLE);
        }else{
            ViewUtil.setVisibility(v_line, View.VISIBLE);
        }
        // The background comes from the item data, not from a selection state; package children
        // are never checked.
        itemMan.setBackground(ResourceUtil.getDrawable(item.getBackgroundId(), false));
    }

    private void convertPackge(BaseReclyViewHolder holder, SectionSelectPackgeBean item) {
        // The cast assumes every type-5 item wraps a PackgeBean; any other ProjectBean would throw
        // ClassCastException.
        PackgeBean packge = (PackgeBean) item.t;
        holder.setText(R.id.tv_title, packge.getTitle());
        holder.setText(R.id.tv_price, packge.getHandlePrice());
        CheckImageView check_image = holder.getView(R.id.check_image);
        check_image.setChecked(item.isChecked());
        View itemView = holder.getView(R.id.item);
        TextView tvName = holder.getView(R.id.tv_name);
        // The tv_name view may be absent from the layout, hence the null check.
        if (tvName != null) {
            tvName.setText("老师：" + packge.getLecturerNickName());
        }
        // Unlike course rows, the selection shows only through the check image; the background
        // follows the item's background id.
        itemView.setBackground(ResourceUtil.getDrawable(item.getBackgroundId(), false));
    }

    private void convertCourse(BaseReclyViewHolder holder, SectionSelectPackgeBean item) {
        ProjectBean packge = item.t;
        holder.setText(R.id.tv_title, packge.getTitle());
        holder.setText(R.id.tv_price, packge.getHandlePrice());
        if (packge instanceof CourseBean) {
            CourseBean courseBean = ((CourseBean) packge);
            String lesson = courseBean.getLesson();
            // The lesson gets a leading 共 only when it contains 课时; for example 12课时 becomes
            // 共12课时. Otherwise tv_lesson is not touched here.
            if (StringUtil.contains(lesson, "课时")) {
                lesson = "共" + lesson;
                holder.setText(R.id.tv_lesson, lesson);
            }
        }
        CheckImageView check_image = holder.getView(R.id.check_image);
        boolean checked = item.isChecked();
        check_image.setChecked(checked);
        TextView tvName = holder.getView(R.id.tv_name);
        if (tvName != null) {
            tvName.setText("老师：" + packge.getLecturerNickName());
        }
        View itemView = holder.getView(R.id.item);
        // Checked rows get the orange rounded border and unchecked rows the grey one, so the frame
        // follows the click handling above.
        itemView.setBackground(ResourceUtil.getDrawable(checked ? R.drawable.bound_color_orange_radius_8 : R.drawable.bound_color_gray_f0_radius_8, false));

    }

    private void convertHead(BaseReclyViewHolder holder, SectionSelectPackgeBean item) {
        // Header rows use the section header string rather than a wrapped project.
        holder.setText(R.id.tv_title, item.header);
    }

}
