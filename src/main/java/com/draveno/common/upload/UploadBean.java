/*
 * Carries one file through an upload. The strategy reads the origin file, which setOriginFile can
 * replace, and records the remote name and the success flag. Until they are set, the remote name
 * is null and mSuccess is false, so a bean left untouched by a failed batch reads as not uploaded.
 */
package com.draveno.common.upload;

import java.io.File;

/**
 * A file to upload and, once uploaded, its name on the server.
 */
public class UploadBean {
    private File mOriginFile;
    private String mRemoteFileName;
    private boolean mSuccess;

    public UploadBean(File originFile) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public void setOriginFile(File originFile) {
        mOriginFile = originFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
