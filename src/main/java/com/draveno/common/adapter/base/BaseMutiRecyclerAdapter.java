/*
 * Multi-layout counterpart of BaseRecyclerAdapter: rows choose their layout through the library's
 * item types, and child clicks go through the shared mOnClickListener. That listener finds the row
 * holder tagged by BaseReclyViewHolder.setOnChildClickListner, converts its position to a data
 * index and passes the item to the listener.
 */
package com.draveno.common.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.R;

import java.util.List;

/**
 * Multi-layout adapter (addItemType). Children wired with mOnClickListener report to the
 * OnItemChildClickListener2 with the row's position and data.
 */
public abstract class BaseMutiRecyclerAdapter<T extends MultiItemEntity, K extends BaseReclyViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    protected Context context;
    private OnItemChildClickListener2<T> mOnItemChildClickListener2;

    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views not wired through setOnChildClickListner carry no holder tag and are ignored.
            Object tag = v.getTag(R.id.tag_holder);
            if (!(tag instanceof BaseReclyViewHolder) || mOnItemChildClickListener2 == null) {
                return;
            }
            // Header rows come first in the adapter, so with one header, adapter position 3 is
            // data index 2.
            int position = ((BaseReclyViewHolder) tag).getAdapterPosition() - getHeaderLayoutCount();
            // Drops clicks on rows with no position (-1) or with a position that no longer exists
            // in mData.
            if (position < 0 || position >= mData.size()) {
                return;
            }
            mOnItemChildClickListener2.onItemClick(BaseMutiRecyclerAdapter.this, position, mData.get(position), v);
        }
    };

    public BaseMutiRecyclerAdapter(@Nullable List<T> data) {
        super(data);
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

    public void notifyReclyDataChange() {
        notifyDataSetChanged();
    }

    public int size() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemChildClickListener2(OnItemChildClickListener2<T> listener) {
        mOnItemChildClickListener2 = listener;
    }

    public interface OnItemChildClickListener2<T> {
        void onItemClick(BaseQuickAdapter adapter, int position, T data, View view);
    }
}
