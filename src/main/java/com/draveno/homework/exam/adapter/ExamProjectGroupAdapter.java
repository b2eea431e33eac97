/*
 * Binds each ExamGroupBean as a title plus a container filled with one inflated course view per
 * ProjectBean. A course click goes to the listener set through setOnItemProjectClickListner. That
 * listener is read at click time, so it may be set after binding.
 */
package com.draveno.homework.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamGroupBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * Titled groups of courses shown with an exam paper; a click on a course goes to the listener.
 */
public class ExamProjectGroupAdapter extends ViewGroupLayoutBaseAdapter<ExamGroupBean> {
    private ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean> mOnItemProjectClickListner;

    public ExamProjectGroupAdapter(List<ExamGroupBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, ExamGroupBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        LinearLayout container = holder.getView(R.id.container);
        // The container is reused across rows, so the previous group's course views are cleared
        // before new ones are added.
        container.removeAllViews();
        List<ProjectBean> list = item.getData();
        // A group with a null list shows its title over an empty container.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            final ProjectBean project = list.get(i);
            // This is the index within this group, not across groups, captured per loop pass for
            // the click handler.
            final int position = i;
            // The container is passed with attach false so the view gets its layout params.
            // addView below then attaches it once.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_relcy_project_course, container, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(project.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemProjectClickListner != null) {
                        // The first argument is always null here, so listeners must not rely on
                        // it.
                        mOnItemProjectClickListner.onItemClicked(null, v, project, position);
                    }
                }
            });
            container.addView(view);
        }
    }

    @Override
    protected int getLayoutId(ExamGroupBean item) {
        return R.layout.item_recly_exam_project_group;
    }

    public void setOnItemProjectClickListner(ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean> onItemProjectClickListner) {
        mOnItemProjectClickListner = onItemProjectClickListner;
    }
}
