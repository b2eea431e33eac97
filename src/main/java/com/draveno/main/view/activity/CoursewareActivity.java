/*
 * Lists every download task known to the download model as courseware rows and lets the user drive
 * each download from its row. init restores stored tasks, wires the refresh view to getData and
 * triggers the first load. getData turns each download Progress into a CoursewareBean in one pass,
 * so the list is a single snapshot and paging stays off. A tap on a row's download button moves
 * that task on according to its current Progress state, while a tap elsewhere on the row opens the
 * local file once the download has finished.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.OpenFileUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.detail.live.bean.CoursewareBean;
import com.draveno.main.R;
import com.draveno.main.adapter.MyCoursewareAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课件
 */
public class CoursewareActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private RxRefreshView<CoursewareBean> mRefreshView;
    private MyCoursewareAdapter mMyCoursewareAdapter;

    private List<Progress> mProgressList;
    @Override
    public void init() {
        setTabTitle(R.string.my_course_ware);
        // Runs before initData below, so stored tasks are restored before the list is first built.
        DownLoadModel.getInstance().restoreAll();
        mRefreshView = findViewById(R.id.refreshView);
        mMyCoursewareAdapter = new MyCoursewareAdapter(null);
        mRefreshView.setAdapter(mMyCoursewareAdapter);
        // The whole list comes from one getData call, so load-more stays off; the page argument is
        // never read.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setNoDataTip(R.string.no_courseware);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this,LinearLayoutManager.VERTICAL));
        mProgressList = DownloadManager.getInstance().getFinished();
        mRefreshView.setDataListner(new RxRefreshView.DataListner<CoursewareBean>() {
            @Override
            public Observable<List<CoursewareBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void compelete(List<CoursewareBean> data) {

            }
        });
        mMyCoursewareAdapter.setOnItemChildClickListener(this);
        mMyCoursewareAdapter.setOnItemClickListener(this);
        // Triggers the first loadData call; both listeners are set just before, so rows respond to
        // taps as soon as they appear.
        mRefreshView.initData();

    }

    /**
     * Ignores page and returns every task in one emission; with no tasks it emits an empty list.
     */
    private Observable<List<CoursewareBean>> getData(int page) {
        List<Progress> progresses = DownLoadModel.getInstance().getProgressAll();
        // Presized to the task count, since each Progress yields exactly one bean.
        List<CoursewareBean> outProgresses =  new ArrayList<>(progresses.size());

        int size = progresses.size();
        for(int i=0;i<size;i++){
            Progress progress = progresses.get(i);
            // Each row is keyed by the task's url and labelled with its file name; the Progress is
            // attached so the row can read state and path from it.
            CoursewareBean coursewareBean=new CoursewareBean(progress.url,progress.fileName);
            coursewareBean.setProgress(progress);
            outProgresses.add(coursewareBean);
        }
        return Observable.just(outProgresses);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courseware;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the download button inside a row acts; other child clicks are ignored.
        if (view.getId() != com.draveno.detail.R.id.btn_download) {
            return;
        }
        CoursewareBean coursewareBean = mMyCoursewareAdapter.getItem(position);
        int state = coursewareBean.getState();
        String url = coursewareBean.getFileUrl();
        // Without a url there is no task to act on, so nothing changes.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Chooses the action from the current state: LOADING pauses, NONE starts a new task with
        // the row's listener, PAUSE resumes and reattaches that listener, ERROR discards the task;
        // FINISH and any other state do nothing here.
        if(state== Progress.LOADING){//正在下载
            DownLoadModel.getInstance().pauseTask(coursewareBean.getFileUrl());
        }else if(state==Progress.NONE){//未下载
            DownLoadModel.getInstance().startDownload(url,coursewareBean.getName(),coursewareBean.getDownLoadPositionListner());
            mMyCoursewareAdapter.notifyItemChanged(position);
        }else if(state==Progress.PAUSE){//已暂停
            DownLoadModel.getInstance().resume(url);
            // The listener is added after resume so the resumed task reports progress to this row
            // again.
            DownLoadModel.getInstance().addListner(url,coursewareBean.getDownLoadPositionListner());
            mMyCoursewareAdapter.notifyItemChanged(position);
        }else if(state==Progress.ERROR){//下载出错
            //删除缓存
            DownLoadModel.getInstance().clearNoUsedTask(url,coursewareBean.getFileUrl());
            // Dropping the stored Progress and redrawing makes the row stop showing the failed
            // task.
            coursewareBean.setProgress(null);
            mMyCoursewareAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //查看文件
        CoursewareBean coursewareBean = mMyCoursewareAdapter.getItem(position);
        int state = coursewareBean.getState();
        // Only finished downloads are opened; a tap on a row in any other state is ignored.
        if(state!=Progress.FINISH){
            return;
        }
        //开始打开文件
        OpenFileUtil.openFileByPath(this,coursewareBean.getFilePath());
    }
}
