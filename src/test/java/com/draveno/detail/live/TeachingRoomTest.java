package com.draveno.detail.live;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner2;
import com.draveno.detail.live.business.socket.teaching.callback.RushAnswerListner;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.inside.bean.LiveBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The small-class room's teaching messages, sent by the teacher through the room server, drive
 * the app's managers; the app's answers travel back to the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingRoomTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    private static void login(String account, String pass) throws Exception {
        Data<JSONObject> d = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", account).put("pass", pass).build())).values().get(0);
        CommonAppConfig.setLoginInfo(d.getInfo_0().getString("id"), d.getInfo_0().getString("token"), true);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void send(OutputStream out, String json) throws Exception {
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Test
    public void rushAndQuizTravelThroughTheRoom() throws Exception {
        login("13800000001", "123456");
        LiveBean room = await(LiveAPI.enterRoom("2002", "3018", "0")).values().get(0);
        String[] hostPort = room.getChatserver().split(":");
        Socket teacher = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
        OutputStream out = teacher.getOutputStream();
        send(out, "{\"_method_\":\"join\",\"liveuid\":\"2002\",\"stream\":\"" + room.getStream() + "\",\"uid\":\"2002\"}");
        BufferedReader teacherIn = new BufferedReader(new InputStreamReader(teacher.getInputStream(), StandardCharsets.UTF_8));

        TeachingSocketMessageLisnerImpl listner = new TeachingSocketMessageLisnerImpl();
        AtomicReference<Boolean> rushOpen = new AtomicReference<>();
        AtomicReference<UserBean> winner = new AtomicReference<>();
        AtomicReference<QuestionBean> quiz = new AtomicReference<>();
        listner.setRushAnswerListner(new RushAnswerListner() {
            @Override
            public void openRush(boolean open) {
                rushOpen.set(open);
            }

            @Override
            public void rushSucc(UserBean userBean) {
                winner.set(userBean);
            }
        });
        listner.setExamListner2(new ExamListner2() {
            @Override
            public void startTest(QuestionBean questionBean) {
                quiz.set(questionBean);
            }

            @Override
            public void closeTest() {
            }
        });
        LiveBean liveBean = new LiveBean();
        liveBean.setId("3018");
        liveBean.setLiveUid(room.getLiveUid());
        liveBean.setStream(room.getStream());
        TeachingSocketProxy proxy = new TeachingSocketProxy(room.getChatserver(), listner, liveBean.parseLiveInfo());
        proxy.connect();
        assertTrue(teacherIn.readLine().contains("\"enter\""));

        // rush to answer: opened by the teacher, the first to rush wins, the others are refused
        send(out, "{\"_method_\":\"rob\",\"action\":1}");
        waitFor(() -> rushOpen.get() != null);
        assertEquals(Boolean.TRUE, rushOpen.get());
        assertEquals(Boolean.TRUE, await(LiveAPI.robQuestion("2002", "3018", "0")).values().get(0));
        UserBean self = new UserBean();
        self.setId(CommonAppConfig.getUid());
        proxy.getRushAnswerMannger().sendRushSucc(self);
        JSONObject succ = JSONObject.parseObject(teacherIn.readLine());
        assertEquals(3, succ.getIntValue("action"));
        assertEquals(CommonAppConfig.getUid(), succ.getString("uid"));
        login("13800000002", "abc888");
        assertEquals(Boolean.FALSE, await(LiveAPI.robQuestion("2002", "3018", "0")).values().get(0));

        // a quiz: started by the teacher, answered, the answer reaches the teacher
        send(out, "{\"_method_\":\"exam\",\"action\":1,\"question\":{\"type\":1,\"answer\":\"B\","
                + "\"optionList\":[{\"name\":\"A\",\"title\":\"1\"},{\"name\":\"B\",\"title\":\"2\"}]}}");
        waitFor(() -> quiz.get() != null);
        assertNotNull(quiz.get());
        assertFalse(proxy.getExamMannger2().isAnswered());
        quiz.get().getOptionList().get(1).setSelect(true);
        proxy.getExamMannger2().answerTest(proxy.getExamMannger2().getAnswer(quiz.get()));
        JSONObject answer = JSONObject.parseObject(teacherIn.readLine());
        assertEquals("exam", answer.getString("_method_"));
        assertEquals("B", answer.getString("answer"));
        assertTrue(proxy.getExamMannger2().isAnswered());
        proxy.release();
        teacher.close();
    }
}
