// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.AbstractExpandableItem: a ready IExpandable
// holding its children, for the expandable tree beans (addSubItem/getSubItem/getSubItems/isExpanded).
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean expanded;
    private List<T> subItems;

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    /**
     * A negative position gives null in this stub; the library checks only the upper bound, so it
     * would throw.
     */
    public T getSubItem(int position) {
        if (subItems == null || position < 0 || position >= subItems.size()) {
            return null;
        }
        return subItems.get(position);
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
