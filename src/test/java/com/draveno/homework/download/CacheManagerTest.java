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
}
