/*
 * Shows a refreshable score ranking whose pages come from a subclass's getData. Like the answer
 * list, it stores the enable flag and replays it in initView; disabling shows the no-data state
 * and enabling reloads. Unlike the answer list, initView loads only when already enabled. The list
 * also reloads whenever the page becomes visible to the user, and whenever a caller invokes
 * initData.
 */
package com.draveno.detail.live.test;

import android.view.ViewGroup;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.detail.live.test.adapter.ClassTestingRankAdapter;
import com.draveno.detail.live.test.bean.ScoreRankBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课堂测试-排名
 */
public abstract class ClassTestingRankViewProxy extends RxViewProxy {

    private RxRefreshView<ScoreRankBean> mRefreshView;

    private ClassTestingRankAdapter mClassTestingRankAdapter;

    /**
     * Holds the enable state across the time before initView, where setEable can only store it.
     */
    private boolean mIsEable;

    @Override
    public int getLayoutId() {
        return R.layout.view_class_testing_rank;
    }


    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(getString(R.string.rank_wait_tip));
        mRefreshView.setEmptyLayoutId(R.layout.item_empty_pratice);
        mRefreshView.setNodataImaId(R.drawable.bg_wait_testrank);
        setEable(mIsEable);
        mClassTestingRankAdapter = new ClassTestingRankAdapter(null);

        mRefreshView.setAdapter(mClassTestingRankAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 0));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ScoreRankBean>() {
            @Override
            public Observable<List<ScoreRankBean>> loadData(int mCurrentPage) {
                return getData(mCurrentPage);
            }

            @Override
            public void compelete(List<ScoreRankBean> data) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        // Skips the load while disabled, so the no-data state set by setEable stays on screen.
        if (mIsEable) {
            mRefreshView.initData();
        }
    }

    /**
     * Same contract as the answer list: false blocks interaction and shows the no-data state, true
     * reloads. Before initView, only the flag is stored.
     */
    public void setEable(boolean eable) {
        mIsEable = eable;
        if (mRefreshView != null) {
            mRefreshView.setDisEnable(!eable);
            if (!eable) {
                mRefreshView.statusChangeToNoData();
            } else {
                mRefreshView.initData();
            }
        }

    }

    /**
     * A reload hook for callers. It does nothing before the view is built.
     */
    public void initData() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }

    /**
     * 获取分数排名数据
     *
     * @param currentPage
     * @return
     */
    public abstract Observable<List<ScoreRankBean>> getData(int currentPage);

}
