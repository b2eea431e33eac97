/*
 * Contract for uploading a batch of files, with optional compression, reported through a callback.
 */
package com.draveno.common.upload;

import java.util.List;

@Deprecated
public interface UploadStrategy {

    void upload(List<UploadBean> uploadList, boolean needCompress, UploadCallback uploadCallback);

    void cancelUpload();

}
