/*
 * Row model for a multi-type list adapter; getItemType returns whatever setType stored, and 0 if
 * it was never called.
 */
package com.draveno.detail.unit;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the unit list; its type picks the row layout (0 first row, 1 the others).
 */
public class UnitBean implements MultiItemEntity {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
