/*
 * Fills one row per LecturerBean from the list given to the constructor, putting the name in its
 * text view and loading the avatar into its image view. The row layout comes from getLayoutId, and
 * each row is bound on its own with no shared state.
 */
package com.draveno.detail.live.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.detail.R;
import com.draveno.inside.bean.LecturerBean;

import java.util.List;

public class LiveStudentManngerAdapter extends BaseRecyclerAdapter<LecturerBean, BaseReclyViewHolder> {
    public LiveStudentManngerAdapter(List<LecturerBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_student_mannger;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, LecturerBean item) {
        holder.setText(R.id.tv_name, item.getUserNiceName());
        holder.setImageUrl(item.getAvatar(), R.id.img_avator);
        TextView tagTextView = holder.getView(R.id.tv_tag);


    }
}
