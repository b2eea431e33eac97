/*
 * Logs a user in through the raw request manager and stores the id and token in CommonAppConfig.
 * It then starts PDFActivity through its forward helper. It checks that the course document
 * reaches disk and that the activity stays open afterwards.
 */
package com.draveno.detail.web.view;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void courseDocumentIsDownloadedAndTheScreenSurvivesTheViewer() throws Exception {
        // The first Data of the login answer carries id and token in info_0. setLoginInfo is
        // called before forward so the screen starts with a logged-in user.
        Data<JSONObject> login = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(login.getInfo_0().getString("id"), login.getInfo_0().getString("token"), true);

        PDFActivity.forward(Robolectric.buildActivity(Activity.class).setup().get(), "3001", "3");
        // forward only queues an intent on the application. The test takes that intent from the
        // shadow and builds PDFActivity from it, so the extras match a real start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        // The file is looked for as 3.pdf in INNER_PATH, matching the "3" passed to forward.
        File file = new File(CommonAppConfig.INNER_PATH, "3.pdf");
        // the loading dialog closes once the download has ended
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            // Idling the main looper runs posted callbacks, and the sleep gives background work
            // time. 500 turns of 20 ms cap the wait at about 10 s, after which the asserts run
            // anyway.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(file.length() > 0);
        assertFalse(activity.isFinishing());
    }
}
