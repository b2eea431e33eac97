/*
 * Every outcome reaches the listener through a main-looper Handler: a malformed URL before any
 * request, a network failure from onFailure, and a bad status or write error from onResponse. The
 * body streams into savePath plus .tmp and is renamed only when complete, so a failed transfer
 * leaves savePath untouched. All instances share one static OkHttpClient.
 */
package com.work.chenfangwei.sound.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads with OkHttp to a temporary file beside savePath, renames it when complete and
 * reports on the main thread.
 */
public class FileDownLoaderImpl implements IFileDownLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mHandler;

    public FileDownLoaderImpl(Context context) {
        // The context is not kept; only the main looper is needed.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void download(String url, String savePath, FileListner listner) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, so that
            // case goes through the same error path, still posted to the main thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mHandler.post(() -> listner.error(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> listner.error(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(savePath);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // If the directory cannot be made, opening the temp file throws, and the
                        // catch below reports it.
                        parent.mkdirs();
                    }
                    File temp = new File(savePath + ".tmp");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot save " + savePath);
                    }
                    mHandler.post(() -> {
                        listner.success(file);
                        // The listener gets two success calls in a row: one with the File, then
                        // one with its absolute path.
                        listner.success(file.getAbsolutePath());
                    });
                } catch (IOException e) {
                    mHandler.post(() -> listner.error(e));
                } finally {
                    // Closing in finally releases the connection whether the save succeeded or
                    // failed.
                    response.close();
                }
            }
        });
    }
}
