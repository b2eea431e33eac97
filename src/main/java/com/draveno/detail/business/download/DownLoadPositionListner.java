/*
 * Adapts OkDownload's DownloadListener so start, progress, error, finish and remove events all go
 * to one abstract progressChange callback. Subclasses then refresh their UI from the Progress
 * alone, whatever the event.
 */
package com.draveno.detail.business.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public abstract class DownLoadPositionListner extends DownloadListener {

    /**
     * The tag goes to DownloadListener and identifies this listener to the task it is registered
     * with.
     */
    public DownLoadPositionListner(Object tag) {
        super(tag);
    }

    @Override
    public void onStart(Progress progress) {
        progressChange(progress);
    }

    @Override
    public void onProgress(Progress progress) {
        progressChange(progress);
    }

    @Override
    public void onError(Progress progress) {
        progressChange(progress);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // The finished File is dropped; only the Progress is passed on.
        progressChange(progress);
    }

    @Override
    public void onRemove(Progress progress) {
        progressChange(progress);
    }


    public abstract void progressChange(Progress progress);

}
