/*
 * Binds each UserItemBean's name and thumb into the shared text layout. BaseReclyViewHolder is the
 * holder type so that setImageUrl is available.
 */
package com.draveno.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.bean.UserItemBean;
import com.draveno.main.R;

import java.util.List;

/**
 * Study entries grid of the "me" tab.
 */
public class MainCenterStudyAdapter extends BaseQuickAdapter<UserItemBean, BaseReclyViewHolder> {

    public MainCenterStudyAdapter(List<UserItemBean> data) {
        super(R.layout.item_main_text, data);
    }

    public void setData(List<UserItemBean> data) {
        // setNewData replaces the list and refreshes the grid.
        setNewData(data);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, UserItemBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
    }
}
