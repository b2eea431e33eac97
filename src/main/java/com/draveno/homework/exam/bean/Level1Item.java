/*
 * Middle row of the hand-built statistics tree, set once in the constructor; TYPE 1 sits between
 * the Level0Item rows (0) and the Person leaves (2).
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Second level of the expandable statistics tree: a title and a sub title, holding Person rows.
 */
public class Level1Item extends AbstractExpandableItem<Person> implements MultiItemEntity {
    public static final int TYPE = 1;

    public String title;
    public String subTitle;

    public Level1Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
