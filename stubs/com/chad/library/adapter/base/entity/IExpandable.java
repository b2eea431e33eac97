// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.IExpandable: a tree row whose children
// BaseQuickAdapter.expand/collapse insert into and remove from the flat list.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
