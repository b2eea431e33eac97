/*
 * A FlexboxLayout that shows a ViewGroupLayoutBaseAdapter's items as wrapping children and hands
 * all child creation and binding to a lazily created BindAdapterHelper. Pool, recycling and
 * spacing settings are forwarded to that helper and only affect binds made after they are set.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class ListFlexboxLayout  extends FlexboxLayout implements IListView {
    private ViewGroupLayoutBaseAdapter adapter;
    private BindAdapterHelper mBindAdapterHelper;

    public ListFlexboxLayout(Context context) {
        super(context);
    // Wrapping lets the items flow onto new lines instead of squeezing into one row.
    setFlexWrap(FlexWrap.WRAP);
    }

    public ListFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public ListFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }
    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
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
        // The helper is non-null here because the adapter can only be set through setAdapter(),
        // which creates the helper first.
        mBindAdapterHelper.bind();
    }

    /**
     * The helper applies spacing only to LinearLayout parents, so on this layout the value is
     * stored but has no visible effect.
     */
    public void setItemPadding(int padding) {
        getBindAdapterHelper().setItemPadding(padding);
    }

    @Override
    public ViewGroup getGroup() {
        return this;
    }
    public void setListPool(ListPool mListPool) {
        getBindAdapterHelper().setListPool(mListPool);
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
