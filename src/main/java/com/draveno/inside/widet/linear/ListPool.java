/*
 * Keeps detached list item views for reuse by storing each view inside its holder's convertView.
 * Holders are handed out oldest first, and each holder is removed from the pool when it is taken.
 */
package com.draveno.inside.widet.linear;

import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ViewUtil;

import java.util.LinkedList;

/**
 * Child views taken out of a list view, kept with their holders for reuse.
 */
public class ListPool {
    private final LinkedList<BaseReclyViewHolder> mHolders = new LinkedList<>();

    public void put(View view, BaseReclyViewHolder holder) {
        // A view without a holder is not pooled, since it could not be handed out again later.
        if (holder == null) {
            return;
        }
        holder.convertView = view;
        mHolders.add(holder);
    }

    /**
     * @return a pooled holder, taken out of the pool; null when empty
     */
    public BaseReclyViewHolder getCacheHolder() {
        // poll takes from the head of the list, so the holder that was put in first comes out
        // first.
        return mHolders.poll();
    }

    public void removeToParent(View view) {
        ViewUtil.removeToParent(view);
    }
}
