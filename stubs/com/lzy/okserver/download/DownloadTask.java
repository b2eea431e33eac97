// Stand-in for OkServer's com.lzy.okserver.download.DownloadTask (OkServer is not served): one
// file download run on OkDownload's thread pool with OkHttp. It writes to folder/fileName,
// resumes a paused download with a Range request, and reports to its listeners on the main
// thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Progress progress;
    private final GetRequest<File> mRequest;
    private final Map<Object, DownloadListener> mListeners = new LinkedHashMap<>();
    private volatile boolean mPauseAsked;
    /** queued or running on the pool */
    private volatile boolean mActive;

    public DownloadTask(String tag, GetRequest<File> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        mRequest = request;
    }

    public DownloadTask(Progress progress, GetRequest<File> request) {
        this.progress = progress;
        mRequest = request;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener.tag);
        }
    }

    /**
     * Queues the download unless it is already waiting or running; a finished task whose file
     * is still there is reported finished again.
     */
    public void start() {
        if (mActive) {
            return;
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(l -> l.onFinish(new File(progress.filePath), progress));
            return;
        }
        mPauseAsked = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        mActive = true;
        post(l -> l.onStart(progress));
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        boolean idle = !mActive && (progress.status == Progress.WAITING || progress.status == Progress.LOADING);
        if (idle || progress.status == Progress.WAITING && OkDownload.getInstance().getThreadPool().remove(this)) {
            mActive = false;
            progress.status = Progress.PAUSE;
            post(l -> l.onProgress(progress));
        } else if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            mPauseAsked = true;
        }
    }

    /**
     * Stops the download and drops the task, its record and its file.
     */
    public void remove() {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (progress.filePath != null) {
            // This stub always deletes the file. OkServer's remove() keeps it, and only
            // remove(true) deletes it.
            new File(progress.filePath).delete();
        }
        post(l -> l.onRemove(progress));
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    @Override
    public void run() {
        try {
            download();
        } finally {
            mActive = false;
        }
    }

    private void download() {
        if (mPauseAsked) {
            paused();
            return;
        }
        progress.status = Progress.LOADING;
        File folder = new File(progress.folder == null ? OkDownload.getInstance().getFolder() : progress.folder);
        folder.mkdirs();
        // This stub needs fileName to be set before the task runs. OkServer takes the name from
        // the response or the URL when none was given.
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long offset = file.exists() ? file.length() : 0;
        try (Response response = mRequest.newCall(offset).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            boolean append = offset > 0 && response.code() == 206;
            long start = append ? offset : 0;
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = (float) progress.currentSize / progress.totalSize;
                    }
                    if (mPauseAsked) {
                        paused();
                        return;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            progress.fraction = 1f;
            progress.totalSize = progress.currentSize;
            progress.status = Progress.FINISH;
            // Only a finished download is written to DownloadManager here. OkServer also stores
            // the waiting, loading, paused and error states as they change.
            DownloadManager.getInstance().replace(progress);
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(l -> l.onError(progress));
        }
    }

    private void paused() {
        progress.status = Progress.PAUSE;
        post(l -> l.onProgress(progress));
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(Call call) {
        MAIN.post(() -> {
            List<DownloadListener> listeners;
            synchronized (mListeners) {
                listeners = new ArrayList<>(mListeners.values());
            }
            for (DownloadListener l : listeners) {
                call.on(l);
            }
        });
    }
}
