// Stand-in for the Aliyun player demo module's com.aliyun.player.alivcplayerexpand.util.Common (a
// source module, not published): copies an assets folder to storage on a worker thread and
// reports the outcome on the main thread.
package com.aliyun.player.alivcplayerexpand.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an assets folder into a storage directory on a new thread, recursing into sub-folders,
 * and treats a copy of zero files as a failure. The outcome is posted to the main looper and goes
 * to whichever callback is set when that post runs. So a callback set right after copyAssetsToSD
 * on the main thread still gets it. onDestroy drops the callback and any pending post.
 */
public class Common {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static Common sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FileOperateCallback mCallback;

    private Common(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Common getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Common(context);
        }
        return sInstance;
    }

    /** Copies assets/assetDir into destDir; an empty or missing asset folder counts as a failure. */
    public Common copyAssetsToSD(final String assetDir, final String destDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (copyDir(mContext.getAssets(), assetDir, new File(destDir)) == 0) {
                        throw new IOException("no assets under " + assetDir);
                    }
                    report(null);
                } catch (IOException e) {
                    report(e.getMessage());
                }
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        mCallback = callback;
    }

    public void onDestroy() {
        mCallback = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private int copyDir(AssetManager assets, String assetDir, File destDir) throws IOException {
        String[] names = assets.list(assetDir);
        if (names == null || names.length == 0) {
            return 0;
        }
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        int copied = 0;
        for (String name : names) {
            String assetPath = assetDir + "/" + name;
            File dest = new File(destDir, name);
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                copied += copyDir(assets, assetPath, dest);
                continue;
            }
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            copied++;
        }
        return copied;
    }

    private void report(final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                if (error == null) {
                    mCallback.onSuccess();
                } else {
                    mCallback.onFailed(error);
                }
            }
        });
    }
}
