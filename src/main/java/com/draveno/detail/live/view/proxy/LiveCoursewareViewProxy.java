/*
 * Lists a live lesson's courseware files and lets the user download them. initView takes the live
 * bean from the activity-scoped LiveTeachingModel and requests the file list. It ties each item to
 * any existing download task's progress before handing the list to the adapter. A tap on a
 * download button asks for storage permission, after which doDownload chooses start, pause, resume
 * or clear from the item's state. onDestroy unregisters each item's listener from the shared
 * DownLoadModel.
 */
package com.draveno.detail.live.view.proxy;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Progress;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.detail.live.adapter.LiveCoursewareAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.CoursewareBean;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.inside.bean.LiveBean;

import java.util.List;

/**
 * 直播课件
 */
public class LiveCoursewareViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mReclyView;
    private LiveCoursewareAdapter mLiveCoursewareAdapter;
    private LiveBean mLiveBean;
    /**
     * Supplied by the owner and used only to request storage permission.
     */
    private ProcessImageUtil mImageUtil;

    public LiveCoursewareViewProxy(ProcessImageUtil imageUtil) {
        mImageUtil = imageUtil;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        // The adapter starts with no data and is filled when the request returns.
        mLiveCoursewareAdapter = new LiveCoursewareAdapter(null);
        mReclyView.setAdapter(mLiveCoursewareAdapter);
        mLiveCoursewareAdapter.setOnItemChildClickListener(this);
        // The view model is scoped to the activity, so this view reads the same live bean as the
        // activity's other views.
        LiveTeachingModel liveTeachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        mLiveBean = liveTeachingModel.getLiveBean();
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()).settingRecyclerView(mReclyView);
        // The request runs only after the adapter exists, because onNext writes into it.
        initData();
    }

    private void initData() {
        // Without a live bean no request is made and the list stays empty.
        if (mLiveBean == null) {
            return;
        }
        LiveAPI.getCourseWareList(mLiveBean.getLiveUid(), mLiveBean.getId(), mLiveBean.getLessionId())
                .compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<List<CoursewareBean>>() {
            @Override
            public void onNext(List<CoursewareBean> coursewareBeans) {
                for (CoursewareBean coursewareBean : coursewareBeans) {
                    //判断是否下载过
                    Progress taskProgress = DownLoadModel.getInstance().getTaskProgress(coursewareBean.getFileUrl(), coursewareBean.getName());
                    if (taskProgress == null) {
                        coursewareBean.getDownLoadPositionListner();
                    }
                    coursewareBean.setProgress(taskProgress);

                    List<CoursewareBean> data = coursewareBeans;
                    mLiveCoursewareAdapter.setData(data);

                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_courseware;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int childViewId = view.getId();
        // Only the download button reacts, and other child views are ignored.
        if (childViewId != R.id.btn_download) {
            return;
        }
        //点击下载的时候需要申请权限
        mImageUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean authrized) {
                if (!authrized) {
                    ToastUtil.show("请允许权限后重试");
                } else {
                    doDownload(position);
                }
            }
        });
    }

    /**
     * The state picks the action: 2 pauses, 0 starts with the item's listener, 3 resumes and
     * re-registers the listener, and 4 clears the task and its progress. Any other state does
     * nothing.
     */
    private void doDownload(int position) {
        CoursewareBean item = mLiveCoursewareAdapter.getItem(position);
        int downloadState = item.getState();
        String url = item.getFileUrl();
        if (downloadState == 2) {
            DownLoadModel.getInstance().pauseTask(item.getFileUrl());
        } else if (downloadState == 0) {
            DownLoadModel.getInstance().startDownload(url, item.getName(), item.getDownLoadPositionListner());
            mLiveCoursewareAdapter.notifyItemChanged(position);
        } else if (downloadState == 3) {
            DownLoadModel.getInstance().resume(url);
            // The listener is added again because removeAllDownLoadListner drops every item's
            // listener when a view is destroyed.
            DownLoadModel.getInstance().addListner(url, item.getDownLoadPositionListner());
            mLiveCoursewareAdapter.notifyItemChanged(position);
        } else if (downloadState == 4) {
            DownLoadModel.getInstance().clearNoUsedTask(url, item.getFileUrl());
            // The progress is cleared so the row no longer shows the removed task.
            item.setProgress(null);
            mLiveCoursewareAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The DownLoadModel singleton outlives this view, so its listeners must be removed here or
        // it keeps calling into this view's items.
        removeAllDownLoadListner();
    }

    private void removeAllDownLoadListner() {
        List<CoursewareBean> data = mLiveCoursewareAdapter.getData();
        if (data == null) {
            return;
        }
        for (CoursewareBean datum : data) {
            DownLoadModel.getInstance().removeListner(datum.getFileUrl(), datum.getDownLoadPositionListner());
        }
    }

}
