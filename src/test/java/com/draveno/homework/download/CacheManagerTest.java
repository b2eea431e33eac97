/*
 * Checks two download caches against the backend's file endpoint. CacheManager's downloadFile
 * reports through a callback and records the name in the cache list held by SpUtil. The downloads
 * screen then lists that file and opens it in PDFActivity. CacheMannger's loadFile downloads a
 * missing file once and, on a second call, hands back the same path at once. Callbacks are
 * delivered by idling the main looper in bounded polling loops.
 */
package com.draveno.homework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.detail.web.view.PDFActivity;
import com.draveno.homework.R;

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
        // Storage read and write permissions are granted on the application before any download
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The port comes from the backend.port system property, and the id query parameter names
        // the file the endpoint serves.
        String url = "http://127.0.0.1:" + System.getProperty("backend.port") + "/appapi/page/index?id=file-reading-1.pdf";
        // A one-slot array lets the anonymous callback store its result. null means the callback
        // has not run yet.
        final Boolean[] result = new Boolean[1];
        CacheManager.getInstance().downloadFile(activity, "cached-1.pdf", url, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean ok) {
                result[0] = ok;
            }
        });
        // At most 250 rounds of one idle plus a 20 ms sleep, about five seconds. Idling runs the
        // callbacks posted to the main looper.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Comparing with Boolean.TRUE also fails on a timeout, when the slot is still null.
        assertEquals(Boolean.TRUE, result[0]);
        assertTrue(CacheManager.getInstance().exists("cached-1.pdf"));
        assertTrue(SpUtil.getInstance().getStringValue("cache_list").contains("cached-1.pdf"));

        // the downloads screen lists it on its first tab, and a tap opens it in the PDF viewer
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        RecyclerView files = null;
        // Polls until the list exists, has an adapter and has bound position 0. The view is looked
        // up again each round, since the screen fills in over time.
        for (int i = 0; i < 250 && (files == null || files.getAdapter() == null || files.findViewHolderForAdapterPosition(0) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            files = cache.findViewById(R.id.exam_recyclerview);
            if (files != null) {
                // A RecyclerView creates and binds rows only in a layout pass, so it is measured
                // and laid out by hand at exactly 720 by 1280.
                files.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                files.layout(0, 0, 720, 1280);
            }
        }
        assertTrue("cache list shown", files != null && files.getAdapter() != null);
        View row = files.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("cached-1.pdf", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        row.performClick();
        // The tap should have queued a start of PDFActivity that carries the file name as its
        // file_name extra.
        Intent started = shadowOf(cache).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cached-1.pdf", started.getStringExtra("file_name"));
    }

    @Test
    public void urlCacheDownloadsAMissingFileOnceThenFindsIt() throws Exception {
        CacheMannger cache = new CacheMannger(RuntimeEnvironment.getApplication());
        // Files are kept under the cache directory. The base path is passed with a trailing
        // separator.
        cache.setBasePath(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + File.separator);
        String url = "http://127.0.0.1:" + System.getProperty("backend.port") + "/appapi/page/index?id=file-reading-1.pdf";
        List<String> paths = new ArrayList<>();
        // Path successes and errors both go into the list, an error as text. A failure therefore
        // ends the wait and shows up in the assertion message.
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
        // The path doubles as the message. A non-empty file shows the download wrote data.
        assertTrue(paths.get(0), new File(paths.get(0)).length() > 0);
        // the second load finds the file at once, without a download
        cache.loadFile(url, listner);
        // There is no looper idling between the second call and this check. So a size of 2 means
        // the second success was delivered inside loadFile itself.
        assertEquals(2, paths.size());
        assertEquals(paths.get(0), paths.get(1));
    }
}
