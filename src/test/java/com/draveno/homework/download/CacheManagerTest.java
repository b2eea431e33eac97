package com.draveno.homework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.BackendRule;
import com.draveno.common.utils.SpUtil;
import com.work.chenfangwei.sound.downloader.CacheMannger;
import com.work.chenfangwei.sound.downloader.FileListner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void downloadedFileIsRecordedInTheCacheList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = "http://127.0.0.1:" + System.getProperty("backend.port") + "/appapi/page/index?id=file-reading-1.pdf";
        final Boolean[] result = new Boolean[1];
        CacheManager.getInstance().downloadFile(activity, "cached-1.pdf", url, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean ok) {
                result[0] = ok;
            }
        });
        for (int i = 0; i < 250 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, result[0]);
        assertTrue(CacheManager.getInstance().exists("cached-1.pdf"));
        assertTrue(SpUtil.getInstance().getStringValue("cache_list").contains("cached-1.pdf"));
    }

    @Test
    public void urlCacheDownloadsAMissingFileOnceThenFindsIt() throws Exception {
        CacheMannger cache = new CacheMannger(RuntimeEnvironment.getApplication());
        cache.setBasePath(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + File.separator);
        String url = "http://127.0.0.1:" + System.getProperty("backend.port") + "/appapi/page/index?id=file-reading-1.pdf";
        List<String> paths = new ArrayList<>();
        FileListner listner = new FileListner() {
            @Override
            public void success(String filePath) {
                paths.add(filePath);
            }

            @Override
            public void success(File file) {
            }

            @Override
            public void error(Throwable e) {
                paths.add("error " + e);
            }
        };
        cache.loadFile(url, listner);
        for (int i = 0; i < 250 && paths.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, paths.size());
        assertTrue(paths.get(0), new File(paths.get(0)).length() > 0);
        // the second load finds the file at once, without a download
        cache.loadFile(url, listner);
        assertEquals(2, paths.size());
        assertEquals(paths.get(0), paths.get(1));
    }
}
