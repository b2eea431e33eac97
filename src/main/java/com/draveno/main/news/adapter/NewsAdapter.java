/*
 * Fills news list rows: the base adapter inflates the layout named by getLayoutId and calls
 * convert for each bound record, which writes that record's title, thumbnail and description into
 * the row's views.
 */
package com.draveno.main.news.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.main.R;
import com.draveno.main.news.bean.NewsBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsAdapter extends BaseRecyclerAdapter<NewsBean, BaseReclyViewHolder> {

    public NewsAdapter(List<NewsBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_news;
    }

    @Override
    protected void convert(@NonNull @NotNull BaseReclyViewHolder holder, NewsBean item) {
        holder.setText(R.id.tv_title,item.getTitle());
        // Argument order here is image URL first, then view id, the reverse of setText.
        holder.setImageUrl(item.getThumb(),com.draveno.homework.R.id.img_thumb);
        holder.setText(com.draveno.homework.R.id.tv_lesson,item.getDes());


    }


}
