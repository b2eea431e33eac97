/*
 * Serves the file for a URL from a local cache folder and falls back to a downloader when the file
 * is not there. Cache file names come from a Filter applied to the URL and are placed under
 * basePath, which defaults to the external storage root. Results go back through a FileListner.
 */
package com.work.chenfangwei.sound.downloader;

import android.content.Context;
import android.os.Environment;

import com.work.chenfangwei.sound.fliter.DefaultFilter;
import com.work.chenfangwei.sound.fliter.Filter;

import java.io.File;

public class CacheMannger {

    /**
     * Ends with a separator because file names are appended directly; a path given to setBasePath
     * needs one too.
     */
    private  String basePath;  //文件基本路径
    private Filter filter=new DefaultFilter();
    private IFileDownLoader mIFileDownLoader;

    public CacheMannger(Context context){
        basePath=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;
        mIFileDownLoader=new FileDownLoaderImpl(context);
    }

    /**
     * Uses the given downloader, or the default one when it is null.
     */
    public CacheMannger(IFileDownLoader iFileDownLoader, Context context){
        basePath=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;
        if(iFileDownLoader!=null){
            mIFileDownLoader=iFileDownLoader;
        }else {
            mIFileDownLoader=new FileDownLoaderImpl(context);
        }

    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * On a cache hit, both success callbacks fire at once, first with the File and then with its
     * absolute path. On a miss, the downloader reports to the listener.
     */
    public void loadFile(String url, FileListner listner){
        File file=getCacheFile(url);
        if(file!=null){
            listner.success(file);
            listner.success(file.getAbsolutePath());
        }else {
            downLoad(url,listner);
        }
    }


    private File getCacheFile(String url){
        File file ;
        // Any string containing "http" counts as remote and maps to basePath plus the filter's
        // name; anything else is used as a local path.
        if (url.contains("http")) {
            file = new File (basePath+filter.createFileName(url));
        } else {
            file= new File (url);
        }
        if(file.exists()){
            return  file;
        }
        return null;
    }

    private void downLoad(String url, FileListner listner){
       // For a URL containing "http", this saves to the same path getCacheFile checks, so once the
       // file is written the next loadFile hits the cache.
       mIFileDownLoader.download(url,basePath+ filter.createFileName(url),listner);
    }




}
