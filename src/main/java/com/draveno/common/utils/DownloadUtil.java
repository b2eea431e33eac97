/*
 * Streams an HTTP GET into a file on an OkHttp worker thread and routes every outcome to the
 * Callback through mHandler. Request failures, a bad status, a missing body and any IOException
 * while making the folder, reading or writing all end in onError, and the partly written file is
 * deleted. Progress is counted in whole percent.
 */
package com.draveno.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file; progress and the result are reported on the main thread.
 */
public class DownloadUtil {
    /**
     * A single static client, so all instances share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param tag      names the request, e.g. for cancelling
     * @param dir      the folder, made if missing
     * @param fileName name of the file in the folder
     */
    public void download(String tag, File dir, String fileName, String url, final Callback callback) {
        final File file = new File(dir, fileName);
        Request request = new Request.Builder().url(url).tag(tag).build();
        // enqueue returns at once; the callback below runs later on an OkHttp thread, not on the
        // caller's thread.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the IOExceptions
                // thrown below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot make " + dir);
                    }
                    // contentLength is -1 when the server sends no length; then the check below
                    // skips progress, and only success or error is reported.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplying before dividing keeps small steps: with total 200000
                                // and done 8192, 819200 / 200000 gives 4, while done / total * 100
                                // would stay 0 until the end.
                                final int progress = (int) (done * 100 / total);
                                // Posting only on change caps progress posts at 101 per download,
                                // however many chunks arrive.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Posted after the streams are closed, so the file is complete when onSuccess
                    // gets it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Removes whatever was written so a failed download leaves no partial file at
                    // that name.
                    file.delete();
                    error(callback, e);
                }
            }
        });
    }

    private void error(final Callback callback, final Throwable e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
