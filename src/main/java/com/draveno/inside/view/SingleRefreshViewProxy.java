/*
 * Wraps an RxRefreshView that asks the subclass's getData for each page. The adapter and the empty
 * text may be set before or after initView: they are stored in fields and applied when the view
 * exists. Loading starts in initView unless load-by-visible is set. It then starts in
 * setUserVisibleHint, and mLoaded keeps only-show-first from loading again.
 */
package com.draveno.inside.view;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.R;

import java.util.List;

import io.reactivex.Observable;

/**
 * A page holding one paged list. With load-by-user-visible it loads when the page comes into
 * view (only the first time, with only-show-first), otherwise as soon as it is created.
 */
public abstract class SingleRefreshViewProxy<T> extends RxViewProxy {
    private RxRefreshView<T> mRefreshView;
    private BaseQuickAdapter<T, ?> mAdapter;
    private String mNoDataTip;
    private boolean mLoadByUserVisible;
    private boolean mOnlyShowFirst;
    /**
     * This becomes true on the first load and is never reset, so only-show-first allows exactly
     * one load.
     */
    private boolean mLoaded;

    public abstract Observable<List<T>> getData(int p);

    public abstract RxRefreshView.ReclyViewSetting getReclyViewSetting();

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh_inside;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(getReclyViewSetting());
        if (mNoDataTip != null) {
            mRefreshView.setNoDataTip(mNoDataTip);
        }
        // This applies an adapter that was given before the view existed; later calls to
        // setAdapter go straight to the view.
        if (mAdapter != null) {
            mRefreshView.setAdapter(mAdapter);
        }
        mRefreshView.setDataListner(new RxRefreshView.DataListner<T>() {
            @Override
            public Observable<List<T>> loadData(int page) {
                // The page number comes from RxRefreshView and is passed on to the subclass
                // unchanged.
                return getData(page);
            }

            @Override
            public void compelete(List<T> data) {
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
        // setLoadByUserVisible must be called before initView; after that it can only affect later
        // visibility changes.
        if (!mLoadByUserVisible) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInit() blocks a visibility hint that arrives before initView, when mRefreshView is
        // still null.
        if (isVisibleToUser && mLoadByUserVisible && isInit() && !(mOnlyShowFirst && mLoaded)) {
            load();
        }
    }

    private void load() {
        mLoaded = true;
        mRefreshView.initData();
    }

    public void setAdapter(BaseQuickAdapter<T, ?> adapter) {
        mAdapter = adapter;
        if (mRefreshView != null) {
            mRefreshView.setAdapter(adapter);
        }
    }

    public void setNoDataTip(String noDataTip) {
        mNoDataTip = noDataTip;
        if (mRefreshView != null) {
            mRefreshView.setNoDataTip(noDataTip);
        }
    }

    public void setLoadByUserVisible(boolean loadByUserVisible) {
        mLoadByUserVisible = loadByUserVisible;
    }

    public void setOnlyShowFirst(boolean onlyShowFirst) {
        mOnlyShowFirst = onlyShowFirst;
    }
}
