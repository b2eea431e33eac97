// Stand-in for OkServer's com.lzy.okserver.OkDownload (OkServer is not served): the download
// tasks by tag (the app uses the url), their folder and the thread pool that runs them.
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> mTasks = new LinkedHashMap<>();
    private final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "OkDownload");
                t.setDaemon(true);
                return t;
            });
    /**
     * Null until setFolder is called, unlike OkDownload, which starts with a download folder on
     * external storage.
     */
    private String mFolder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * The task for tag, made when there is none yet.
     */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        synchronized (INSTANCE.mTasks) {
            DownloadTask task = INSTANCE.mTasks.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.mTasks.put(tag, task);
            }
            return task;
        }
    }

    /**
     * Tasks for saved records; a record that has a task already gets that one.
     */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        synchronized (INSTANCE.mTasks) {
            for (Progress p : progressList) {
                DownloadTask task = INSTANCE.mTasks.get(p.tag);
                if (task == null) {
                    task = new DownloadTask(p, OkGo.<File>get(p.url));
                    INSTANCE.mTasks.put(p.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public void setFolder(String folder) {
        mFolder = folder;
    }

    public String getFolder() {
        return mFolder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPool;
    }

    public DownloadTask getTask(String tag) {
        synchronized (mTasks) {
            return mTasks.get(tag);
        }
    }

    public DownloadTask removeTask(String tag) {
        synchronized (mTasks) {
            return mTasks.remove(tag);
        }
    }
}
