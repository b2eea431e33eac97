/*
 * Turns a download Progress into the button label shown to the user, with the percentage while
 * loading.
 */
package com.draveno.detail.business.download;

import com.lzy.okgo.model.Progress;

public class DownLoadParser {

    public static String parseProgress(Progress progress) {
        if (progress == null) {
            return "下载";
        }else if (progress.status == DownLoadModel.NONE) {
            return "下载";
        } else if (progress.status == DownLoadModel.WAITING) {
            return "等待中";
        } else if (progress.status == DownLoadModel.LOADING) {
            // The fraction is scaled and truncated, so 0.456 gives "45%".
            return (int) (progress.fraction * 100) + "%";
        } else if (progress.status == DownLoadModel.PAUSE) {
            return "暂停";
        } else if (progress.status == DownLoadModel.ERROR) {
            return "失败";
        } else {
            return "已下载";
        }
    }
}
