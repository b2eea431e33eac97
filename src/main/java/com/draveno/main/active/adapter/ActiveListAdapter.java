/*
 * Binds each activity entry to a list row: title, thumbnail, time, the highlighted participant
 * count, and an action button whose label and background depend on the entry's status. The status
 * is not parsed from the server. ActiveApi stamps it onto each list, so this one adapter renders
 * both the general list and the user's own list.
 */
package com.draveno.main.active.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.main.R;
import com.draveno.main.active.bean.ActiveBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ActiveListAdapter extends BaseRecyclerAdapter<ActiveBean, BaseReclyViewHolder> {
    private Drawable mSelectDrawable = ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13,false);
    private Drawable mDefaultDrawable = ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13,false);

    public ActiveListAdapter(List<ActiveBean> data) {
        super(data);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_active;
    }

    @Override
    protected void convert(@NonNull @NotNull BaseReclyViewHolder holder, ActiveBean bean) {
        holder.setText(R.id.tv_title,bean.getName());
        holder.setImageUrl(bean.getThumb(), R.id.img_thumb);
        holder.setText(R.id.tv_time,bean.getTime());
        holder.setText(R.id.tv_num,bean.getNumTip());

        TextView tvBtn = (TextView) holder.getView(R.id.btn);
        int status = bean.getStatus();
        // Status 0 shows a view-details button on the accent background, and status 1 shows a
        // registered label on gray. Any other value leaves the text and background this recycled
        // holder last received.
        if(status==0){
            tvBtn.setText("查看详情");
            tvBtn.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13, false));
        }else if(status==1){
            tvBtn.setText("已报名");
            tvBtn.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_gray1_radius_13, false));
        }


    }




}
