/*
 * Receives a loaded file as a path or a File, or the error.
 */
package com.work.chenfangwei.sound.downloader;

import java.io.File;

/**
 * 加载文件监听
 */
public interface FileListner {

    void success(String filePath);

     void success(File file);

     void error(Throwable e);
}
