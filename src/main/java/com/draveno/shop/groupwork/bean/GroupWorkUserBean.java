/*
 * A user in a group-buy member list that also reports its role as its multi-item type. The avatar
 * adapter picks each row's layout from that type.
 */
package com.draveno.shop.groupwork.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.bean.UserBean;

public class GroupWorkUserBean extends UserBean implements MultiItemEntity {

    /**
     * 0:团长
     * 1普通用户
     * 2:头像空占位图
     */
    private int groupUserType = 1;

    public int getGroupUserType() {
        return groupUserType;
    }

    public void setGroupUserType(int groupUserType) {
        this.groupUserType = groupUserType;
    }

    /**
     * Returns the role field directly, so the role values 0, 1 and 2 double as view types. The
     * default of 1 makes any user not marked otherwise an ordinary member.
     */
    @Override
    public int getItemType() {
        return groupUserType;
    }
}
