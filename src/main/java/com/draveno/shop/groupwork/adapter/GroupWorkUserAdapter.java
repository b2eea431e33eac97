/*
 * Shows the avatars of a group-buy's members, picking each cell's layout from the item's type.
 * When there are several members, each cell is one fifth of the window wide; a lone member's cell
 * spans the full row.
 */
package com.draveno.shop.groupwork.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupWorkUserBean;

import java.util.List;

/**
 * 用户头像列表
 */
public class GroupWorkUserAdapter extends BaseMutiRecyclerAdapter<GroupWorkUserBean, BaseReclyViewHolder> {

    /**
     * Cell width is computed once in the constructor as one fifth of the window width, e.g. 1080
     * px gives 216.
     */
    private int mItemWidth;

    public GroupWorkUserAdapter(List<GroupWorkUserBean> dataList) {
        super(dataList);
        // Type 0 gets its own layout, while types 1 and 2 share the second layout. The type comes
        // from GroupWorkUserBean.getItemType.
        addItemType(0, R.layout.item_recly_group_wor_user);
        addItemType(1, R.layout.item_recly_group_wor_user2);
        addItemType(2, R.layout.item_recly_group_wor_user2);
        mItemWidth = CommonAppConfig.getWindowWidth() / 5;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, GroupWorkUserBean bean) {
        View view = helper.getView(R.id.container);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With more than one item, every cell takes the fixed fifth width. With one item, -1
        // (MATCH_PARENT) lets it fill the row.
        if (ListUtil.size(mData) > 1) {
            params.width = mItemWidth;
        } else {
            params.width = -1;
        }
        int type = helper.getItemViewType();
        // Types 0 and 1 load the member's avatar URL. Type 2 is an empty slot and shows the
        // placeholder drawable instead.
        if (type == 0 || type == 1) {
            helper.setImageUrl(bean.getAvatar(), R.id.img_avatar);
        } else if (type == 2) {
            helper.setImageDrawable(R.drawable.icon_group_work_empty_avatar, R.id.img_avatar);
        }
    }
}
