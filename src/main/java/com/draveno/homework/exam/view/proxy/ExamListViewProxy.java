/*
 * Abstract paged list of exams, built on RxRefreshView and ExamListAdapter. The refresh view asks
 * for each page through loadData, which calls the subclass's getData, and the adapter shows the
 * results. Tapping a row opens ExamDetailActivity with that exam's id. Call initData after
 * initView to start the first load.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamListAdapter;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.view.activity.ExamDetailActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 试卷列表
 */

public abstract class ExamListViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {
    private ExamListAdapter mExamListAdapter;
    private RxRefreshView mRefreshView;

    public ExamListViewProxy() {

    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
        // The adapter starts with no data; the refresh view fills it from the pages that getData
        // returns.
        mExamListAdapter = new ExamListAdapter(null);
        mRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(R.string.no_exam);
        mRefreshView.setAdapter(mExamListAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));//LinearLayoutManager
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ExamBean>() {
            @Override
            public Observable<List<ExamBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<ExamBean> data) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        mExamListAdapter.setOnItemClickListener(this);

    }

    /**
     * Subclasses return an Observable that emits the exams of page p.
     */
    public abstract Observable<List<ExamBean>> getData(int p);

    @Override
    public int getLayoutId() {
        return R.layout.view_homwork_exam_list;
    }

    /**
     * The null check makes a call before initView a silent no-op instead of a crash.
     */
    public void initData() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // The views here are found with findViewById, so ButterKnife binding is turned off.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mExamListAdapter == null) {
            return;
        }
        // The item is read by the clicked adapter position, and its id is what the detail screen
        // receives.
        ExamBean examBean = mExamListAdapter.getItem(position);
        ExamDetailActivity.forward(getActivity(), examBean.getId());
    }
}
