/*
 * Shows a paged homework list in an RxRefreshView, loading each page from HomeworkAPI with the
 * type given through setType. That type is stamped onto every returned bean as its status. The
 * first load runs when the page first becomes visible, and any post on the "fresh_homework" event
 * reloads from the start. Tapping a row opens HomeworkDetailActivity with the item's id and name.
 * mType is read at request time, so setType must precede loading.
 */
package com.draveno.homework.view.viewproxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.R;
import com.draveno.homework.adapter.HomeworkListAdapter;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.view.activity.HomeworkDetailActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HomeworkListViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {

    private RxRefreshView<HomeworkBean> mRefreshView;
    private HomeworkListAdapter mHomeworkListAdapter;
    private int mType;
    /**
     * Cleared on the first visible call that finds the view built.
     */
    private boolean mIsFirstVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_work_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mRefreshView = (RxRefreshView<HomeworkBean>) findViewById(R.id.refreshView);
        mHomeworkListAdapter=new HomeworkListAdapter(null);
        mRefreshView.setAdapter(mHomeworkListAdapter);
        mRefreshView.setNoDataTip(getString(R.string.no_about_homework));
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<HomeworkBean>() {
            @Override
            public void compelete(List<HomeworkBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public Observable<List<HomeworkBean>> loadData(int p) {
                return getData(p);
            }
        });

        // Tied to the activity's lifecycle; any payload triggers a reload from the first page.
        LiveEventBus.get("fresh_homework").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (mRefreshView!=null){
                    mRefreshView.initData();
                }
            }
        });

        mHomeworkListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible call once the view exists; later visibility changes
        // don't reload.
        if (isVisibleToUser && mIsFirstVisible && mRefreshView != null) {
            mIsFirstVisible=false;
            mRefreshView.initData();
        }
    }

    /**
     * p is the page number supplied by RxRefreshView. doOnNext stamps the list before the refresh
     * view receives it. For example, with mType 2 every bean gets status 2, which
     * DoHomeworkViewProxy renders as the timeout layout. Null or empty lists skip the loop.
     */
    private Observable<List<HomeworkBean>> getData(int p) {
        return HomeworkAPI.getHomeworkList(mType, p)
                .doOnNext(new Consumer<List<HomeworkBean>>() {
                    @Override
                    public void accept(List<HomeworkBean> homeworkBeans) throws Exception {
                        if (ListUtil.haveData(homeworkBeans)) {
                            for (HomeworkBean bean : homeworkBeans) {
                                bean.setStatus(mType);
                            }
                        }
                    }
                })
                .compose(bindUntilOnDestoryEvent());
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mHomeworkListAdapter==null){
            return;
        }
        // The position comes from the same adapter, so it indexes the currently loaded list.
        HomeworkBean item = mHomeworkListAdapter.getItem(position);
        HomeworkDetailActivity.forward(getActivity(),item.getId(),item.getName());
    }
}
