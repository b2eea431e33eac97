/*
 * Feeds ScrollPickerView with rows of centred grey text, each ITEM_HEIGHT_DP tall, and is created
 * only through ScrollPickerAdapterBuilder because the constructor is private. Adapter position p
 * shows data item p minus selectedItemOffset, and positions outside the data show empty text. The
 * view reads the offset, visible row count, row height and divider colour through the getters. It
 * calls chooseItem when a row comes to rest, and the listener hears only of rows that hold data.
 */
package com.draveno.main.view.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.main.view.library.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a ScrollPickerView: the data list, with blank rows before it (selectedItemOffset) and
 * after it, so that the first and last items can reach the selected row. Each row's tag is its
 * adapter position.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row height in dp. getItemHeight converts it to pixels for both each row's layout and the
     * view's measured height.
     */
    static final int ITEM_HEIGHT_DP = 44;

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    /**
     * Count of blank rows ahead of the data, and also the index of the selected row counted from
     * the top of the view.
     */
    private int mSelectedItemOffset;
    /**
     * Rows shown at once; stays 3 unless the builder sets it.
     */
    private int mVisibleItemNumber = 3;
    private String mDivideLineColor;
    private OnScrollListener mOnScrollListener;

    private ScrollPickerAdapter(Context context) {
        mContext = context;
    }

    public int getSelectedItemOffset() {
        return mSelectedItemOffset;
    }

    public int getVisibleItemNumber() {
        return mVisibleItemNumber;
    }

    public String getDivideLineColor() {
        return mDivideLineColor;
    }

    public int getItemHeight() {
        return ScreenUtil.dpToPx(ITEM_HEIGHT_DP);
    }

    /**
     * Tells the listener which row is the selected one now.
     */
    public void chooseItem(View view) {
        if (mOnScrollListener != null && view.getTag() != null) {
            // The tag is the Integer set in onBindViewHolder, unboxed here.
            int position = (int) view.getTag();
            // Only positions that map onto the data are reported. For example, with offset 1 and 5
            // items, positions 1 to 5 pass and blank rows 0 and 6 do not. The value passed on is
            // the adapter position, so the data index is position minus the offset.
            if (position >= mSelectedItemOffset && position < mSelectedItemOffset + mDataList.size()) {
                mOnScrollListener.onScrolled(view, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Maps the adapter position back to the data: with offset 1, position 0 is blank and
        // position 1 shows item 0.
        int index = position - mSelectedItemOffset;
        boolean blank = index < 0 || index >= mDataList.size();
        ((TextView) holder.itemView).setText(blank ? "" : String.valueOf(mDataList.get(index)));
        // The tag lets chooseItem recover the adapter position from a bare view.
        holder.itemView.setTag(position);
    }

    /**
     * Worked example: 5 items, offset 1 and 3 visible rows give 5 + 1 + max(0, 3 - 1 - 1) = 7
     * rows, so the last item at position 5 can sit on the selected row with one blank row below
     * it. An offset of visibleItemNumber - 1 or more adds no trailing rows.
     */
    @Override
    public int getItemCount() {
        // blank rows below the data fill the rest of the visible rows
        return mDataList.size() + mSelectedItemOffset + Math.max(0, mVisibleItemNumber - mSelectedItemOffset - 1);
    }

    public interface OnScrollListener {
        void onScrolled(View view, int position);
    }

    /**
     * Rows are plain text views; no other provider is offered.
     */
    public interface ItemViewProvider {
    }

    public static class ScrollPickerAdapterBuilder<T> {

        private final ScrollPickerAdapter<T> mAdapter;

        public ScrollPickerAdapterBuilder(Context context) {
            mAdapter = new ScrollPickerAdapter<>(context);
        }

        /**
         * The builder takes the type of the list from here on.
         */
        @SuppressWarnings("unchecked")
        public <E> ScrollPickerAdapterBuilder<E> setDataList(List<E> list) {
            // The cast only changes the type parameter of this same builder. The adapter inside is
            // reused, so settings made before this call are kept.
            ScrollPickerAdapterBuilder<E> builder = (ScrollPickerAdapterBuilder<E>) this;
            // The list's elements are copied into the adapter's own list, and a null list leaves
            // it empty.
            builder.mAdapter.mDataList.clear();
            if (list != null) {
                builder.mAdapter.mDataList.addAll(list);
            }
            return builder;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            mAdapter.mSelectedItemOffset = offset;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int number) {
            mAdapter.mVisibleItemNumber = number;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            mAdapter.mDivideLineColor = color;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(ItemViewProvider provider) {
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener listener) {
            mAdapter.mOnScrollListener = listener;
            return this;
        }

        /**
         * Returns the same adapter each time, so calling build twice yields one shared instance.
         */
        public ScrollPickerAdapter<T> build() {
            return mAdapter;
        }
    }
}
