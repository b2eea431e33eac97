/*
 * A grid of membership rights. While binding, each cell's MyLinearLayout2 container gets the
 * RecyclerView's current width and the span count, along with the right's name and, when present,
 * its icon URL. setData first hands the new list to the subclass's checkDataSize hook, then stores
 * it through the base adapter.
 */
package com.draveno.main.members.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.MyLinearLayout2;
import com.draveno.main.R;
import com.draveno.main.members.bean.RemeberRightsBean;

import java.util.List;

public abstract class RemeberRightsAdapter extends BaseRecyclerAdapter<RemeberRightsBean, BaseReclyViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Defaults to 4 columns. setSpanCount only affects cells bound after the change.
     */
    private int mSpanCount = 4;


    public RemeberRightsAdapter(List<RemeberRightsBean> data, RecyclerView recyclerView) {
        super(data);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_remeber_right;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder baseViewHolder, RemeberRightsBean item) {
        MyLinearLayout2 container = baseViewHolder.getView(R.id.container);
        // RecyclerView.getWidth() is 0 until the view has been laid out, so cells bound before
        // layout receive a width of 0.
        container.setTargetWidth(mRecyclerView.getWidth());
        container.setSpanCount(mSpanCount);
        baseViewHolder.setText(R.id.tv_name, item.getName());
        if (item.getIcon() != null) {
            baseViewHolder.setImageUrl(item.getIcon(), R.id.img_icon);
        }
    }


    @Override
    public void setData(List<RemeberRightsBean> data) {
        checkDataSize(data);
        super.setData(data);
    }

    /**
     * Runs with the incoming list before it replaces the adapter's data, so subclasses can react
     * to its size.
     */
    protected abstract void checkDataSize(List<RemeberRightsBean> data);


    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }
}
