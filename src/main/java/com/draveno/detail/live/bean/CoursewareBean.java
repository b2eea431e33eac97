/*
 * A lesson's courseware file and its local download state. The name and address come from JSON.
 * The download Progress and the row's progress view are kept outside JSON and set at run time. One
 * lazily made listener writes each new Progress into this bean and shows the percentage on
 * whichever view is bound at that moment, so getState and getFilePath always reflect the latest
 * callback.
 */
package com.draveno.detail.live.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.detail.business.download.DownLoadParser;
import com.draveno.detail.business.download.DownLoadPositionListner;
import com.draveno.detail.widet.ProgressPieView;
import com.lzy.okgo.model.Progress;

/**
 * A courseware file of a lesson with its download progress; the download listener keeps the
 * progress and the row's progress view up to date.
 */
public class CoursewareBean {
    private String name;
    private String fileUrl;
    /**
     * Excluded from JSON in both directions, so run-time download state never reaches or comes
     * from the server.
     */
    @JSONField(serialize = false, deserialize = false)
    private Progress progress;
    @JSONField(serialize = false, deserialize = false)
    private ProgressPieView progressPieView;
    @JSONField(serialize = false, deserialize = false)
    private DownLoadPositionListner downLoadPositionListner;

    public CoursewareBean() {
    }

    /**
     * Note the argument order: address first, then name.
     */
    public CoursewareBean(String fileUrl, String name) {
        this.fileUrl = fileUrl;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * The download state (DownLoadModel.NONE ... FINISH); NONE while there is no task.
     */
    public int getState() {
        // Before any progress has arrived this reads as DownLoadModel.NONE, not an error.
        return progress == null ? DownLoadModel.NONE : progress.status;
    }

    public String getFilePath() {
        // Null until a progress carrying a path has been received.
        return progress == null ? null : progress.filePath;
    }

    /**
     * Rebinding, for example when a recycled row shows this file, redirects later updates, because
     * the listener reads this field at each callback.
     */
    public void setProgressPieView(ProgressPieView progressPieView) {
        this.progressPieView = progressPieView;
    }

    /**
     * The listener of this file's download, made once: it stores each progress and shows it on the
     * bound view.
     */
    public DownLoadPositionListner getDownLoadPositionListner() {
        // Made once and then reused, so every caller gets the same listener instance for this
        // file.
        if (downLoadPositionListner == null) {
            downLoadPositionListner = new DownLoadPositionListner(this) {
                @Override
                public void progressChange(Progress progress) {
                    // The progress is stored before the view is touched, so state and path are
                    // current even when no view is bound.
                    CoursewareBean.this.progress = progress;
                    if (progressPieView != null) {
                        progressPieView.setText(DownLoadParser.parseProgress(progress));
                    }
                }
            };
        }
        return downLoadPositionListner;
    }
}
