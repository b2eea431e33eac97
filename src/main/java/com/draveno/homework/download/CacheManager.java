/*
 * Tracks downloaded files in two places: the files themselves under
 * CommonAppConfig.DOWN_LOAD_PATH, and a list of CacheBean records kept in memory and stored as
 * JSON under the cache_list key through SpUtil. getInstance hands out a shared manager whose
 * constructor loads the stored list. downloadFile asks for storage permission, then either reports
 * an existing file or downloads it and appends a record. exists back-fills records for files found
 * on disk, and deleteFile removes both the file and its record. Each change rewrites the whole
 * JSON string.
 */
package com.draveno.homework.download;

import android.Manifest;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.utils.DownloadUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.homework.bean.CacheBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {

    /**
     * Created lazily by getInstance; the constructor is public, so any other instance loads its
     * own copy of the list.
     */
    private static CacheManager sManagerInstance;

    public CacheManager() {
        // Always true at this point because the list was just created. Any failure while reading
        // or parsing the stored JSON is printed and leaves the list empty.
        if (mCacheList.size() == 0) {
            try {
                String cacheValue = SpUtil.getInstance().getStringValue("cache_list");
                mCacheList.addAll(JsonUtil.getJsonToList(cacheValue, CacheBean.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static CacheManager getInstance() {
        if (sManagerInstance == null) {
            synchronized (CacheManager.class) {
                if (sManagerInstance == null) {
                    sManagerInstance = new CacheManager();
                }
            }
        }
        return sManagerInstance;
    }

    /**
     * In-memory mirror of the cache_list JSON; every change to it is followed by a full rewrite of
     * the stored string.
     */
    private List<CacheBean> mCacheList = new ArrayList<>();

    private ProcessResultUtil mProcessResultUtil;

    /**
     * Compared by reference in downloadFile to decide whether the permission helper must be
     * rebuilt for a different activity.
     */
    private FragmentActivity mProcessActivity;

    /**
     * Completes through commonCallback with true if the file already exists or downloads
     * successfully, false on error. On denied permission it never calls back. The
     * ProcessResultUtil is tied to the most recent activity passed in.
     */
    public void downloadFile(FragmentActivity context, final String name, final String url, final CommonCallback<Boolean> commonCallback) {
        if (mProcessResultUtil == null || mProcessActivity != context) {
            mProcessResultUtil = new ProcessResultUtil(context);
            mProcessActivity = context;
        }
        checkPermissions(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                if (result) {
                    // Creates the download folder on first use so both the existence check and the
                    // download have a target directory.
                    final File root = new File(CommonAppConfig.DOWN_LOAD_PATH);
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    final File mMoBanVideo = new File(root, name);
                    // An existing file counts as success without adding a record, so a file with
                    // the same name is not downloaded again.
                    if (mMoBanVideo.exists()) {
                        if (commonCallback != null) {
                            commonCallback.callback(true);
                        }
                    } else {
                        DownloadUtil downloadUtil = new DownloadUtil();
                        downloadUtil.download("downTxImVoice", root, name, url, new DownloadUtil.Callback() {
                            @Override
                            public void onSuccess(File file) {
                                CacheBean cacheBean = new CacheBean();
                                cacheBean.setName(name);
                                cacheBean.setTime(System.currentTimeMillis());
                                cacheBean.setType(0);
                                // The caller is notified before the record is added and saved.
                                if (commonCallback != null) {
                                    commonCallback.callback(true);
                                }
                                mCacheList.add(cacheBean);

                                // Serializes the whole list; for example, two earlier records plus
                                // this one are saved as a three-element JSON array.
                                String json = JSON.toJSONString(mCacheList);
                                SpUtil.getInstance().setStringValue("cache_list", json);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if (commonCallback != null) {
                                    commonCallback.callback(false);
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }
                }
            }
        });

    }

    private void checkPermissions(CommonCallback<Boolean> commonCallback) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, commonCallback);
    }


    /**
     * A null or empty name returns false without touching storage. When the file is on disk but no
     * record has that name, a record stamped with the current time is added and saved, so files
     * that did not come through downloadFile still appear in the cache list. Example: with a.pdf
     * on disk and an empty list, one record is added and the method returns true.
     */
    public boolean exists(String name) {
        if(TextUtils.isEmpty(name)){
            return false;
        }
        final File root = new File(CommonAppConfig.DOWN_LOAD_PATH);
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, name);
        boolean exists = file.exists();
        if (exists) {
            for (CacheBean bean : mCacheList) {
                if (bean.getName().equals(name)) {
                    return true;
                }
            }
            CacheBean cacheBean = new CacheBean();
            cacheBean.setName(name);
            cacheBean.setTime(System.currentTimeMillis());
            cacheBean.setType(0);
            mCacheList.add(cacheBean);
            String json = JSON.toJSONString(mCacheList);
            SpUtil.getInstance().setStringValue("cache_list", json);
        }
        return exists;
    }


    /**
     * Null is ignored. The file is deleted if present and the record is removed, then the list is
     * saved again even when nothing matched.
     */
    public void deleteFile(CacheBean cacheBean) {
        if (cacheBean != null) {
            final File root = new File(CommonAppConfig.DOWN_LOAD_PATH);
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new File(root, cacheBean.getName());
            if (file.exists()) {
                file.delete();
            }
            mCacheList.remove(cacheBean);

            String json = JSON.toJSONString(mCacheList);
            SpUtil.getInstance().setStringValue("cache_list", json);
        }
    }
}
