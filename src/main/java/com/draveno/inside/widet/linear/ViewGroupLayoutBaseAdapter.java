/*
 * Adapts a list of items to an IListView. attach stores the view and its group, and getView
 * inflates a child for a position and records a holder for it in a map keyed by view. bindView
 * looks that holder up again, stores the position, calls convert and sets the item click listener.
 * The map is the only link between getView and bindView, so bindView skips a view it did not make.
 * setData and notifyDataSetChanged ask the attached IListView to rebind; before attach they only
 * change the list.
 */
package com.draveno.inside.widet.linear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.R;
import com.draveno.common.adapter.base.BaseReclyViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for plain ViewGroups (IListView: linear, flexbox, radio group). It makes each child
 * view with a BaseReclyViewHolder whose object position is the item's index; the IListView adds
 * the views and asks for them to be bound.
 */
public abstract class ViewGroupLayoutBaseAdapter<T> {
    protected List<T> mData;
    protected ViewGroup mViewGroup;
    private IListView mListView;
    /**
     * Filled by getView and read by bindView and getViewHolder. An entry stays until
     * getAndRemoveViewHolder takes it out.
     */
    private final Map<View, BaseReclyViewHolder> mViewHolderMap = new HashMap<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemChildClickListener<T> mOnItemChildClickListener;

    /**
     * For children wired in convert through setOnChildClickListner(id, position, listener).
     */
    protected View.OnClickListener mOnChildClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag under tag_holder must be the row's holder. A click on a view without one, or
            // with no child listener set, is dropped.
            Object tag = v.getTag(R.id.tag_holder);
            if (!(tag instanceof BaseReclyViewHolder) || mOnItemChildClickListener == null) {
                return;
            }
            // This is the position bindView last stored. If the data has since shrunk, for example
            // to 3 items with a stored position of 5, getItem returns null and no callback fires.
            int position = ((BaseReclyViewHolder) tag).getObjectPosition();
            T item = getItem(position);
            if (item != null) {
                mOnItemChildClickListener.onItemClick(position, item, v);
            }
        }
    };

    public ViewGroupLayoutBaseAdapter(List<T> data) {
        // A null list becomes an empty one, so mData is never null after construction.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseReclyViewHolder holder, T item);

    protected abstract int getLayoutId(T item);

    public void attach(IListView listView) {
        mListView = listView;
        // getView inflates against mViewGroup, so attach must come first.
        mViewGroup = listView.getGroup();
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the items and rebinds the attached view.
     */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mListView != null) {
            mListView.bindView();
        }
    }

    public boolean isSingleItemtype() {
        return true;
    }

    public int getLayoutId2(int position) {
        // For an out-of-range position getItem gives null, and getLayoutId receives that null.
        return getLayoutId(getItem(position));
    }

    /**
     * Makes the child view of a position (not yet added to the group).
     */
    public View getView(int position) {
        int layoutId = getLayoutId2(position);
        // attachToRoot is false, so the group supplies the layout params but does not add the
        // view; the IListView adds it.
        View view = LayoutInflater.from(mViewGroup.getContext()).inflate(layoutId, mViewGroup, false);
        BaseReclyViewHolder holder = new BaseReclyViewHolder(view);
        holder.setLayoutGroupId(layoutId);
        putViewHolder(view, holder);
        return view;
    }

    public View getView2(int position) {
        return getView(position);
    }

    /**
     * Binds the item to the view made by getView.
     */
    public void bindView(View view, final int position, final T item) {
        BaseReclyViewHolder holder = mViewHolderMap.get(view);
        if (holder == null) {
            return;
        }
        // The position is stored before convert, so child listeners set up in convert read the
        // current position.
        holder.setObjectPosition(position);
        convert(holder, item);
        if (mOnItemClickListener != null) {
            // A new listener is set on every bind and captures this call's item and position, so a
            // click reports the values of the last bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClicked(ViewGroupLayoutBaseAdapter.this, v, item, position);
                }
            });
        }
    }

    /**
     * Called once all children are bound.
     */
    public void convertCompelte() {
    }

    public BaseReclyViewHolder getViewHolder(View view) {
        return mViewHolderMap.get(view);
    }

    public BaseReclyViewHolder getAndRemoveViewHolder(View view) {
        // Once the entry is dropped, a later bindView on that view does nothing.
        return mViewHolderMap.remove(view);
    }

    public void putViewHolder(View view, BaseReclyViewHolder holder) {
        mViewHolderMap.put(view, holder);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(ViewGroupLayoutBaseAdapter<T> adapter, View view, T item, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemClick(int position, T item, View view);
    }
}
