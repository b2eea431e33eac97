/*
 * Receives the whole batch once, at the end; in the strategies shown, the list is the same one
 * passed to upload.
 */
package com.draveno.common.upload;

import java.util.List;

public interface UploadCallback {
    /**
     * @param success whether every file was uploaded
     */
    void onFinish(List<UploadBean> list, boolean success);
}
