// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager (a source module, not
// published): prepares and starts video downloads and keeps them in DatabaseManager's table.
// Downloads need the VOD service to list a video's qualities and serve its files; there is none
// behind this stand-in, so preparing and starting report ERROR_UNKNOWN to the listeners (on the
// main thread) after the request has been checked and recorded.
package com.aliyun.player.alivcplayerexpand.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AliyunDownloadManager {
    private static final String NO_VOD_SERVICE = "点播服务不可用";

    private static AliyunDownloadManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadInfoListener> mListeners = new ArrayList<>();
    private String mDownloadDir;
    private DownloaderConfig mDownloaderConfig;
    private VidSts mVidSts;
    private VidAuth mVidAuth;

    private AliyunDownloadManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DatabaseManager.getInstance().createDataBase(mContext);
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliyunDownloadManager(context);
        }
        return sInstance;
    }

    public void setDownloadDir(String downloadDir) {
        mDownloadDir = downloadDir;
    }

    /**
     * The config is only stored here and never read again; the demo module's manager hands it to
     * the downloaders it creates.
     */
    public void setDownloaderConfig(DownloaderConfig config) {
        mDownloaderConfig = config;
    }

    public void setmVidSts(VidSts vidSts) {
        mVidSts = vidSts;
    }

    public void setmVidAuth(VidAuth vidAuth) {
        mVidAuth = vidAuth;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        mListeners.remove(listener);
    }

    /** Reads the recorded downloads on a worker thread and hands them over on the main thread. */
    public void findDatasByDb(final LoadDbDatasListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AliyunDownloadMediaInfo> list = DatabaseManager.getInstance().selectAll();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadSuccess(list);
                        }
                    }
                });
            }
        }).start();
    }

    public void prepareDownload(VidSts vidSts) {
        boolean complete = vidSts != null && !TextUtils.isEmpty(vidSts.getVid()) && !TextUtils.isEmpty(vidSts.getAccessKeyId())
                && !TextUtils.isEmpty(vidSts.getAccessKeySecret()) && !TextUtils.isEmpty(vidSts.getSecurityToken());
        prepare(vidSts != null ? vidSts.getVid() : null, complete);
    }

    public void prepareDownload(VidAuth vidAuth) {
        boolean complete = vidAuth != null && !TextUtils.isEmpty(vidAuth.getVid()) && !TextUtils.isEmpty(vidAuth.getPlayAuth());
        prepare(vidAuth != null ? vidAuth.getVid() : null, complete);
    }

    /** Records the download, reports its start, then fails it for want of the VOD service. */
    public void startDownload(AliyunDownloadMediaInfo info) {
        if (info == null) {
            return;
        }
        if (mDownloadDir != null) {
            info.setSavePath(new File(mDownloadDir, info.getVid() + "_" + info.getQuality()).getAbsolutePath());
        }
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        DatabaseManager.getInstance().insertOrUpdate(info);
        for (AliyunDownloadInfoListener listener : new ArrayList<>(mListeners)) {
            listener.onStart(info);
        }
        // The recorded row ends as Error with no save path, so findDatasByDb returns it as failed.
        // This stub never calls onProgress, onFileProgress, onCompletion or onStop, while the demo
        // module's manager reports them as the file downloads.
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        info.setSavePath(null);
        DatabaseManager.getInstance().insertOrUpdate(info);
        reportError(info, NO_VOD_SERVICE);
    }

    /**
     * onPrepared is never called here, so no list of qualities reaches the listeners. The demo
     * module's manager delivers that list through onPrepared once the VOD service answers.
     */
    private void prepare(String vid, boolean credentialsComplete) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vid);
        reportError(info, credentialsComplete ? NO_VOD_SERVICE : "视频ID或播放凭证缺失");
    }

    private void reportError(final AliyunDownloadMediaInfo info, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener listener : new ArrayList<>(mListeners)) {
                    listener.onError(info, ErrorCode.ERROR_UNKNOWN, msg, null);
                }
            }
        });
    }
}
