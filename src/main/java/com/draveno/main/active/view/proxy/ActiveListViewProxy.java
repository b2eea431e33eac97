/*
 * Paged list of activities filtered by a status code, shown in a refresh view. The refresh view
 * asks the DataListner for each page, which calls getData; getData requests that page with the
 * current status and binds the request to the proxy's lifecycle. Loading waits until the proxy
 * first becomes visible, so setStatus must be called before then to affect the first load. Tapping
 * a row opens the detail screen for that activity's id.
 */
package com.draveno.main.active.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.main.R;
import com.draveno.main.active.adapter.ActiveListAdapter;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.activity.ActiveDetailActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 活动列表页面 代理
 */
public class ActiveListViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {
    private RxRefreshView<ActiveBean> mRefreshView;
    private ActiveListAdapter mActiveListAdapter;
    /**
     * Status sent with every page request; it stays 0 until setStatus is called.
     */
    private int mStatus;
    /**
     * Cleared on the first visible hint so that the initial load runs only once.
     */
    private boolean mIsFirstVisble = true;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = findViewById(R.id.refreshView);
        // The adapter starts without data; rows arrive through the refresh view.
        mActiveListAdapter = new ActiveListAdapter(null);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setAdapter(mActiveListAdapter);
        mRefreshView.setNoDataTip("暂无活动");
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ActiveBean>() {
            @Override
            public Observable<List<ActiveBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<ActiveBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        mActiveListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsFirstVisble) {
            mIsFirstVisble = false;
            // Later visibility changes do not reload; further pages and refreshes are driven by
            // the refresh view itself.
            mRefreshView.initData();
        }
    }

    private Observable<List<ActiveBean>> getData(int page) {
        return ActiveApi.getActiveList(page, mStatus)
                .compose(bindToLifecycle());
    }

    public void setStatus(int status) {
        // Only stores the value and does not reload, so a change made after the first load applies
        // from the next page or refresh request.
        mStatus = status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds only ActiveBean items.
        ActiveBean activeBean = (ActiveBean) adapter.getItem(position);
        ActiveDetailActivity.forward(getActivity(),activeBean.getId());
    }
}
