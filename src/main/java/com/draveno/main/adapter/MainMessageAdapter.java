/*
 * Gives BaseRecyclerAdapter one row layout and binds each MainHeadMessageBean's drawable, title
 * and content text into it.
 */
package com.draveno.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.main.R;
import com.draveno.main.bean.MainHeadMessageBean;

import java.util.List;

/**
 * The message centre's categories: icon, title and the newest entry's text.
 */
public class MainMessageAdapter extends BaseRecyclerAdapter<MainHeadMessageBean, BaseReclyViewHolder> {

    public MainMessageAdapter(List<MainHeadMessageBean> data) {
        super(data);
    }

    /**
     * The items were changed in place: redraws them all.
     */
    public void notifyReclyDataChange() {
        // This is a full refresh: every visible row is rebound and no change animations run. It
        // suits changes made to the existing beans without replacing the list.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_main_message;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, MainHeadMessageBean item) {
        ImageView icon = holder.getView(R.id.img_icon);
        // The bean supplies a ready Drawable, so nothing is loaded by URL here.
        icon.setImageDrawable(item.getThumbDrawable());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
