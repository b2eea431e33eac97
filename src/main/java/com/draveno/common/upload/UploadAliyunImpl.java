/*
 * Ends every upload at once on the calling thread: it logs an error and calls onFinish with the
 * same list and false, leaving each UploadBean unchanged. Nothing runs in the background, so
 * cancelUpload has nothing to stop. A null callback only skips the report.
 */
package com.draveno.common.upload;

import android.content.Context;

import com.draveno.common.utils.L;

import java.util.List;

/**
 * Aliyun OSS upload. The Aliyun OSS SDK is not part of this build, so nothing can be sent through it: every
 * batch is reported as failed (the server config's upload type 3, Tencent COS, is the one that
 * uploads).
 */
public class UploadAliyunImpl implements UploadStrategy {

    private final Context mContext;

    public UploadAliyunImpl(Context context) {
        mContext = context;
    }

    @Override
    public void upload(List<UploadBean> uploadList, boolean needCompress, UploadCallback uploadCallback) {
        L.e("Aliyun OSS upload is not available");
        if (uploadCallback != null) {
            uploadCallback.onFinish(uploadList, false);
        }
    }

    @Override
    public void cancelUpload() {
    }
}
