/*
 * Shows a paged, pull-to-refresh list of projects whose fetching is left to subclasses. A
 * subclass's getData(page) returns raw responses; valueGetData turns each one into ProjectBean
 * items through ProjectDataHelper.formatProject, and RxRefreshView drives the paging and fills the
 * adapter. Loading starts in initData, which runs when the proxy becomes visible or, unless
 * watching is turned off before initView, whenever a "push_id" event is posted. Tapping an item
 * opens that project with the teacher flag attached, and tapping a name or avatar opens the
 * lecturer's home page.
 */
package com.draveno.main.view.proxy.project;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.adapter.ProjectListAdapter;
import com.draveno.main.view.activity.TeacherHomeActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 项目列表
 */
public abstract class ProjectListProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set by the binding class, so it is null before binding and after unbind; initData checks
     * this.
     */
    @BindView(R2.id.refreshView)
    RxRefreshView<ProjectBean> mRefreshView;

    /**
     * Read only once in initView, so setting it afterwards does not change the tip already shown.
     */
    private String mEmptyHint;
    private ProjectListAdapter mProjectListAdapter;
    private boolean mIsFromTeacher;
    /**
     * Defaults to true, and must be set to false before initView runs to skip the event
     * subscription.
     */
    private boolean mNeedWatchGradleChange = true;


    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    @Override
    protected void initView(ViewGroup convertView) {
        super.initView(convertView);
        // The adapter starts with no data; items arrive from the refresh view's page loads.
        mProjectListAdapter = new ProjectListAdapter(null);
        mRefreshView.setAdapter(mProjectListAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 0));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ProjectBean>() {
            @Override
            public Observable<List<ProjectBean>> loadData(int page) {
                // RxRefreshView supplies the page number, and each page's request goes through the
                // mapping and lifecycle binding in valueGetData.
                return valueGetData(page);
            }

            @Override
            public void compelete(List<ProjectBean> alldata) {

            }

            @Override
            public void error(Throwable throwable) {
            }
        });
        if (!TextUtils.isEmpty(mEmptyHint)) {
            mRefreshView.setNoDataTip(mEmptyHint);
        }
        mProjectListAdapter.setOnItemClickListener(this);
        mProjectListAdapter.setOnItemChildClickListener(this);
        if(mNeedWatchGradleChange){
            // The observer is tied to the activity's lifecycle, not the proxy's, and every posted
            // event triggers a full refresh through initData.
            LiveEventBus.get("push_id").observe(getActivity(), new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object o) {
                    initData();
                }
            });
        }
    }

    public void setNeedWatchGradleChange(boolean needWatchGradleChange) {
        mNeedWatchGradleChange = needWatchGradleChange;
    }

    private Observable<List<ProjectBean>> valueGetData(int page){
        return getData(page).map(new Function<Data<JSONObject>, List<ProjectBean>>() {
            @Override
            public List<ProjectBean> apply(Data<JSONObject> stringData) throws Exception {
                // Only the info payload of the response is parsed; the rest of the Data wrapper is
                // dropped here.
                return ProjectDataHelper.formatProject(stringData.getInfo());
            }
        }).compose(this.<List<ProjectBean>>bindUntilOnDestoryEvent());
    }

    /**
     * 是否拦截 默认不拦截
     */
    public boolean isIntercept() {
        // Subclasses return true to stop initData from starting any load.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible reloads; becoming hidden does nothing.
        if (isVisibleToUser) {
            initData();
        }
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint;
    }
    public void initData() {
        if (isIntercept()) {
            return;
        }
        // initData can run through setUserVisibleHint or an event before the views are bound; in
        // that case it does nothing.
        if (mRefreshView != null) {
            mRefreshView.startRefresh();
        }
    }

    public abstract Observable<Data<JSONObject>> getData(int page);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setFromTeacher(boolean isFromTeacher) {
        mIsFromTeacher = isFromTeacher;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProjectBean projectBean = mProjectListAdapter.getItem(position);
        Intent intent = new Intent();
        // The "from" extra carries the teacher flag, which is false unless setFromTeacher was
        // called; it is read at click time, so it can be set at any point.
        intent.putExtra("from", mIsFromTeacher);
        IntentInsHelper.forward(getActivity(), intent, projectBean);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        List<ProjectBean> projectList = mProjectListAdapter.getData();
        // The position indexes the adapter's data list directly, giving the same item that
        // onItemClick reads.
        ProjectBean projectBean = projectList.get(position);
        String uid = projectBean.getLecturerUid();
        // Clicks on any other child view are ignored.
        if (viewId == R.id.tv_name || viewId == R.id.img_avator) {
            TeacherHomeActivity.forward(getActivity(), uid);
        }
    }
}
