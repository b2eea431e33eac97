/*
 * Adds a shared one-second countdown to BaseRecyclerAdapter: one Rx interval starts when the
 * adapter is attached and is disposed when it is detached or clear() is called. Each tick lowers
 * every item's time on the main thread, reports the items that reach zero and redraws. convert
 * shows each item's time through the subclass's Parser.
 */
package com.draveno.common.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.Parser;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Rows that count down together: every second each item's time drops by one and the rows are
 * redrawn; an item whose time runs out is handed to notifyTimeOver.
 */
public abstract class TimeAdapter<T extends ITimer> extends BaseRecyclerAdapter<T, BaseReclyViewHolder> {
    /**
     * Fetched from getTimeParser on the first bind and reused afterwards.
     */
    private Parser mParser;
    private Disposable mDisposable;

    public TimeAdapter(List<T> data) {
        super(data);
    }

    protected abstract Parser getTimeParser();

    public abstract int getTimeViewId();

    /**
     * @param iterator positioned at the item whose time ran out
     */
    protected abstract void notifyTimeOver(Iterator<T> iterator, Integer position);

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, T item) {
        if (mParser == null) {
            mParser = getTimeParser();
        }
        TextView timeView = holder.getView(getTimeViewId());
        // Rows whose layout lacks the time view are skipped.
        if (timeView != null) {
            timeView.setText(mParser.parse(item.getTime()));
        }
    }

    private void tick() {
        Iterator<T> iterator = mData.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            T item = iterator.next();
            // Example: 1 becomes 0 and is reported. An item already at 0 gives -1, is stored as 0,
            // and is reported again on every tick until notifyTimeOver removes it with
            // iterator.remove().
            int time = item.getTime() - 1;
            item.setTime(Math.max(time, 0));
            if (time <= 0) {
                notifyTimeOver(iterator, position);
            }
            // Counts every visited item, so after a removal the positions still refer to the list
            // as it was when the tick began.
            position++;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A second attach keeps the running timer instead of starting another.
        if (mDisposable == null) {
            // The first tick comes one second after attach. Ticks are moved to the main thread so
            // item changes and notifyDataSetChanged run on the UI thread.
            mDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            tick();
                        }
                    });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching stops the countdown; a later attach starts a new one because mDisposable is
        // null again.
        clear();
    }

    /**
     * Stops the countdown.
     */
    public void clear() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

}
