/*
 * Calls onFinish right away on the calling thread with the given list and false, changing no bean;
 * cancelUpload has nothing to stop.
 */
package com.draveno.common.upload;

import java.util.List;

/**
 * Used when no upload backend is configured: uploads nothing and reports failure.
 */
public class UploadEmptyImpl implements UploadStrategy {

    @Override
    public void upload(List<UploadBean> uploadList, boolean needCompress, UploadCallback uploadCallback) {
        if (uploadCallback != null) {
            uploadCallback.onFinish(uploadList, false);
        }
    }

    @Override
    public void cancelUpload() {
    }
}
