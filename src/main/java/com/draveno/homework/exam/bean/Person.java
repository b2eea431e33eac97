/*
 * Leaf row of type 2 whose public name and num are set by the constructor; it is not expandable,
 * so the tree ends here.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Leaf of the expandable statistics tree: a name and a number.
 */
public class Person implements MultiItemEntity {
    public static final int TYPE = 2;

    public String name;
    public int num;

    public Person(String name, int num) {
        this.name = name;
        this.num = num;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
