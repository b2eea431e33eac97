/*
 * A LinearLayout that binds a ViewGroupLayoutBaseAdapter through a lazily created
 * BindAdapterHelper, so children can be reused through a ListPool when one is set and rebuilt
 * otherwise.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PoolLinearListView extends LinearLayout implements IListView {
    private ViewGroupLayoutBaseAdapter adapter;
    private BindAdapterHelper mBindAdapterHelper;
    public PoolLinearListView(Context context) {
        super(context);
    }

    public PoolLinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        // Clearing first means the helper starts from zero children, so views built for a previous
        // adapter are never rebound to the new one.
        removeAllViews();
        this.adapter=adapter;
        if(adapter!=null){
            adapter.attach(this);
        }
        getBindAdapterHelper().setAdapter(adapter);
        bindView();
    }



    @Override
    public ViewGroupLayoutBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void bindView() {
        if(adapter==null){
            return;
        }
        // The helper exists at this point because setAdapter() creates it before assigning the
        // adapter.
        mBindAdapterHelper.bind();
    }

    public void setItemPadding(int padding) {
        getBindAdapterHelper().setItemPadding(padding);
    }

    @Override
    public ViewGroup getGroup() {
        return this;
    }
    /**
     * Must be called before setAdapter() for the first bind to use the pool.
     */
    public void setListPool(ListPool ListPool) {
        getBindAdapterHelper().setListPool(ListPool);
    }
    public void setReclyed(boolean reclyed) {
        getBindAdapterHelper().setReclyed(reclyed);
    }
    public BindAdapterHelper getBindAdapterHelper(){
        if(mBindAdapterHelper==null){
            mBindAdapterHelper = new BindAdapterHelper(this);
        }
        return mBindAdapterHelper;
    }
}
