/*
 * Downloads a file served by the Backend through the DownLoadModel singleton and waits for it to
 * finish. It then checks that CoursewareActivity lists the file for the user who downloaded it,
 * that a tap opens it with an ACTION_VIEW intent, and that another user sees no task. Progress
 * reaches the test through a DownLoadPositionListner that keeps only its last Progress in last[0].
 * The model's task lookups are checked both by URL and by file name.
 */
package com.draveno.detail.business.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.R;
import com.draveno.main.view.activity.CoursewareActivity;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.lzy.okgo.model.Progress;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadModelTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void downloadRunsToTheEndAndIsListedForItsUserOnly() throws Exception {
        // Tasks belong to the logged-in user, as switching to 1002 below shows, so a user is set
        // before downloading.
        CommonAppConfig.setLoginInfo("1001", "t", true);
        // The URL uses the port that BackendRule published in backend.port.
        String url = "http://127.0.0.1:" + System.getProperty("backend.port") + "/appapi/page/index?id=file-reading-1.pdf";
        // A one-element array lets the anonymous listener hand its last Progress back to the test.
        final Progress[] last = new Progress[1];
        DownLoadModel.getInstance().startDownload(url, "reading-1.pdf", new DownLoadPositionListner("test") {
            @Override
            public void progressChange(Progress progress) {
                last[0] = progress;
            }
        });
        // Waits up to 250 × 20 ms, about 5 s, stopping as soon as the status is FINISH. Each pass
        // idles the main looper so progress callbacks run.
        for (int i = 0; i < 250 && (last[0] == null || last[0].status != Progress.FINISH); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A finished Progress parses to the same label the row's download button shows below.
        assertEquals("已下载", DownLoadParser.parseProgress(last[0]));
        assertTrue(DownLoadModel.getInstance().isExit("reading-1.pdf"));
        assertEquals(DownLoadModel.FINISH, DownLoadModel.getInstance().getTaskState(url));
        // Exactly one task is listed for user 1001.
        assertEquals(1, DownLoadModel.getInstance().getProgressAll().size());

        // "my courseware" lists the finished task; a tap opens the file
        CoursewareActivity courseware = Robolectric.buildActivity(CoursewareActivity.class).setup().get();
        // The refresh view's id comes from the main module's resources, because CoursewareActivity
        // lives there. The row views use the detail module's ids.
        RecyclerView rows = ((RxRefreshView<?>) courseware.findViewById(com.draveno.main.R.id.refreshView)).getRecyclerView();
        // The list fills asynchronously, so the test polls until row 0 has a bound view holder.
        for (int i = 0; i < 250 && rows.findViewHolderForAdapterPosition(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("reading-1.pdf", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已下载", ((TextView) row.findViewById(R.id.btn_download)).getText().toString());
        row.performClick();
        // The tap starts a VIEW intent whose data URI ends with the downloaded file's name.
        Intent opened = shadowOf(courseware).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().endsWith("reading-1.pdf"));

        CommonAppConfig.setLoginInfo("1002", "t", true);
        // The same finished task is hidden once another user is logged in.
        assertEquals(0, DownLoadModel.getInstance().getProgressAll().size());

        // a finished task whose file is gone counts as never downloaded
        DownLoadModel.getInstance().getFile("reading-1.pdf").delete();
        // Both the lookup by URL and name and the state lookup by URL treat the task as absent.
        assertNull(DownLoadModel.getInstance().getTaskProgress(url, "reading-1.pdf"));
        assertEquals(DownLoadModel.NONE, DownLoadModel.getInstance().getTaskState(url));
    }
}
