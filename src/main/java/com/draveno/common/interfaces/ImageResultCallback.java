/*
 * Image callback with a hook that runs before the camera opens, followed by either success with
 * the File or failure.
 */
package com.draveno.common.interfaces;

import java.io.File;

public interface ImageResultCallback {
    void beforeCamera();
    void onSuccess(File file);
    void onFailure();
}
