/*
 * Drives the small-class room from the teacher's side: each test logs in, opens a course's detail
 * page, taps its bottom bar and enters the room it opens, while a plain socket joins the room's
 * chat server as the teacher. Everything the teacher writes goes through send, which records the
 * line in mSent; a daemon reader thread copies every line the server delivers into mLines; read
 * drops the teacher's own echoes and other methods and waits for the app's message with the asked
 * method, idling the main looper meanwhile. leave closes the socket after each test, which ends
 * the reader thread, and replay tests skip the socket entirely and build PlaybackActivity from the
 * bottom bar's intent.
 */
package com.draveno.detail.live;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.R;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.smallclass.view.activity.SmallClassLiveActivity;
import com.draveno.detail.live.smallclass.view.proxy.ExchangeViewProxy;
import com.draveno.detail.live.test.adapter.ClassTestingRankAdapter;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.detail.live.view.activity.PlaybackActivity;
import com.draveno.detail.widet.ThreeCheckImageView;
import com.draveno.inside.bean.LiveBean;

import com.herewhite.sdk.Player;
import com.herewhite.sdk.domain.PlayerPhase;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The small-class room, entered from its course's bottom bar: the teacher's messages, sent through
 * the room server, drive the room's screens, and the student's answers travel back.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingRoomTest {

    /**
     * As a class rule it is set up once before all tests of the class and torn down after them, so
     * every test shares the same backend state.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * mTeacher and mOut are set in enter; tests that never enter a room leave them null, which is
     * why leave checks for null.
     */
    private Socket mTeacher;
    private OutputStream mOut;
    /**
     * Filled by the reader thread and drained by read; a thread-safe blocking queue lets the test
     * thread poll with a timeout while the reader keeps adding.
     */
    private final BlockingQueue<String> mLines = new LinkedBlockingQueue<>();
    /** the teacher's own lines, which the room gives back to it */
    private final Set<String> mSent = ConcurrentHashMap.newKeySet();

    /**
     * Stores the whole user bean as well as the id and token; the rush and question tests compare
     * the nickname from that bean with what the screen shows.
     */
    private static void login(String account, String pass) throws Exception {
        Data<JSONObject> d = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", account).put("pass", pass).build())).values().get(0);
        CommonAppConfig.setUserBean(d.getInfo_0().toJavaObject(UserBean.class));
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

    /**
     * Keeps the first non-null value the supplier yields and stops calling it after that; if
     * nothing appears within 10 seconds it returns null, which the caller then trips over.
     */
    private static <T> T waitForValue(Supplier<T> value) throws InterruptedException {
        AtomicReference<T> got = new AtomicReference<>();
        waitFor(() -> got.updateAndGet(v -> v != null ? v : value.get()) != null);
        return got.get();
    }

    private void send(String json) throws Exception {
        // The line is recorded before it is written, so its echo can never reach read before the
        // record exists; the newline ends one message, matching the reader's readLine.
        mSent.add(json);
        mOut.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        mOut.flush();
    }

    /** the next message from others the teacher gets with the given method, the app running meanwhile */
    private JSONObject read(String method) throws Exception {
        // Polling the queue for only 10 ms between main-looper idles keeps the app handling socket
        // traffic while the test waits, for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String line = mLines.poll(10, TimeUnit.MILLISECONDS);
            JSONObject o = line == null ? null : JSONObject.parseObject(line);
            // A line counts only if its method matches and it is not one of the teacher's own
            // lines; mSent.remove both checks and forgets that echo, so the same text sent twice
            // needs two echoes to clear. Lines with other methods are dropped for good, so a later
            // read cannot see them.
            if (o != null && method.equals(o.getString("_method_")) && !mSent.remove(line)) {
                return o;
            }
        }
        // Reached only when 10 seconds pass with no matching message from the app.
        throw new AssertionError("the room got no " + method);
    }

    /** opens the course's detail page and taps its bottom bar: the screen it opens */
    private static Intent tapBottomBar(String courseId) throws Exception {
        // Always logs in as the first account, so every room and replay is entered as the same
        // student.
        login("13800000001", "123456");
        LiveBean course = new LiveBean();
        course.setId(courseId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveInsDetailActivity.class).putExtra("data", course);
        LiveInsDetailActivity detail = Robolectric.buildActivity(LiveInsDetailActivity.class, intent).setup().get();
        // The bottom bar's button exists once the page has loaded its course; only the wait
        // matters here, not the returned view.
        waitForValue(() -> detail.findViewById(R.id.btn_commit));
        // the page refreshes its bar once more when its data is in
        long settle = System.currentTimeMillis() + 1000;
        // A clock condition turns waitFor into a one-second wait that still idles the main looper.
        waitFor(() -> System.currentTimeMillis() > settle);
        detail.findViewById(R.id.btn_commit).performClick();
        // The started intent is the result; its component decides whether the test builds the
        // small-class room or the replay.
        return waitForValue(() -> shadowOf(detail).getNextStartedActivity());
    }

    /** enters the small-class room from its course's bottom bar, with the teacher in the room */
    private SmallClassLiveActivity enter(String courseId) throws Exception {
        Intent room = tapBottomBar(courseId);
        // Course 3018 must lead to the small-class room.
        assertEquals(SmallClassLiveActivity.class.getName(), room.getComponent().getClassName());

        LiveBean liveBean = room.getParcelableExtra("data");
        String[] hostPort = liveBean.getChatserver().split(":");
        // The teacher's socket connects to the host:port the room's LiveBean carries, before the
        // activity exists, so the join is already in place when the student enters.
        mTeacher = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
        mOut = mTeacher.getOutputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(mTeacher.getInputStream(), StandardCharsets.UTF_8));
        // The reader runs on its own thread because the test thread must keep idling the main
        // looper; as a daemon it cannot keep the JVM alive, and any exception, including the one
        // caused by leave closing the socket, ends it quietly.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    mLines.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        // The teacher joins as uid 2002 with the room's stream; 2002 is also the uid the later
        // teacher messages carry as their sender.
        send("{\"_method_\":\"join\",\"liveuid\":\"2002\",\"stream\":\"" + liveBean.getStream() + "\",\"uid\":\"2002\"}");
        // Camera, microphone and storage permissions are granted before the activity is built, so
        // any permission check made during its setup already sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SmallClassLiveActivity activity = Robolectric.buildActivity(SmallClassLiveActivity.class, room).setup().get();
        assertFalse(activity.isFinishing());
        // The room's enter message, from the app and not the teacher's own echo, must carry the
        // logged-in student's uid.
        assertEquals(CommonAppConfig.getUid(), read("enter").getString("uid"));
        return activity;
    }

    @After
    public void leave() throws Exception {
        if (mTeacher != null) {
            mTeacher.close();
        }
    }

    @Test
    public void rushToAnswerOpensTheDialogAndTheFirstToRushWins() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        // rob with action 1 starts the rush; the dialog is picked out by having a rush button,
        // since other dialogs may be showing.
        send("{\"_method_\":\"rob\",\"action\":1}");
        Dialog dialog = waitForValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_rush) != null ? d : null;
        });
        assertNotNull(dialog);
        View rush = dialog.findViewById(R.id.btn_rush);
        rush.performClick();
        // Tapping rush makes the room send rob with action 3 and the student's uid.
        JSONObject won = read("rob");
        assertEquals(3, won.getIntValue("action"));
        assertEquals(CommonAppConfig.getUid(), won.getString("uid"));
        // The rush button becomes disabled once the student has rushed.
        waitFor(() -> !rush.isEnabled());
        assertFalse(rush.isEnabled());
        // the win comes back from the room: the student takes the first seat
        TextView seat = dialog.findViewById(R.id.tv_seat_1);
        String name = CommonAppConfig.getUserBean().getUserNiceName();
        waitFor(() -> name.contentEquals(seat.getText()));
        assertEquals(name, seat.getText().toString());

        // the room shows who rushed next; later rushers are refused
        send("{\"_method_\":\"rob\",\"action\":3,\"id\":\"1002\",\"userNiceName\":\"小红\"}");
        TextView seat2 = dialog.findViewById(R.id.tv_seat_2);
        waitFor(() -> "小红".contentEquals(seat2.getText()));
        assertEquals("小红", seat2.getText().toString());
        // The shared login switches to a second account, and the backend's rob request for the
        // same room is then expected to return FALSE.
        login("13800000002", "abc888");
        assertEquals(Boolean.FALSE, await(LiveAPI.robQuestion("2002", "3018", "0")).values().get(0));
        activity.finish();
    }

    /** on a tablet-sized screen, where the room's panel has room for its lists */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aRaisedHandReachesTheRoomAndTheTeacherTakesItOnStage() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        ThreeCheckImageView hand = activity.findViewById(R.id.btn_teaching_hand);
        // The hand button's check value is 1 before raising, 2 once LinkMic action 1 has gone out,
        // and 3 when the teacher's LinkMic action 2 names this student as touid.
        assertEquals(1, hand.getCheck());
        hand.performClick();
        JSONObject applied = read("LinkMic");
        assertEquals(1, applied.getIntValue("action"));
        assertEquals(CommonAppConfig.getUid(), applied.getString("uid"));
        waitFor(() -> hand.getCheck() == 2);
        assertEquals(2, hand.getCheck());

        send("{\"_method_\":\"LinkMic\",\"action\":2,\"touid\":\"" + CommonAppConfig.getUid() + "\"}");
        waitFor(() -> hand.getCheck() == 3);
        assertEquals(3, hand.getCheck());

        // seated beside the teacher, the panel's chat and question lists still show their rows
        ViewGroup seat = activity.findViewById(R.id.vp_container_1);
        // Being taken on stage puts one view into the first seat container.
        waitFor(() -> seat.getChildCount() == 1);
        assertEquals(1, seat.getChildCount());
        send("{\"_method_\":\"SendMsg\",\"action\":1,\"uid\":\"2002\",\"userType\":1,\"type\":0,\"content\":\"请看黑板\"}");
        send("{\"_method_\":\"ask\",\"action\":1,\"id\":\"q1\",\"askUserId\":\"1002\",\"askQuestion\":\"第一题呢？\"}");
        RecyclerView chat = activity.findViewById(R.id.live_chat_list);
        RecyclerView questions = activity.findViewById(R.id.reclyView);
        // Both lists must show one row each in the same poll.
        waitFor(() -> chat.getChildCount() == 1 && questions.getChildCount() == 1);
        assertEquals(1, chat.getChildCount());
        assertEquals(1, questions.getChildCount());
        activity.finish();
    }

    /** on a tablet-sized screen, where the result's answer list has room for its rows */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aPracticeIsAnsweredScoredAndRanked() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        View homework = activity.findViewById(R.id.btn_teaching_homework);
        // The homework button stays disabled until a practice message arrives.
        assertFalse(homework.isEnabled());
        // The practice lists two type 1 questions with options A and B and one type 4 question
        // whose rs list holds am.
        send("{\"_method_\":\"practice\",\"action\":1,\"answertype\":3,\"settype\":0,\"time\":300,\"total\":\"10\",\"list\":["
                + "{\"type\":1,\"optionList\":[{\"name\":\"A\",\"title\":\"苹果\"},{\"name\":\"B\",\"title\":\"香蕉\"}]},"
                + "{\"type\":1,\"optionList\":[{\"name\":\"A\",\"title\":\"狗\"},{\"name\":\"B\",\"title\":\"猫\"}]},"
                + "{\"type\":4,\"nums\":1,\"rs\":[[\"am\"]]}]}");
        waitFor(homework::isEnabled);
        // Called right before the tap, as ask does before its input tap.
        BackendRule.pastClickGuard();
        homework.performClick();
        View commit = waitForValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d.findViewById(R.id.btn_commit) : null;
        });
        // the rows offer their options only: no 正确/错误 buttons that record nothing
        RecyclerView rows = commit.getRootView().findViewById(R.id.reclyView);
        waitFor(() -> rows.getChildCount() == 3);
        assertNull(rows.findViewById(R.id.btn_right));
        // the first answer right, the second wrong, the blank typed right
        ((EditText) rows.getChildAt(2).findViewById(R.id.tv_option_content)).setText("am");
        // Selections are set directly on the QuestionBean objects held by the practice manager
        // inside the activity's LiveTeachingModel, not by tapping; the commit is relied on to read
        // these same objects.
        List<QuestionBean> questions = ViewModelProviders.of(activity).get(LiveTeachingModel.class).getSocketProxy().getPracticeMannger().getList();
        // Option A is selected for both choice questions; afterwards the first must be marked
        // right and the second wrong.
        questions.get(0).getOptionList().get(0).setSelect(true);
        questions.get(1).getOptionList().get(0).setSelect(true);
        commit.performClick();
        // Commit is followed by a confirmation dialog, and the answers go in once its confirm
        // button is tapped.
        View confirm = waitForValue(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        confirm.performClick();
        // Every shown dialog is searched for a non-empty score view, not only the latest one.
        TextView score = waitForValue(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView v = d.isShowing() ? d.findViewById(R.id.tv_score) : null;
                if (v != null && v.getText().length() > 0) {
                    return v;
                }
            }
            return null;
        });
        // Before the teacher ends the practice the score reads 0 points, even with two of the
        // three answers marked right; the final score comes only with the end message.
        assertEquals("0分", score.getText().toString());
        assertTrue(questions.get(0).isRight());
        assertFalse(questions.get(1).isRight());
        assertTrue(questions.get(2).isRight());

        // the teacher ends the practice: the score and the rank among the class come in
        send("{\"_method_\":\"practice\",\"action\":2}");
        TextView rank = score.getRootView().findViewById(R.id.tv_rank);
        waitFor(() -> rank.getText().length() > 0);
        // After the end message the rank text must be test_rank_tip filled with 1 and 100%, and
        // the score must read 7 points.
        assertEquals(activity.getString(R.string.test_rank_tip, "1", "100%"), rank.getText().toString());
        assertEquals("7分", score.getText().toString());
        // the room goes on, the result listing the three questions answered
        RecyclerView answers = ((RxRefreshView<?>) score.getRootView().findViewById(R.id.refreshView)).getRecyclerView();
        // A fixed two-second wait lets any late refresh run before the rows are counted, so rows
        // added twice would show in the size check.
        long settle = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) answers.getAdapter()).getData().size());
        // the blank shows what was typed, marked right
        TextView blank = answers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_option_content);
        assertEquals("am", blank.getText().toString());
        // The global colour on the blank's text is what marks it right.
        assertEquals(activity.getColor(R.color.global), blank.getCurrentTextColor());
        assertNull(answers.findViewById(R.id.btn_right));
        assertFalse(activity.isFinishing());

        // on the rank tab, the two students who answered are listed once each, however far the list loads
        ViewPager pager = score.getRootView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // The rank list is found by its adapter type rather than by the pager's child order; if no
        // child matches, ranks stays null and the cast below fails.
        RecyclerView ranks = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView v = ((RxRefreshView<?>) pager.getChildAt(i).findViewById(R.id.refreshView)).getRecyclerView();
            ranks = v.getAdapter() instanceof ClassTestingRankAdapter ? v : ranks;
        }
        BaseQuickAdapter<?, ?> rankRows = (BaseQuickAdapter<?, ?>) ranks.getAdapter();
        waitFor(() -> rankRows.getData().size() >= 2);
        // After at least two rows appear, two more seconds pass so further pages can load; the
        // count must still be exactly two.
        long loaded = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > loaded);
        assertEquals(2, rankRows.getData().size());
        activity.finish();
    }

    /** on a tablet-sized screen, where the room's panel has room for its list */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void theTeachersChatShowsInTheRoomAndTheStudentsReachesItAndComesBack() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        RecyclerView list = activity.findViewById(R.id.live_chat_list);
        // The teacher's line carries userType 1 and a nickname.
        send("{\"_method_\":\"SendMsg\",\"action\":1,\"uid\":\"2002\",\"userType\":1,\"userNickName\":\"王老师\",\"type\":0,\"content\":\"大家好\"}");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // the line shows on screen, marked as the lecturer's
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, list.getChildCount());
        assertEquals("大家好", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(activity.getString(R.string.lecturer), ((TextView) list.getChildAt(0).findViewById(R.id.tv_lecturer_tag)).getText().toString());

        // the student writes in the input box: the message is stored and relayed to the room
        type(activity.findViewById(R.id.btn_input), "老师好");
        // read skips the teacher's own echoes, so this is the student's message as the server
        // relays it, with the student's uid.
        JSONObject sent = read("SendMsg");
        assertEquals("老师好", sent.getString("content"));
        assertEquals(CommonAppConfig.getUid(), sent.getString("uid"));
        // and it comes back into the student's own list, once: the teacher's next line follows it
        send("{\"_method_\":\"SendMsg\",\"action\":1,\"uid\":\"2002\",\"userType\":1,\"userNickName\":\"王老师\",\"type\":0,\"content\":\"请坐\"}");
        // Waiting for at least three, not exactly three, lets a duplicate of the student's line
        // show up in the size check below instead of as a timeout.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        List<? extends LiveChatBean> rows = ((LiveChatAdapter<?>) list.getAdapter()).getData();
        assertEquals("老师好", rows.get(1).getContent());
        assertEquals("请坐", rows.get(2).getContent());
        assertEquals(3, rows.size());

        // another student's line shows too: the room's chat is open
        send("{\"_method_\":\"SendMsg\",\"action\":1,\"uid\":\"1002\",\"userType\":0,\"userNickName\":\"小红\",\"type\":0,\"content\":\"我也到了\"}");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("我也到了", ((LiveChatAdapter<?>) list.getAdapter()).getData().get(3).getContent());
        activity.finish();
    }

    /** the exchange panel, shown over the room (nothing in the app opens it): it lists the room's chat and sends the student's */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void theExchangePanelListsTheRoomsChatAndSendsTheStudents() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        RecyclerView chat = activity.findViewById(R.id.live_chat_list);
        send("{\"_method_\":\"SendMsg\",\"action\":1,\"uid\":\"2002\",\"userType\":1,\"userNickName\":\"王老师\",\"type\":0,\"content\":\"大家好\"}");
        // The room already holds one chat line before the panel is opened.
        waitFor(() -> chat.getAdapter().getItemCount() == 1);
        // A fresh FrameLayout on the content view hosts the panel, attached through the activity's
        // view proxy manager.
        FrameLayout host = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(host);
        activity.getViewProxyMannger().addViewProxy(host, new ExchangeViewProxy(), null);
        RecyclerView list = host.findViewById(R.id.reclyView);
        // The panel must list the line sent before it was opened, so it shows the room's earlier
        // messages too.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("大家好", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());

        type(host.findViewById(R.id.btn_input), "收到");
        JSONObject sent = read("SendMsg");
        assertEquals("收到", sent.getString("content"));
        assertEquals(CommonAppConfig.getUid(), sent.getString("uid"));
        activity.finish();
    }

    @Test
    public void theUnderstandPollIsAnsweredAndClosedByTheTeacher() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        // know with action 1 opens the poll; its dialog is picked out by having a cancel button.
        send("{\"_method_\":\"know\",\"action\":1}");
        Dialog poll = waitForValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_cancel) != null ? d : null;
        });
        assertEquals(activity.getString(R.string.understand_tip), ((TextView) poll.findViewById(R.id.title)).getText().toString());
        // Tapping cancel answers the poll: the room must send know with action 3 and isknow 1.
        poll.findViewById(R.id.btn_cancel).performClick();
        JSONObject answer = read("know");
        assertEquals(3, answer.getIntValue("action"));
        assertEquals(1, answer.getIntValue("isknow"));

        // asked again and left unanswered, the poll closes when the teacher ends it
        send("{\"_method_\":\"know\",\"action\":1}");
        // The second poll is told apart from the first by dialog identity, and it must be showing.
        Dialog again = waitForValue(() -> ShadowDialog.getLatestDialog() != poll && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // know with action 0 from the teacher must close the poll without any answer.
        send("{\"_method_\":\"know\",\"action\":0}");
        waitFor(() -> !again.isShowing());
        assertFalse(again.isShowing());
        activity.finish();
    }

    @Test
    public void aPraiseForTheStudentIsShown() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        // A praise of type 2 addressed to this student; the text shown must equal entry 1 of
        // live_praise_names.
        send("{\"_method_\":\"praise\",\"type\":2,\"touid\":\"" + CommonAppConfig.getUid() + "\"}");
        TextView praise = waitForValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView v = d != null && d.isShowing() ? d.findViewById(R.id.tv_praise) : null;
            return v != null && v.getText().length() > 0 ? v : null;
        });
        assertEquals(activity.getResources().getStringArray(R.array.live_praise_names)[1], praise.getText().toString());
        activity.finish();
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aQuestionReachesTheTeacherAndTheRoomsQuestionsAreListed() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        RecyclerView questions = activity.findViewById(R.id.reclyView);
        // The question goes out as ask with action 1, the typed text and the student's uid.
        JSONObject asked = ask(questions, "第二题怎么做？");
        assertEquals(1, asked.getIntValue("action"));
        assertEquals("第二题怎么做？", asked.getString("askQuestion"));
        assertEquals(CommonAppConfig.getUid(), asked.getString("askUserId"));
        // the student's own question comes back into the list, under the student's name
        waitFor(() -> questions.getChildCount() == 1);
        assertEquals("第二题怎么做？", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_ask_question)).getText().toString());
        assertEquals(activity.getString(R.string.ask_user_tip, CommonAppConfig.getUserBean().getUserNiceName()),
                ((TextView) questions.getChildAt(0).findViewById(R.id.tv_ask_user)).getText().toString());

        // A question from another user with id q1 makes the list two rows.
        send("{\"_method_\":\"ask\",\"action\":1,\"id\":\"q1\",\"askUserId\":\"1002\",\"askUserNick\":\"小红\",\"askQuestion\":\"第一题呢？\"}");
        waitFor(() -> questions.getChildCount() == 2);
        assertEquals(2, questions.getAdapter().getItemCount());

        // the student has the same question: the room hears it, and the row is marked when it comes back
        TextView same = questions.getChildAt(1).findViewById(R.id.btn_same_question);
        same.performClick();
        JSONObject sameAsked = read("ask");
        // Asking the same question sends ask with action 2 and the question's id, not its text.
        assertEquals(2, sameAsked.getIntValue("action"));
        assertEquals("q1", sameAsked.getString("id"));
        String asked2 = activity.getString(R.string.live_same_question_asked);
        waitFor(() -> asked2.contentEquals(((TextView) questions.getChildAt(1).findViewById(R.id.btn_same_question)).getText()));
        assertEquals(asked2, ((TextView) questions.getChildAt(1).findViewById(R.id.btn_same_question)).getText().toString());

        // each question has its own id: 同问 on the student's second question marks that one only
        String second = ask(questions, "第三题呢？").getString("id");
        // Gives the same-question label at an adapter position, or null while that row has no view
        // holder, which is what the waits poll past.
        Function<Integer, String> sameOf = i -> {
            RecyclerView.ViewHolder row = questions.findViewHolderForAdapterPosition(i);
            return row == null ? null : ((TextView) row.itemView.findViewById(R.id.btn_same_question)).getText().toString();
        };
        waitFor(() -> sameOf.apply(2) != null);
        questions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_same_question).performClick();
        assertEquals(second, read("ask").getString("id"));
        waitFor(() -> asked2.equals(sameOf.apply(2)));
        assertEquals(asked2, sameOf.apply(2));
        // Scrolling back checks that the first question, the student's own, still shows the plain
        // same-question label, so marking one row left the others alone.
        questions.scrollToPosition(0);
        waitFor(() -> sameOf.apply(0) != null);
        assertEquals(activity.getString(R.string.live_same_question), sameOf.apply(0));
        activity.finish();
    }

    /** asks a question from the question tab's input box: the message the room gets */
    private JSONObject ask(RecyclerView questions, String text) throws Exception {
        // The input is found through the question list's parent view, the question tab; the result
        // is the next ask message from the app.
        BackendRule.pastClickGuard();
        type(((View) questions.getParent()).findViewById(R.id.btn_input), text);
        return read("ask");
    }

    /** taps an input button and sends the text from the input box it opens */
    private static void type(View input, String text) throws Exception {
        // The input button opens a dialog with an edit box; the text is sent through the IME send
        // action, with no send-button tap.
        input.performClick();
        EditText edit = waitForValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? (EditText) d.findViewById(R.id.edit) : null;
        });
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void theCoursewareDrawerListsTheCoursesFiles() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        activity.findViewById(R.id.btn_teaching_courseware).performClick();
        // Waits for a showing dialog whose list has an adapter with items, since the drawer can
        // show before its file list has loaded.
        RecyclerView files = waitForValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView v = d != null && d.isShowing() ? d.findViewById(R.id.reclyView) : null;
            return v != null && v.getAdapter() != null && v.getAdapter().getItemCount() > 0 ? v : null;
        });
        assertEquals(2, files.getAdapter().getItemCount());
        waitFor(() -> files.getChildCount() == 2);
        assertEquals("小班课讲义.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // the file downloads
        files.getChildAt(0).findViewById(R.id.btn_download).performClick();
        // The row is looked up by adapter position at every call instead of keeping the earlier
        // child view.
        Supplier<CharSequence> state = () -> ((TextView) files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_download)).getText();
        waitFor(() -> "已下载".contentEquals(state.get()));
        assertEquals("已下载", state.get().toString());
        // The file DownLoadModel keeps under the title must start with the four bytes %PDF, read
        // as US-ASCII.
        byte[] pdf = Files.readAllBytes(DownLoadModel.getInstance().getFile("小班课讲义.pdf").toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        activity.finish();
    }

    @Test
    public void theWhiteboardToolsShowOnlyWhileTheTeacherGrantsThem() throws Exception {
        SmallClassLiveActivity activity = enter("3018");
        CheckImageView eraser = activity.findViewById(R.id.btn_tool_eraser);
        // The tools stay hidden until setWhite with action 1 names this student; action 5 to the
        // same uid hides them again.
        assertFalse(eraser.isShown());
        send("{\"_method_\":\"setWhite\",\"action\":1,\"touid\":\"" + CommonAppConfig.getUid() + "\"}");
        waitFor(eraser::isShown);
        eraser.performClick();
        assertTrue(eraser.isChecked());
        // the pen settings: a colour tints the size bar
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_tool_setting).performClick();
        // The settings are read from the latest popup window the application shadow recorded.
        View settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        settings.findViewById(R.id.btn_select_red).performClick();
        // After red is chosen, the seek bar background must hold a drawable.
        assertNotNull(((android.widget.ImageView) settings.findViewById(R.id.img_seek_bg)).getDrawable());
        send("{\"_method_\":\"setWhite\",\"action\":5,\"touid\":\"" + CommonAppConfig.getUid() + "\"}");
        waitFor(() -> !eraser.isShown());
        assertFalse(eraser.isShown());
        activity.finish();
    }

    /**
     * A small class that is over opens its whiteboard replay: the video prepares, the record's
     * player loads, plays with the video and reports its end, after which the replay waits at the
     * start.
     */
    @Test
    public void theReplayStartsAndReportsItsPhases() throws Exception {
        // The media player shadow is given info for the replay video before the activity prepares
        // it: 60000 ms as its duration and 0 as its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/replay/3030.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = tapBottomBar("3030");
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        // The whiteboard Player is read from PlaybackActivity's private player field by
        // reflection; the field stays null until the record has loaded, so waitForValue polls it.
        Field field = PlaybackActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = waitForValue(() -> {
            try {
                return (Player) field.get(activity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        View controll = activity.findViewById(R.id.btn_controll);
        // Both must hold in the same poll: the control is enabled and the player phase is ended.
        waitFor(() -> controll.isEnabled() && player.getPlayerPhase() == PlayerPhase.ended);
        assertTrue(controll.isEnabled());
        assertEquals(PlayerPhase.ended, player.getPlayerPhase());
        // Once ended, the replay must report a schedule time of 0.
        assertEquals(0, player.getPlayerTimeInfo().getScheduleTime());
        activity.finish();
    }

    /** A replay whose course lists no lecturer opens, its lecturer's name hidden. */
    @Test
    public void aReplayWithNoLecturerOpensWithoutTheName() throws Exception {
        // Same media info as the replay test, so the video can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/replay/3030.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = tapBottomBar("3030");
        LiveBean replay = intent.getParcelableExtra("data");
        // An empty lecturer list, not null, is the case checked: the name view must then be GONE.
        replay.setLecturerBean(new ArrayList<>());
        intent.putExtra("data", replay);
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_name).getVisibility());
        activity.finish();
    }
}
