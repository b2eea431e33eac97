/*
 * Binds each LecturerBean in the list to the item_recly_tutor layout, one per row, through the
 * base adapter.
 */
package com.draveno.detail.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.detail.R;
import com.draveno.inside.bean.LecturerBean;

import java.util.List;

/**
 * Tutors in a row: avatar and name.
 */
public class TutorAdapter extends BaseRecyclerAdapter<LecturerBean, BaseReclyViewHolder> {

    public TutorAdapter(List<LecturerBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_tutor;
    }

    /**
     * The avatar url goes to img_avator and getUserNiceName to tv_name; both ids must exist in
     * item_recly_tutor.
     */
    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, LecturerBean bean) {
        holder.setImageUrl(bean.getAvatar(), R.id.img_avator);
        holder.setText(R.id.tv_name, bean.getUserNiceName());
    }
}
