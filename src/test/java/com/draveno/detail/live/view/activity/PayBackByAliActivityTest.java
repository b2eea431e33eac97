/*
 * Checks that pausing the Aliyun replay page saves how far the user watched. The test logs in
 * against the test backend and builds one replay entry. It opens PayBackByAliActivity through its
 * own forward method and lets the main looper run for 30 seconds before pausing the page. It then
 * polls the backend's video auth for that lesson until the saved last point is no longer "0". The
 * value must land within a second of the 30 seconds played, in the same milliseconds scale as the
 * bounds.
 */
package com.draveno.detail.live.view.activity;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.AliVideoInfoBean;
import com.draveno.common.bean.SelectLiveBean;
import com.draveno.common.bean.VideoMetaBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.live.api.LiveAPI;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayBackByAliActivityTest {

    /**
     * One backend serves the whole class; every request below goes to it and is waited on with the
     * rule's await.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void pausingReportsTheStudyProgressToTheBackend() throws Exception {
        // Logs in and keeps the first info object's id and token as the current login, before the
        // page is opened or any progress is queried.
        Data<JSONObject> login = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(login.getInfo_0().getString("id"), login.getInfo_0().getString("token"), true);

        // Type 2 marks this entry as an Aliyun replay. Its video id must match the meta's video
        // id. Its grade and lesson ids match both the forward arguments and the later auth query,
        // so the report and the lookup concern the same lesson.
        SelectLiveBean replay = new SelectLiveBean();
        replay.setType(2);
        replay.setAli_videoid("v-3001-2");
        replay.setGradeId("3001");
        replay.setLessionId("2");
        replay.setIs_play("1");
        VideoMetaBean meta = new VideoMetaBean();
        meta.setVideoId("v-3001-2");
        AliVideoInfoBean cert = new AliVideoInfoBean();
        cert.setPlayAuth("auth");
        cert.setVideoMeta(meta);
        replay.setPlay_cert(cert);
        // forward only starts an intent from a throwaway host activity; the intent is taken from
        // the application shadow and the page is built from it by the test.
        PayBackByAliActivity.forward(Robolectric.buildActivity(Activity.class).setup().get(), Collections.singletonList(replay), "3001", "2", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PayBackByAliActivity> controller = Robolectric.buildActivity(PayBackByAliActivity.class, intent).setup();
        // Advances the main looper clock by 30 seconds, the playing time that the saved point is
        // expected to reflect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause();

        // "0" is the value read before any report lands. The report can arrive after pause
        // returns, so the auth is fetched up to 50 times while it still reads "0".
        String lastPoint = "0";
        for (int i = 0; i < 50 && "0".equals(lastPoint); i++) {
            List<SelectLiveBean> auth = await(LiveAPI.getVideoAuth("3001", "2", "v-3001-2")).values().get(0);
            lastPoint = auth.get(0).getLastPoint();
        }
        long reported = Long.parseLong(lastPoint);
        // 30 seconds is 30000 ms; a tolerance of 1000 either way gives the 29000 to 31000 bounds.
        assertTrue("reported " + reported, reported >= 29000 && reported <= 31000);
    }
}
