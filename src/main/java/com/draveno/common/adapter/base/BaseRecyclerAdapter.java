/*
 * Base of single-layout adapters such as TimeAdapter: every row is inflated from getLayoutId()
 * into a holder of type K. Child clicks follow the same tag-based path as in
 * BaseMutiRecyclerAdapter and reuse its listener interface. context is filled in once holders are
 * created or the adapter is attached.
 */
package com.draveno.common.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.R;

import java.util.List;

/**
 * Single-layout adapter: rows come from getLayoutId(). Children wired with mOnClickListener
 * report to the OnItemChildClickListener2.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseReclyViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Null until the first holder is created or the adapter is attached.
     */
    protected Context context;
    private BaseMutiRecyclerAdapter.OnItemChildClickListener2<T> mOnItemChildClickListener2;

    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.tag_holder);
            if (!(tag instanceof BaseReclyViewHolder) || mOnItemChildClickListener2 == null) {
                return;
            }
            // Subtracts header rows, so with two headers, adapter position 5 is data index 3;
            // invalid results are dropped below.
            int position = ((BaseReclyViewHolder) tag).getAdapterPosition() - getHeaderLayoutCount();
            if (position < 0 || position >= mData.size()) {
                return;
            }
            mOnItemChildClickListener2.onItemClick(BaseRecyclerAdapter.this, position, mData.get(position), v);
        }
    };

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        super(data);
    }

    public abstract int getLayoutId();

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createBaseViewHolder(parent, getLayoutId());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /**
     * Replaces the rows.
     */
    public void setData(List<T> data) {
        setNewData(data);
    }

    public void setOnItemChildClickListener2(BaseMutiRecyclerAdapter.OnItemChildClickListener2<T> listener) {
        mOnItemChildClickListener2 = listener;
    }

    /**
     * 0 when no list has been set.
     */
    public int size() {
        return mData == null ? 0 : mData.size();
    }
}
