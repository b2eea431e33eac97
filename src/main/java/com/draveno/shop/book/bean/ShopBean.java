/*
 * Multi-type list entity for the adapter library that reports item type 0 for every instance.
 */
package com.draveno.shop.book.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
