/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and drives paging through a DataListner. load(page)
 * subscribes to the Observable it returns and keeps one Disposable, so one load runs at a time.
 * onLoaded or onFailed then update the adapter, the refresh circle and the listener. A pull or
 * initData asks for page 1 and replaces the rows, while the adapter's load-more callback asks for
 * mPage + 1 and appends; setDisEnable overrides both refresh and paging.
 */
package com.draveno.common.custom.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.R;
import com.draveno.common.utils.DpUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A paged list with pull to refresh. initData() loads page 1 and replaces the rows; scrolling to
 * the end loads the next page and appends it, until a page brings no new rows. With no rows the
 * empty view (tip text and image) shows.
 */
public class RxRefreshView<T> extends FrameLayout {
    private final SwipeRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private BaseQuickAdapter<T, ?> mAdapter;
    private DataListner<T> mDataListner;
    /**
     * Number of the last page that loaded successfully; back to 1 after any refresh.
     */
    private int mPage = 1;
    /**
     * Subscription of the load in flight, null when none; cancel() disposes it, and loadMore waits
     * while it is live.
     */
    private Disposable mDisposable;
    private boolean mLoadMoreEnable = true;
    /**
     * When true it overrides the refresh and load-more switches: initData returns at once and
     * paging stays off.
     */
    private boolean mDisEnable;
    /**
     * Layout of the empty view; the tip and image are applied only if it holds tv_no_data and
     * img_no_data, and are skipped otherwise.
     */
    private int mEmptyLayoutId = R.layout.view_refresh_no_data;
    private int mNodataImaId;
    private String mNoDataTip;
    /**
     * Inflated on first need and reused, so tip and image changes land on this one instance.
     */
    private View mEmptyView;

    public RxRefreshView(Context context) {
        this(context, null);
    }

    public RxRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        // Linear by default; setReclyViewSetting can swap in a grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A pull re-runs initData, which cancels any load in flight before asking for page 1.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setReclyViewSetting(ReclyViewSetting setting) {
        setting.settingRecyclerView(mRecyclerView);
    }

    public void setAdapter(BaseQuickAdapter<T, ?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // Applies the current load-more switch to the new adapter, since the adapter is what holds
        // the load-more listener.
        applyLoadMore();
    }

    public void setDataListner(DataListner<T> dataListner) {
        mDataListner = dataListner;
    }

    public void setNoDataTip(String tip) {
        mNoDataTip = tip;
        // Takes effect now if the empty view exists, otherwise when it is first shown.
        updateEmptyView();
    }

    public void setNoDataTip(int tipRes) {
        setNoDataTip(getContext().getString(tipRes));
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
        // Dropping the old view makes the next showEmptyView inflate the new layout.
        mEmptyView = null;
    }

    public void setNodataImaId(int nodataImaId) {
        mNodataImaId = nodataImaId;
        updateEmptyView();
    }

    public void setRefreshEnable(boolean enable) {
        // Refresh cannot be turned on while setDisEnable(true) holds.
        mRefreshLayout.setEnabled(enable && !mDisEnable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        applyLoadMore();
    }

    /**
     * @param disEnable true stops refreshing and paging; the list shows what it has
     */
    public void setDisEnable(boolean disEnable) {
        mDisEnable = disEnable;
        mRefreshLayout.setEnabled(!disEnable);
        applyLoadMore();
    }

    /**
     * Shows the pull-to-refresh circle and loads page 1.
     */
    public void startRefresh() {
        mRefreshLayout.setRefreshing(true);
        initData();
    }

    /**
     * Clears the rows and shows the empty view.
     */
    public void statusChangeToNoData() {
        // Cancels a pending load first, so its late answer is not applied over the cleared list.
        cancel();
        mRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            // Without an adapter the list is left alone; with one, the rows are cleared and the
            // empty view is set.
            mAdapter.setNewData(null);
            showEmptyView();
        }
    }

    /**
     * Loads page 1 and replaces the rows with it.
     */
    public void initData() {
        if (mDisEnable) {
            // Stops a circle started by a pull or by startRefresh, since no load will come to end
            // it.
            mRefreshLayout.setRefreshing(false);
            return;
        }
        load(1);
    }

    private void loadMore() {
        // Ignored while any load runs, a refresh included, so scrolling to the end cannot start a
        // second load alongside it.
        if (mDisEnable || (mDisposable != null && !mDisposable.isDisposed())) {
            return;
        }
        load(mPage + 1);
    }

    private void load(final int page) {
        if (mDataListner == null) {
            // Without a listener, or when it returns no Observable, nothing is loaded and the
            // circle is stopped.
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Cancelling first lets a refresh override a pending next page, whose late result is
        // dropped.
        cancel();
        Observable<List<T>> observable = mDataListner.loadData(page);
        if (observable == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // The callbacks update views, so the Observable from loadData has to deliver on the main
        // thread; no thread switching is done here.
        observable.subscribe(new Observer<List<T>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stored so cancel() and loadMore can see a load running; an Observable that
                // answers during subscribe clears it again in onLoaded.
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull List<T> list) {
                // Each emitted list is handled as the whole answer for this page.
                onLoaded(page, list);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                onFailed(page, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void onLoaded(int page, List<T> list) {
        mDisposable = null;
        mRefreshLayout.setRefreshing(false);
        // Recorded only on success, so the next loadMore asks for the page after this one.
        mPage = page;
        if (mAdapter != null) {
            if (page == 1) {
                // The rows are the adapter's own: a source may hand the same list again for the
                // next page.
                mAdapter.setNewData(list == null ? null : new ArrayList<>(list));
                // Turns paging back on for the fresh list, after an earlier list may have ended it
                // with loadMoreEnd.
                applyLoadMore();
                // A null or empty first page shows the empty view instead of rows.
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                }
            } else if (hasNewRows(list)) {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            } else {
                // An empty page, or one that only repeats rows already shown, is the end.
                mAdapter.loadMoreEnd();
            }
        }
        if (mDataListner != null) {
            // The listener hears every successful page, empty ones included, after the adapter is
            // updated.
            mDataListner.compelete(list);
        }
    }

    /**
     * Whether the page holds a row not shown yet; a row equal field by field to a shown one (as
     * from a source that answers every page with the same rows) is not new.
     */
    private boolean hasNewRows(List<T> list) {
        if (list == null) {
            return false;
        }
        // Checks each page row against every shown row and returns at the first row with no match.
        for (T row : list) {
            boolean shown = false;
            for (T old : mAdapter.getData()) {
                if (sameRow(old, row)) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameRow(Object a, Object b) {
        // Identical references, both nulls included, match; a null against a row, or rows of
        // different classes, never do.
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return false;
        }
        try {
            // Rows with an equals of their own are compared by it, beans by their fields.
            if (a.getClass().getMethod("equals", Object.class).getDeclaringClass() != Object.class) {
                return a.equals(b);
            }
            // Walks up the class chain to Object so inherited fields count too; two separate beans
            // whose id and name fields are equal therefore match.
            for (Class<?> c = a.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        // Fields are compared with Objects.equals, so a field holding a nested
                        // bean without its own equals compares by identity.
                        field.setAccessible(true);
                        if (!Objects.equals(field.get(a), field.get(b))) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure counts as a different row, which makes the page count as new.
            return false;
        }
    }

    private void onFailed(int page, Throwable e) {
        mDisposable = null;
        mRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            if (page == 1) {
                // A failed refresh over an empty list shows the empty view; over existing rows,
                // the old rows stay.
                if (mAdapter.getData().isEmpty()) {
                    showEmptyView();
                } else if (mAdapter.isLoading()) {
                    // A next page that waited for this refresh is asked for again by a tap.
                    mAdapter.loadMoreFail();
                }
            } else {
                // A failed next page lets the adapter offer a retry; mPage is unchanged, so the
                // retry asks for the same page number.
                mAdapter.loadMoreFail();
            }
        }
        if (mDataListner != null) {
            // The listener hears every failure after the adapter is updated.
            mDataListner.error(e);
        }
    }

    private void applyLoadMore() {
        if (mAdapter == null) {
            return;
        }
        // Paging is on only when the caller's switch allows it and the view is not disabled.
        if (mLoadMoreEnable && !mDisEnable) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, mRecyclerView);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    private void showEmptyView() {
        if (mEmptyView == null) {
            // Inflated against the RecyclerView for its layout params but not attached to it; the
            // adapter shows it.
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyLayoutId, mRecyclerView, false);
        }
        updateEmptyView();
        // updateEmptyView runs before handing the view over, so the tip and image are current.
        mAdapter.setEmptyView(mEmptyView);
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        TextView tip = mEmptyView.findViewById(R.id.tv_no_data);
        if (tip != null && mNoDataTip != null) {
            tip.setText(mNoDataTip);
        }
        ImageView image = mEmptyView.findViewById(R.id.img_no_data);
        if (image != null && mNodataImaId != 0) {
            image.setImageResource(mNodataImaId);
        }
    }

    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Cleared either way so a later loadMore is not blocked.
        mDisposable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A load still running when the view leaves the window is dropped, so no callback reaches
        // detached views.
        cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Supplies pages: loadData gets the page number starting at 1 and may return null to skip
     * loading; compelete gets each loaded list and error gets each failure.
     */
    public interface DataListner<T> {
        Observable<List<T>> loadData(int page);

        void compelete(List<T> data);

        void error(Throwable throwable);
    }

    /**
     * How a list lays out: linear or grid, with the gap between rows in dp.
     */
    public static class ReclyViewSetting {
        private final Context mContext;
        private final int mSpanCount;
        private final int mSpace;

        private ReclyViewSetting(Context context, int spanCount, int space) {
            mContext = context;
            mSpanCount = spanCount;
            mSpace = space;
        }

        public static ReclyViewSetting createLinearSetting(Context context) {
            return new ReclyViewSetting(context, 0, 0);
        }

        /**
         * @param space gap between rows, dp
         */
        public static ReclyViewSetting createLinearSetting(Context context, int space) {
            return new ReclyViewSetting(context, 0, space);
        }

        public static ReclyViewSetting createGridSetting(Context context, int spanCount) {
            return new ReclyViewSetting(context, spanCount, 0);
        }

        public static ReclyViewSetting createGridSetting(Context context, int spanCount, int space) {
            return new ReclyViewSetting(context, spanCount, space);
        }

        /**
         * Replaces the layout manager and every item decoration, so settings applied one after
         * another never stack gaps.
         */
        public void settingRecyclerView(RecyclerView recyclerView) {
            // A span count above 0 makes a grid; the linear factories pass 0.
            if (mSpanCount > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            }
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            if (mSpace > 0) {
                // Converted to pixels once; every item gets the gap below it, and grid items also
                // get it to their right.
                final int space = DpUtil.dp2px(mSpace);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.bottom = space;
                        if (mSpanCount > 0) {
                            outRect.right = space;
                        }
                    }
                });
            }
        }
    }
}
