/*
 * Drives WebActivity end to end. After login it opens the screen through forward and waits for the
 * lesson HTML to be loaded into the WebView. It then scrolls, pauses and stops the screen, and
 * polls WebApi until the saved reading tag reports the scroll position and content id. Finally it
 * destroys the screen while a search is still pending.
 */
package com.draveno.detail.web.view;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.web.api.WebApi;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void showsTheLessonDocumentAndSavesTheReadingPosition() throws Exception {
        Data<JSONObject> login = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(login.getInfo_0().getString("id"), login.getInfo_0().getString("token"), true);

        // Only "3001" is checked later, where it comes back as the saved tag's contentid.
        WebActivity.forward(Robolectric.buildActivity(Activity.class).setup().get(), "", "讲义", "3001", "1", 1, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        // mWebView wraps the real view. getView gives the WebView, whose shadow records every
        // loadDataWithBaseURL call.
        WebView web = (WebView) controller.get().mWebView.getView();
        ShadowWebView shadow = shadowOf(web);
        // Polls at most 200 times 20 ms, about 4 s, until content arrives through
        // loadDataWithBaseURL. If it never arrives, the next line fails on the null result.
        for (int i = 0; i < 200 && shadow.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("第一课 讲义"));

        controller.get().mSearchView.performClick();
        controller.get().mEditText.setText("讲义");
        web.scrollTo(0, 320);
        // Pausing and stopping is what should save scrollY 320. The save is read back
        // asynchronously, so the tag is fetched up to 50 times until it shows 320.
        controller.pause().stop();
        JSONObject tag = null;
        for (int i = 0; i < 50 && (tag == null || tag.getIntValue("scrollY") != 320); i++) {
            tag = await(WebApi.getWebTag()).values().get(0);
        }
        assertEquals(320, tag.getIntValue("scrollY"));
        assertEquals("3001", tag.getString("contentid"));

        // The search typed just before leaving is still pending when the page is closed.
        controller.destroy();
        // Advancing 1.5 s of looper time lets any delayed search callback run after destroy. The
        // test fails if that callback throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
