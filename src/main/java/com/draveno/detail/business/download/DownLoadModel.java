/*
 * Wraps the OkDownload library as a lazily created singleton that starts, pauses, resumes, removes
 * and inspects download tasks keyed by URL. Files are saved under CommonAppConfig.DOWN_LOAD_PATH
 * by name, and each new task is tagged with the current user id in extra1 so getProgressAll can
 * return only that user's records. Callers pass both the URL, to find the in-memory task, and the
 * file name, to check or delete the file on disk. restoreAll reloads saved tasks and restarts
 * those that were loading, and clearNoUsedTask drops finished tasks whose file is gone and failed
 * tasks.
 */
package com.draveno.detail.business.download;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadModel {

    /**
     * These codes are compared directly with Progress.status in getTaskState and DownLoadParser,
     * so they must stay in step with the status values the download library writes.
     */
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;


    private static DownLoadModel downLoadModel;

    private Context mContext;

    /**
     * Runs once, on first getInstance, so every task shares one download folder and a thread pool
     * whose core size is set to 3.
     */
    private DownLoadModel() {
        OkDownload.getInstance().setFolder(CommonAppConfig.DOWN_LOAD_PATH);
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    public String getBasePath() {
        return CommonAppConfig.DOWN_LOAD_PATH;
    }

    public static DownLoadModel getInstance() {

        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (downLoadModel == null) {
            synchronized (DownLoadModel.class) {
                if (downLoadModel == null) {
                    L.e("调用了DownLoadModel构造方法");
                    downLoadModel = new DownLoadModel();
                }
            }
        }
        return downLoadModel;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * An empty url or name returns silently. If a task for the URL already exists, the listener is
     * added and that task is started again, and name is ignored.
     */
    public void startDownload(String url, String name, DownloadListener downloadListener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return;
        }
        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask != null) {
            downloadTask.register(downloadListener);
            downloadTask.start();//开始
            return;
        }

        // A new task is keyed by url, saved to the download database and tagged with the current
        // uid in extra1, which getProgressAll later filters on.
        OkDownload.request(url, OkGo.<File>get(url))
                .fileName(name)
                .save()
                .register(downloadListener)
                .extra1(CommonAppConfig.getUid())
                .start();//开始


    }

    /**
     * 暂停该task
     *
     * @param url
     */
    public void pauseTask(String url) {


        DownloadTask task = OkDownload.getInstance().getTask(url);
        if (task != null) {
            task.pause();
            // Saving after pausing stores the paused status with the task.
            task.save();
        }
    }

    public void removeTask(String url) {
        DownloadTask task = OkDownload.getInstance().getTask(url);
        if (task != null) {
            task.remove();
        }
    }

    /**
     * Records with a null or non-String extra1 are skipped; the rest are kept only when extra1
     * equals the current uid.
     */
    public List<Progress> getProgressAll() {
        List<Progress> list = new ArrayList<>();
        List<Progress> progressList = DownloadManager.getInstance().getAll();

        for (Progress p : progressList) {

            if (p.extra1 == null || !(p.extra1 instanceof String)) {

            } else {
                //uid相同
                if (StringUtil.equals((String) p.extra1, CommonAppConfig.getUid())) {
                    list.add(p);
                }

            }
        }
        return list;
    }

    /**
     * Every saved record is rebuilt as a task, but only those whose stored status is LOADING are
     * started again; waiting, paused and other tasks are returned unchanged.
     */
    public List<DownloadTask> restoreAll() {
        List<Progress> progressList = DownloadManager.getInstance().getAll();
        List<DownloadTask> downloadTaskList = OkDownload.restore(progressList);
        for (DownloadTask downloadTask : downloadTaskList) {
            Progress p = downloadTask.progress;
            if (p != null) {
                if (p.status == Progress.LOADING) {
                    //正在下载中的任务重新开始
                    downloadTask.start();

                }
            }
        }
        return downloadTaskList;

    }

    /**
     * Returns NONE when no task for the URL is held in memory; otherwise the task's own status
     * code.
     */
    public int getTaskState(String url) {
        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask == null) {
            return DownLoadModel.NONE;
        }
        return downloadTask.progress.status;
    }

    /**
     * Returns null both when no task exists and when clearNoUsedTask has just discarded it, so
     * callers treat a cleared task as never downloaded.
     */
    public Progress getTaskProgress(String url, String name) {
        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask == null) {
            return null;
        }
        if (clearNoUsedTask(url, name))
            return null;
        return downloadTask.progress;
    }



    /**
     * Returns true when it discards the task. A FINISH task whose file no longer exists is only
     * taken out of OkDownload's task map; an ERROR task has its partial file deleted and the task
     * removed.
     */
    public boolean clearNoUsedTask(String url, String name) {
        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask == null) {
            return false;
        }
        //删除内存里面的
        if (downloadTask.progress.status == Progress.FINISH && !isExit(name)) {
            OkDownload.getInstance().removeTask(url);
            return true;
        }
        if (downloadTask.progress.status == Progress.ERROR) {
            deteteFile(name);
            removeTask(url);
            return true;
        }
        return false;
    }

    private void deteteFile(String name) {
        File file = new File(CommonAppConfig.DOWN_LOAD_PATH, name);
        if (file.exists())
            file.delete();
    }

    /**
     * An empty name gives false, because getFile returns null for it.
     */
    public boolean isExit(String name) {

        File file = getFile(name);
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    public File getFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new File(CommonAppConfig.DOWN_LOAD_PATH,name);
    }

    /**
     * No-op when no task exists for the URL or the listener is null; addListner below follows the
     * same rules.
     */
    public void removeListner(String url, DownloadListener downloadListener) {

        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask != null) {
            if (downloadListener != null) {
                downloadTask.unRegister(downloadListener);
            }
        }
    }

    public void addListner(String url, DownloadListener downloadListener) {
        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask != null) {
            if (downloadListener != null) {
                downloadTask.register(downloadListener);
            }
        }
    }

    /**
     * Only a PAUSE task is restarted; waiting, failed or finished tasks are left unchanged.
     */
    public void resume(String url) {
        DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
        if (downloadTask != null) {
            //只有暂停中的task才重新开始
            if (downloadTask.progress.status == Progress.PAUSE) {
                downloadTask.start();
            }
        }
    }
}
