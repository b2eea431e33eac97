/*
 * A RadioGroup whose children come from a ViewGroupLayoutBaseAdapter. The BindAdapterHelper is
 * created on first use and does the binding. Padding, pool and recycling settings are passed on to
 * it, and setAdapter clears the group before binding again.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * A RadioGroup filled through BindAdapterHelper, which can reuse child views via a ListPool.
 */
public class PoolRadioGroup extends RadioGroup implements IListView {
    private ViewGroupLayoutBaseAdapter adapter;
    private BindAdapterHelper mBindAdapterHelper;

    public PoolRadioGroup(Context context) {
        super(context);
    }

    public PoolRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        // Old children are removed before the new adapter binds, so two adapters' views are never
        // mixed.
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            // The adapter gets this group through attach, so it can work with its list view.
            adapter.attach(this);
        }
        // The helper is given the adapter even when it is null; bindView then returns early and
        // the group stays empty.
        getBindAdapterHelper().setAdapter(adapter);
        bindView();
    }

    @Override
    public ViewGroupLayoutBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void bindView() {
        if (adapter == null) {
            return;
        }
        getBindAdapterHelper().bind();
    }

    public void setItemPadding(int padding) {
        getBindAdapterHelper().setItemPadding(padding);
    }

    public void setListPool(ListPool listPool) {
        getBindAdapterHelper().setListPool(listPool);
    }

    public void setReclyed(boolean reclyed) {
        getBindAdapterHelper().setReclyed(reclyed);
    }

    @Override
    public ViewGroup getGroup() {
        return this;
    }

    private BindAdapterHelper getBindAdapterHelper() {
        // The helper is created lazily, so the setters can be called before setAdapter, and they
        // all share this one instance.
        if (mBindAdapterHelper == null) {
            mBindAdapterHelper = new BindAdapterHelper(this);
        }
        return mBindAdapterHelper;
    }
}
