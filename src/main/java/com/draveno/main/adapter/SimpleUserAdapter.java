/*
 * Binds each UserBean into item_main_text, writing the nickname into tv_title and loading the
 * avatar URL into img_thumb through the project's holder.
 */
package com.draveno.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.bean.UserBean;
import com.draveno.main.R;

import java.util.List;

/**
 * Avatar and name of each user (teachers).
 */
public class SimpleUserAdapter extends BaseQuickAdapter<UserBean, BaseReclyViewHolder> {

    public SimpleUserAdapter(List<UserBean> data) {
        // The one layout is passed to the base constructor, so every row uses it.
        super(R.layout.item_main_text, data);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_title, item.getUserNiceName());
        helper.setImageUrl(item.getAvatar(), R.id.img_thumb);
    }
}
