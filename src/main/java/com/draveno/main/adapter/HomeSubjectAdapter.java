/*
 * Binds each SubjectBean's name into the title and loads its getThumb value into the image through
 * ImgLoader.
 */
package com.draveno.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.main.R;
import com.draveno.main.bean.SubjectBean;

import java.util.List;

/**
 * Horizontal strip of subjects on the home page.
 */
public class HomeSubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    public HomeSubjectAdapter(List<SubjectBean> data) {
        super(R.layout.item_main_text, data);
    }

    public void setData(List<SubjectBean> data) {
        // setNewData replaces the whole list and refreshes the adapter.
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean item) {
        helper.setText(R.id.tv_title, item.getName());
        ImageView thumb = helper.getView(R.id.img_thumb);
        // The view's own context is passed to the loader, so the adapter needs no context of its
        // own.
        ImgLoader.display(thumb.getContext(), item.getThumb(), thumb);
    }
}
