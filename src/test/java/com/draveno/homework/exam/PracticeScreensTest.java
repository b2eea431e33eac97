/*
 * Runs the wrong-question book, the resume of a smart paper from the answer history, the question
 * bank's favourite button and the favourites screen under Robolectric, with one BackendRule shared
 * by every test through the class rule BACKEND. Each test logs in with loginAs, which stores the
 * login and the user profile in CommonAppConfig. It then prepares data by awaiting ExamAPI calls
 * directly, builds the activity, and checks its views and private fields. The helpers total,
 * selected and selectAll read the book's adapter and selection count by reflection.
 */
package com.draveno.homework.exam;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.homework.exam.ExamFlowTest.find;
import static com.draveno.homework.exam.ExamFlowTest.next;
import static com.draveno.homework.exam.ExamFlowTest.text;
import static com.draveno.homework.exam.ExamFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.WrongQuestionViewPagerAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BaseGroupQuestionBean;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.activity.BrushQuestionActivity;
import com.draveno.homework.exam.view.activity.CollectinExamActivity;
import com.draveno.homework.exam.view.activity.GroupExamingActivity;
import com.draveno.homework.exam.view.activity.HistoryActivity;
import com.draveno.homework.wrongtopic.view.activity.WrongQuestionActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Practice sessions and the wrong-question book against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Logs in with two requests, and their order matters.
     */
    private static void loginAs(String username, String pass) throws Exception {
        // The login response's first value carries the account's id and token in getInfo_0.
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", username).put("pass", pass).build())).values().get(0).getInfo_0();
        // The id and token are stored before the base-info request is made, so that request is
        // sent with this login in place.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        JSONObject base = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0).getInfo_0();
        // The stored UserBean is what the test reads back through getUserBean, for example the vip
        // flag.
        CommonAppConfig.setUserBean(base.toJavaObject(UserBean.class));
    }

    /** hands in papers 1 and 4 unanswered: six questions in the wrong book */
    private static void sixWrongQuestions() throws Exception {
        // Each paper is fetched and then handed in with nothing answered, so every question of
        // papers 1 and 4 lands in the book, six in all.
        for (String paper : new String[]{"1", "4"}) {
            await(ExamAPI.getTopicQuestionList(paper, 0));
            assertTrue(await(ExamAPI.endTests(paper)).values().get(0));
        }
    }

    /** questions in the book as the screen counts them */
    private static int total(Activity a) {
        // Throws AssertionError instead of a checked exception, so the method can be called inside
        // the waitFor lambda.
        try {
            Field f = WrongQuestionActivity.class.getDeclaredField("mAdapter");
            f.setAccessible(true);
            // This is the count the book's pager adapter reports, not the size of a backend list.
            return ((WrongQuestionViewPagerAdapter) f.get(a)).getTotalCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the private selectCount directly; it declares Exception, so it is called only outside
     * lambdas.
     */
    private static int selected(Activity a) throws Exception {
        Field f = WrongQuestionActivity.class.getDeclaredField("selectCount");
        f.setAccessible(true);
        return f.getInt(a);
    }

    /**
     * Opens the book, switches to the exam tab, enters selection with the right button and taps
     * select-all; vipDialogExpected says whether an alert dialog must be showing afterwards.
     */
    private static Activity selectAll(boolean vipDialogExpected) throws Exception {
        Activity book = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        // The adapter starts empty and fills once the list arrives, so the count is awaited before
        // it is checked.
        waitFor(() -> total(book) > 0);
        assertEquals(6, total(book));
        // the exam tab
        ((androidx.viewpager.widget.ViewPager) book.findViewById(R.id.viewpager)).setCurrentItem(1);
        book.findViewById(R.id.right).performClick();
        // The condition never holds, so this call only lets queued work run for as long as waitFor
        // waits.
        waitFor(() -> false);
        book.findViewById(R.id.all).performClick();
        waitFor(() -> false);
        // The check needs both a latest dialog and that it is still showing, so a dialog that was
        // dismissed earlier does not count.
        assertEquals(vipDialogExpected, ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return book;
    }

    @Test
    public void aNonVipSelectsAtMostFiveQuestionsAVipAll() throws Exception {
        loginAs("13800000001", "123456");
        // A vip value of 0 marks this account as non-VIP, which is why it expects the dialog.
        assertEquals(0, CommonAppConfig.getUserBean().getVip());
        sixWrongQuestions();
        // With the dialog shown, select-all leaves nothing selected: 0.
        assertEquals(0, selected(selectAll(true)));
        // Without this dismiss, the old dialog would still be the latest and showing, and the
        // second account's check for no dialog would fail.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        loginAs("13800000002", "abc888");
        sixWrongQuestions();
        // The second account gets no dialog, and all six questions are selected.
        assertEquals(6, selected(selectAll(false)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anUnfinishedSmartPaperResumesAfterItsLastAnswer() throws Exception {
        loginAs("13800000001", "123456");
        // Smart paper 11 is fetched, and its first question is answered with "1" through
        // setGroupAnswer, without handing the paper in, so it stays unfinished.
        BaseGroupQuestionBean paper = await(ExamAPI.getGroupQuestionList("11")).values().get(0);
        List<ExamQuestionBean> questions = ExamHelper.parseExamList(paper.getList());
        questions.get(0).setSelfAnswer("1");
        assertTrue(await(ExamAPI.setGroupAnswer(paper.getDidId(), questions.get(0).getId(),
                ExamHelper.createAnswer(1, questions.get(0)))).values().get(0));

        // the answer history lists it under smart papers; a tap on the unfinished one resumes it
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> find(history.getWindow().getDecorView(), TextView.class, t -> t.getText().toString().contains("运算")) != null);
        // The matched TextView sits inside the row; the loop below climbs to the view whose parent
        // is the RecyclerView, so the click reaches the row itself.
        View row = find(history.getWindow().getDecorView(), TextView.class, t -> t.getText().toString().contains("运算"));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Activity session = next(GroupExamingActivity.class);
        // Opening on "2/2" shows that the session resumed on the second of two questions, the one
        // after the last answer.
        waitFor(() -> "2/2".equals(text(session, R.id.btn_commit_text)));
        assertEquals("2/2", text(session, R.id.btn_commit_text));
        Field f = GroupExamingActivity.class.getDeclaredField("mQuestionBeanList");
        f.setAccessible(true);
        List<ExamQuestionBean> resumed = (List<ExamQuestionBean>) f.get(session);
        // The first question keeps the answer "1" saved before; the second has no answer yet.
        assertEquals("1", resumed.get(0).getSelfAnswer());
        assertTrue(android.text.TextUtils.isEmpty(resumed.get(1).getSelfAnswer()));
    }

    @Test
    public void theBanksFavouriteButtonShowsTheQuestionsMark() throws Exception {
        loginAs("13800000001", "123456");
        // Opens the bank of paper 11, passing the paper id as the "id" extra.
        Activity bank = Robolectric.buildActivity(BrushQuestionActivity.class,
                new android.content.Intent().putExtra("id", "11")).setup().get();
        // "/2" marks the two questions as loaded; before that the button label is not yet
        // meaningful.
        waitFor(() -> "/2".equals(text(bank, R.id.tv_total_num)));
        assertEquals("收藏", text(bank, R.id.btn_collect));
        bank.findViewById(R.id.btn_collect).performClick();
        waitFor(() -> "已收藏".equals(text(bank, R.id.btn_collect)));
        assertEquals("已收藏", text(bank, R.id.btn_collect));
        // The favourite list holds question 101, the question on screen when the button was
        // tapped.
        assertEquals("101", await(ExamAPI.getFavList()).values().get(0).get(0).getString("use_qid"));
    }

    @Test
    public void aFavouriteQuestionIsShownAndUnmarkedOnItsScreen() throws Exception {
        loginAs("13800000002", "abc888");
        // Questions 102 and 104 of paper 1 are marked directly, flag 1, so the favourites screen
        // has two to show.
        assertTrue(await(ExamAPI.setFav("1", "102", 1)).values().get(0));
        assertTrue(await(ExamAPI.setFav("1", "104", 1)).values().get(0));

        Activity favs = Robolectric.buildActivity(CollectinExamActivity.class).setup().get();
        // The screen's total holds 2 once both favourites are loaded.
        waitFor(() -> text(favs, R.id.tv_total_num).contains("2"));
        assertEquals("已收藏", text(favs, R.id.btn_collect));
        // Tapping unmarks the question on screen, which leaves one favourite on the backend.
        favs.findViewById(R.id.btn_collect).performClick();
        waitFor(() -> text(favs, R.id.btn_collect).equals("收藏"));
        assertEquals(1, await(ExamAPI.getFavList()).values().get(0).size());
    }
}
