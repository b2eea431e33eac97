/*
 * Contract for fetching url, saving it at savePath and reporting through the listener.
 */
package com.work.chenfangwei.sound.downloader;

public interface IFileDownLoader {

    void download(String url, String savePath, FileListner listner);
}
