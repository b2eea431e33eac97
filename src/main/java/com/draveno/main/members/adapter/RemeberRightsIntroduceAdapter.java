/*
 * Binds each membership right's name, tip and icon into item_recly_member_right for a
 * ViewGroupLayoutBaseAdapter. Every item uses that one layout, whatever its content.
 */
package com.draveno.main.members.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.main.R;
import com.draveno.main.members.bean.RemeberRightsBean;

import java.util.List;

public class RemeberRightsIntroduceAdapter extends ViewGroupLayoutBaseAdapter<RemeberRightsBean> {
    public RemeberRightsIntroduceAdapter(List<RemeberRightsBean> data) {
        super(data);
    }


    @Override
    public void convert(BaseReclyViewHolder holder, RemeberRightsBean item) {
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_tip, item.getTip());
        holder.setImageUrl(item.getIcon(), R.id.img_icon);
    }

    @Override
    protected int getLayoutId(RemeberRightsBean item) {
        return R.layout.item_recly_member_right;
    }
}
