/*
 * Subclasses register a layout for each item type through addItemType before any view is made.
 * getLayoutId then looks up the layout for the item's getItemType.
 */
package com.draveno.inside.widet.linear;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * ViewGroupLayoutBaseAdapter whose items pick their layout by item type (addItemType).
 */
public abstract class ViewGroupLayoutMutiBaseAdapter<T extends MultiItemEntity> extends ViewGroupLayoutBaseAdapter<T> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public ViewGroupLayoutMutiBaseAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(T item) {
        // A type that was never registered gives 0 from SparseIntArray.get instead of an error.
        return mLayouts.get(item.getItemType());
    }

    @Override
    public boolean isSingleItemtype() {
        return false;
    }
}
