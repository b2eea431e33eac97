/*
 * A LinearLayout that shows a ViewGroupLayoutBaseAdapter's items by discarding and recreating
 * every child on each bindView(), with no pooling. setAdapter() attaches the adapter and binds at
 * once. Each child gets itemPadding added to its bottom or right margin, depending on orientation.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout implements IListView {
    private ViewGroupLayoutBaseAdapter adapter;
    private boolean isSingleItemtType;
    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        this.adapter=adapter;
        // A null adapter is stored but not attached, and bindView() then returns early, leaving
        // the current children in place.
        if(adapter!=null){
            adapter.attach(this);
        }
        this.isSingleItemtType=adapter!=null&&adapter.isSingleItemtype();
        bindView();
    }


    @Override
    public ViewGroupLayoutBaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only bindView() reads this, so a new value shows after the next bind.
     */
    private int itemPadding;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void bindView() {
        if(adapter==null){
            return;
        }
        int count=adapter.getCount();
        removeAllViews();
        for (int i = 0; i <count ; i++) {
            View view=adapter.getView(i);
            addView(view);
            adapter.bindView(view,i,adapter.getItem(i));
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            int layoutOrientation = getOrientation();
            if(layoutOrientation==LinearLayout.VERTICAL){
                // Added on top of whatever margin the item's params already carry, in the
                // direction the items run: bottom for vertical, right for horizontal.
                layoutParams.bottomMargin+=itemPadding;
            }else if(layoutOrientation==LinearLayout.HORIZONTAL){
                layoutParams.rightMargin+=itemPadding;
            }
        }
    }

    public void setItemPadding(int padding) {
        this.itemPadding=padding;
    }

    @Override
    public ViewGroup getGroup() {
        return this;
    }
}
