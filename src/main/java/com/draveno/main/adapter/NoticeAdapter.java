/*
 * Binds each NoticeBean's title, content and time into the notice row, plus one icon shared by
 * every row. The icon is set through setIconId, and getLastData exposes the tail notice.
 */
package com.draveno.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.main.R;
import com.draveno.main.bean.NoticeBean;

import java.util.List;

/**
 * The notices of one message category, each with the category's icon.
 */
public class NoticeAdapter extends BaseRecyclerAdapter<NoticeBean, BaseReclyViewHolder> {

    /**
     * Stays 0 until setIconId is called. convert treats 0 as "no icon" and leaves the layout's own
     * image in place.
     */
    private int mIconId;

    public NoticeAdapter(List<NoticeBean> data) {
        super(data);
    }

    /**
     * Only stores the id and does not notify the adapter. Rows already bound keep their old image
     * until they are bound again.
     */
    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    /**
     * The last notice loaded, or null when there is none.
     */
    public NoticeBean getLastData() {
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_notice;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, NoticeBean item) {
        // When the id is 0 the ImageView is not touched at all.
        if (mIconId != 0) {
            ImageView icon = holder.getView(R.id.img_icon);
            icon.setImageResource(mIconId);
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getAddtime());
    }
}
