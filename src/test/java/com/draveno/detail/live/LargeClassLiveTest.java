package com.draveno.detail.live;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.ClassTextPaperBean;
import com.draveno.detail.live.bean.QuestionParseBean;
import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.inside.bean.LiveBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LargeClassLiveTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    private static void login() throws Exception {
        Data<JSONObject> d = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(d.getInfo_0().getString("id"), d.getInfo_0().getString("token"), true);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLiveNotBegunOrNotBoughtIsRefusedWithItsMessage() throws Exception {
        login();
        Data<JSONObject> notBegun = await(LiveAPI.checkLive("2002", "3012", "0")).values().get(0);
        assertEquals(3, notBegun.getCode());
        assertTrue(notBegun.getMsg().startsWith("直播尚未开始"));
        Data<JSONObject> notBought = await(LiveAPI.checkLive("2003", "3002", "0")).values().get(0);
        assertEquals("请先购买课程", notBought.getMsg());
        Data<JSONObject> open = await(LiveAPI.checkLive("2002", "3006", "0")).values().get(0);
        assertEquals(0, open.getCode());
        assertEquals(1, open.getInfo_0().getIntValue("islive"));
    }

    @Test
    public void aTestIsAnsweredOnceAndMarkedDone() throws Exception {
        login();
        QuestionParseBean paper = await(LiveAPI.getQuestionList("2002", "3006", "0", "7001")).values().get(0);
        assertEquals(2, paper.getChoice().size());
        assertEquals(null, paper.getChoice().get(0).getRightAnswer());
        String answers = "{\"q1\":\"A\",\"q2\":\"A\",\"q3\":\"A\"}";
        assertEquals(Boolean.TRUE, await(LiveAPI.commitAnswer("2002", "3006", "0", "7001", answers)).values().get(0));
        assertEquals(Boolean.FALSE, await(LiveAPI.commitAnswer("2002", "3006", "0", "7001", answers)).values().get(0));
        List<ClassTextPaperBean> list = await(LiveAPI.getExamList("2002", "3006", "0")).values().get(0);
        assertEquals(1, list.get(0).getStatus());
    }

    /**
     * Enters the large-class room; a message sent shows in its list and reaches another member;
     * the teacher's room mute, sent through the room server, disables the input.
     */
    @Test
    public void roomChatsAndObeysTheRoomMute() throws Exception {
        login();
        // entered from the course's detail page, through its bottom bar
        LiveBean course = new LiveBean();
        course.setId("3006");
        LiveInsDetailActivity detail = Robolectric.buildActivity(LiveInsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveInsDetailActivity.class).putExtra("data", course)).setup().get();
        waitFor(() -> detail.findViewById(R.id.btn_commit) != null);
        // the page refreshes its bar once more when its data is in
        long settle = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settle);
        detail.findViewById(R.id.btn_commit).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(detail).getNextStartedActivity()) != null);
        Intent intent = next.get();
        assertEquals(LiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        LiveBean room = intent.getParcelableExtra("data");

        // the teacher's side of the room
        String[] hostPort = room.getChatserver().split(":");
        Socket teacher = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
        teacher.setSoTimeout(10000);
        OutputStream out = teacher.getOutputStream();
        out.write(("{\"_method_\":\"join\",\"liveuid\":\"2002\",\"stream\":\"" + room.getStream() + "\",\"uid\":\"2002\"}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        BufferedReader teacherIn = new BufferedReader(new InputStreamReader(teacher.getInputStream(), StandardCharsets.UTF_8));

        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        assertTrue(teacherIn.readLine().contains("\"enter\""));

        EditText input = activity.findViewById(R.id.live_chat_input);
        RecyclerView list = activity.findViewById(R.id.live_chat_list);
        input.setText("老师好");
        activity.findViewById(R.id.live_chat_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        JSONObject relayed = JSONObject.parseObject(teacherIn.readLine());
        assertEquals("SendMsg", relayed.getString("_method_"));
        assertEquals("老师好", relayed.getString("content"));

        out.write("{\"_method_\":\"roomShutup\",\"action\":1}\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        waitFor(() -> !input.isEnabled());
        assertFalse(input.isEnabled());
        assertEquals(activity.getString(R.string.all_shut_up), input.getHint().toString());
        teacher.close();
        activity.finish();
    }
}
