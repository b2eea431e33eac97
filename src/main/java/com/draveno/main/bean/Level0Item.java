/*
 * Top node of the expandable tree. getItemType always returns 0, which lets the multi-item adapter
 * pick its layout, and its children are kept by AbstractExpandableItem.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * First level of the expandable statistics tree: a title and a sub title, holding Level1Item rows.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    /**
     * Must differ from Level1Item's 1 and Person's 2, because an adapter that mixes them tells
     * rows apart by this value.
     */
    public static final int TYPE = 0;

    public String title;
    public String subTitle;

    public Level0Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
