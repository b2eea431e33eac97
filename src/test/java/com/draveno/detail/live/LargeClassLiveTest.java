/*
 * Checks the large-class live room both against the backend and through a teacher's socket: the
 * live check for a room not begun, one not bought and one open; the test paper sheet and the rush
 * question view hung onto the room; chat relayed both ways, the room mute and slide pages removed.
 * enterRoom logs in, opens the course's detail page, taps its bottom bar and returns the intent
 * that tap starts, and each room test builds LiveDetailActivity from it. Teacher messages are
 * newline-separated JSON written to the room's chat server, and waitFor keeps the main looper
 * turning while the app handles them.
 */
package com.draveno.detail.live;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.view.proxy.ClassTestPageListViewProxy;
import com.draveno.detail.live.view.proxy.ResponderQuestionViewProxy;
import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.inside.bean.GalleryBean;
import com.draveno.inside.bean.LiveBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LargeClassLiveTest {

    /**
     * As a class rule it is set up once before all tests of the class and torn down after them, so
     * every test shares the same backend state.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Sets CommonAppConfig's id and token from the first login result; every request the test
     * makes afterwards runs as this student.
     */
    private static void login() throws Exception {
        Data<JSONObject> d = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(d.getInfo_0().getString("id"), d.getInfo_0().getString("token"), true);
    }

    /**
     * Gives the condition up to 10 seconds, idling the main looper and sleeping 10 ms each round;
     * a timeout is not reported here, so each use is followed by an assertion that fails instead.
     * The final idle runs tasks posted by whatever made the condition true.
     */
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
        // Course 3012 under the same first id must be refused with code 3 and a message that
        // starts with the not-begun text.
        Data<JSONObject> notBegun = await(LiveAPI.checkLive("2002", "3012", "0")).values().get(0);
        assertEquals(3, notBegun.getCode());
        assertTrue(notBegun.getMsg().startsWith("直播尚未开始"));
        // For the course not bought only the message is checked, not the code.
        Data<JSONObject> notBought = await(LiveAPI.checkLive("2003", "3002", "0")).values().get(0);
        assertEquals("请先购买课程", notBought.getMsg());
        // Course 3006 is open: code 0 and islive 1 in its info, and it is the room the other tests
        // enter.
        Data<JSONObject> open = await(LiveAPI.checkLive("2002", "3006", "0")).values().get(0);
        assertEquals(0, open.getCode());
        assertEquals(1, open.getInfo_0().getIntValue("islive"));
    }

    /** the room, entered from the course's detail page through its bottom bar */
    private static Intent enterRoom() throws Exception {
        login();
        LiveBean course = new LiveBean();
        course.setId("3006");
        // The detail page is given a LiveBean holding only the course id; it loads the rest
        // itself.
        LiveInsDetailActivity detail = Robolectric.buildActivity(LiveInsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveInsDetailActivity.class).putExtra("data", course)).setup().get();
        // The bottom bar's button must exist before the settle wait starts.
        waitFor(() -> detail.findViewById(R.id.btn_commit) != null);
        // the page refreshes its bar once more when its data is in
        long settle = System.currentTimeMillis() + 1000;
        // A clock condition turns waitFor into a one-second wait that still idles the main looper
        // each round.
        waitFor(() -> System.currentTimeMillis() > settle);
        detail.findViewById(R.id.btn_commit).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        // updateAndGet keeps the first intent once it is seen, since getNextStartedActivity
        // removes it from the shadow's queue and a later call would give null again.
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(LiveDetailActivity.class.getName(), next.get().getComponent().getClassName());
        return next.get();
    }

    /** a view shown on top of the room's screen (nothing in the app opens the test sheet or the rush panel) */
    private static ViewGroup show(LiveDetailActivity activity, BaseViewProxy proxy) {
        // A fresh FrameLayout added to the content view gives the proxy a host above the room's
        // screen; the caller looks up the proxy's views inside the returned host.
        FrameLayout host = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(host);
        // The proxy is attached through the activity's view proxy manager with null as its third
        // argument.
        activity.getViewProxyMannger().addViewProxy(host, proxy, null);
        return host;
    }

    /** taps the option of the question row at position in list */
    private static void choose(RecyclerView list, int position, int option) {
        ((RadioGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container)).getChildAt(option).performClick();
    }

    /** The room's test sheet: its paper opens, is answered and handed in, and is marked answered. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aTestPaperIsAnsweredFromTheSheet() throws Exception {
        Intent intent = enterRoom();
        // The room activity is built straight from the intent the bottom bar started.
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // the sheet reads its room from the teaching model
        ViewModelProviders.of(activity).get(LiveTeachingModel.class).setLiveBean(intent.getParcelableExtra("data"));
        ViewGroup host = show(activity, new ClassTestPageListViewProxy());
        RecyclerView papers = host.findViewById(R.id.reclyView);
        // The sheet lists one paper for this room; tapping it opens the paper as a second child of
        // the host.
        waitFor(() -> papers.getChildCount() == 1);
        papers.getChildAt(0).performClick();
        // the paper: the header, then "single choice", q1, q2, "true or false", q3
        waitFor(() -> host.getChildCount() == 2 && ((RecyclerView) host.getChildAt(1).findViewById(R.id.reclyView)).getChildCount() == 6);
        View sheet = host.getChildAt(1);
        RecyclerView questions = sheet.findViewById(R.id.reclyView);
        // Option 0 on the first question (row 2), option 1 on the second (row 3) and option 0 on
        // the true-or-false question (row 5); rows 0, 1 and 4 are the header and section rows.
        choose(questions, 2, 0);
        choose(questions, 3, 1);
        choose(questions, 5, 0);
        sheet.findViewById(R.id.btn_commit).performClick();
        // handed in, the paper closes and the sheet marks it answered
        waitFor(() -> host.getChildCount() == 1 && "已答题".contentEquals(((TextView) papers.getChildAt(0).findViewById(R.id.tv_status)).getText()));
        // The paper view is gone again, leaving only the list of papers in the host.
        assertEquals(1, host.getChildCount());
        assertEquals("已答题", ((TextView) papers.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        activity.finish();
    }

    /** A rush question: won, it is answered and shows its right answer. */
    @Test
    public void aRushQuestionIsAnsweredAfterTheRush() throws Exception {
        Intent intent = enterRoom();
        // Built without the teaching model set, unlike the sheet test; the rush view gets its
        // question only through its args.
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        ResponderQuestionViewProxy rush = new ResponderQuestionViewProxy();
        // The rush view's data argument is the first choice question of the list getQuestionList
        // returns for room 3006.
        rush.putArgs("data", await(LiveAPI.getQuestionList("2002", "3006", "0", "7001")).values().get(0).getChoice().get(0));
        ViewGroup host = show(activity, rush);
        RecyclerView question = host.findViewById(R.id.reclyView);
        // Two rows: the question and, at position 1, its option row.
        waitFor(() -> question.getChildCount() == 2);
        // Commit starts the rush; the test then waits for the first option to become enabled
        // before choosing it.
        host.findViewById(R.id.btn_commit).performClick();
        RadioButton apple = (RadioButton) ((RadioGroup) question.getChildAt(1).findViewById(R.id.container)).getChildAt(0);
        waitFor(apple::isEnabled);
        choose(question, 1, 0);
        TextView answer = host.findViewById(R.id.tv_answer);
        waitFor(() -> answer.getText().length() > 0);
        // The answer text must be the right_answer resource formatted with "A " (the letter and a
        // trailing space).
        assertEquals(activity.getString(R.string.right_answer, "A "), answer.getText().toString());
        activity.finish();
    }

    /**
     * Enters the large-class room; a message sent shows in its list once and reaches another
     * member; the teacher's room mute, sent through the room server, disables the input.
     */
    @Test
    public void roomChatsAndObeysTheRoomMute() throws Exception {
        Intent intent = enterRoom();
        LiveBean room = intent.getParcelableExtra("data");

        // the teacher's side of the room
        String[] hostPort = room.getChatserver().split(":");
        Socket teacher = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
        teacher.setSoTimeout(10000);
        OutputStream out = teacher.getOutputStream();
        // The teacher joins its own room as uid 2002 with the room's stream before the student's
        // activity is built, so the student's entering reaches this socket.
        out.write(("{\"_method_\":\"join\",\"liveuid\":\"2002\",\"stream\":\"" + room.getStream() + "\",\"uid\":\"2002\"}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        BufferedReader teacherIn = new BufferedReader(new InputStreamReader(teacher.getInputStream(), StandardCharsets.UTF_8));

        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // The first line the teacher reads must be the student's enter message; nothing else may
        // arrive between the join and the student's arrival.
        assertTrue(teacherIn.readLine().contains("\"enter\""));

        EditText input = activity.findViewById(R.id.live_chat_input);
        RecyclerView list = activity.findViewById(R.id.live_chat_list);
        input.setText("老师好");
        activity.findViewById(R.id.live_chat_send).performClick();
        // The student's own line shows in the list; the count must be one row, not two.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The next line the teacher reads is the student's message relayed as SendMsg with the
        // typed content.
        JSONObject relayed = JSONObject.parseObject(teacherIn.readLine());
        assertEquals("SendMsg", relayed.getString("_method_"));
        assertEquals("老师好", relayed.getString("content"));
        // the student's line came back before the teacher's next one: it shows once
        out.write("{\"_method_\":\"SendMsg\",\"action\":1,\"uid\":\"2002\",\"type\":0,\"content\":\"请坐\"}\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        // Two rows: the teacher's line was added and the student's was not added a second time.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("请坐", ((LiveChatAdapter<?>) list.getAdapter()).getData().get(1).getContent());

        // roomShutup with action 1 mutes the whole room: the input must become disabled and its
        // hint must be the all_shut_up text.
        out.write("{\"_method_\":\"roomShutup\",\"action\":1}\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        waitFor(() -> !input.isEnabled());
        assertFalse(input.isEnabled());
        assertEquals(activity.getString(R.string.all_shut_up), input.getHint().toString());
        teacher.close();
        activity.finish();
    }

    /** The teacher removes two of the room's three slide pages, one after the other: those two go. */
    @Test
    public void removedSlidePagesGo() throws Exception {
        Intent intent = enterRoom();
        // try-with-resources closes the teacher socket even when an assertion fails partway.
        String[] hostPort = ((LiveBean) intent.getParcelableExtra("data")).getChatserver().split(":");
        try (Socket teacher = new Socket(hostPort[0], Integer.parseInt(hostPort[1]))) {
            OutputStream out = teacher.getOutputStream();
            LiveDetailActivity activity = openWithTeacher(intent, teacher);
            BaseQuickAdapter<?, ?> pages = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.gallery_recycler)).getAdapter();
            // The room opens with three slide pages.
            assertEquals(3, pages.getItemCount());

            // Two removals, action 1 for pages 1 and 2, go out in a single write back to back;
            // each line must still be handled on its own, or only one page would go.
            out.write(("{\"_method_\":\"setPPT\",\"action\":1,\"pptid\":\"1\"}\n"
                    + "{\"_method_\":\"setPPT\",\"action\":1,\"pptid\":\"2\"}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            waitFor(() -> pages.getItemCount() == 1);
            assertEquals(1, pages.getItemCount());
            // The one page left is the one with id 3.
            assertEquals("3", ((GalleryBean) pages.getData().get(0)).getId());
            activity.finish();
        }
    }

    /**
     * A pushed-stream room (type 5) in its slide mode that comes without a slide list: a page the
     * teacher adds and then removes goes; the back button asks whether to leave the room.
     */
    @Test
    public void aPushedRoomWithoutSlidesDropsARemovedPageAndBackAsksToLeave() throws Exception {
        Intent intent = enterRoom();
        LiveBean room = intent.getParcelableExtra("data");
        // The bean is altered before the room opens: live type 5, mode 1 and no slide list; the
        // changed bean is put back as the data extra so the activity is built from it.
        room.setLiveType(5);
        room.setLiveMode(1);
        room.setPptList(null);
        intent.putExtra("data", room);
        String[] hostPort = room.getChatserver().split(":");
        try (Socket teacher = new Socket(hostPort[0], Integer.parseInt(hostPort[1]))) {
            OutputStream out = teacher.getOutputStream();
            LiveDetailActivity activity = openWithTeacher(intent, teacher);
            BaseQuickAdapter<?, ?> pages = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.gallery_recycler)).getAdapter();
            // action 0 adds page 4 to the empty list; action 1 with the same id then removes it.
            out.write("{\"_method_\":\"setPPT\",\"action\":0,\"pptid\":\"4\"}\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            waitFor(() -> pages.getItemCount() == 1);
            assertEquals(1, pages.getItemCount());
            out.write("{\"_method_\":\"setPPT\",\"action\":1,\"pptid\":\"4\"}\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            waitFor(() -> pages.getItemCount() == 0);
            assertEquals(0, pages.getItemCount());

            // Back opens a dialog; ShadowDialog hands over the latest one, whose content text must
            // be the should_exit_the_live_room string.
            activity.findViewById(R.id.btn_back).performClick();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue("back in portrait asks whether to leave the room", exit != null && exit.isShowing());
            assertEquals(activity.getString(R.string.should_exit_the_live_room), ((TextView) exit.findViewById(R.id.content)).getText().toString());
            activity.finish();
        }
    }

    /** The teacher joins room 3006 over the room socket, then the room opens and the teacher is told. */
    private static LiveDetailActivity openWithTeacher(Intent intent, Socket teacher) throws Exception {
        // The 10 second read timeout makes readLine fail instead of hanging if the enter message
        // never comes.
        teacher.setSoTimeout(10000);
        OutputStream out = teacher.getOutputStream();
        // The stream 2002_3006 is fixed, so this helper fits room 3006 only, which is the room
        // enterRoom opens.
        out.write("{\"_method_\":\"join\",\"liveuid\":\"2002\",\"stream\":\"2002_3006\",\"uid\":\"2002\"}\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // A new reader takes one line from the socket; later lines the server sends are left
        // unread by these tests.
        assertTrue(new BufferedReader(new InputStreamReader(teacher.getInputStream(), StandardCharsets.UTF_8)).readLine().contains("\"enter\""));
        return activity;
    }
}
