/*
 * Exercises exams at two levels. API tests call ExamAPI directly, parse questions with
 * ExamHelper.parseExamList and build answers with ExamHelper.createAnswer, then check scoring, the
 * wrong-question book, locked papers, favourites and smart papers. UI tests drive the exam screens
 * with the shared helpers: next builds the activity Robolectric recorded as started, find searches
 * shown views, and waitFor idles the main looper. page, option, question and sheet reach into the
 * exam pager and the answer sheet. Every test starts logged in as the first account; tests needing
 * the second account call loginAs again, replacing the stored login.
 */
package com.draveno.homework.exam;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;

import com.draveno.homework.R;
import com.draveno.homework.exam.view.activity.ExamDetailActivity;
import com.draveno.homework.exam.view.activity.ExamResultActivity;
import com.draveno.homework.exam.view.activity.ExamResultQuestionActivity;
import com.draveno.homework.exam.view.activity.ExamStartActivity;
import com.draveno.homework.exam.view.activity.ExamingActivity;
import com.draveno.homework.exam.view.activity.FeedBackActivity;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * An exam taken against the stand-in backend through the app's own API and answer builder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    /**
     * As a ClassRule it is set up once around every test of the class. All API calls and screens
     * here use it.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Runs before each test, so every test begins with the first account's login in
     * CommonAppConfig.
     */
    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    /**
     * Takes the id and token from the login reply's info_0 and stores them in CommonAppConfig,
     * which later requests use.
     */
    static void loginAs(String username, String pass) throws Exception {
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", username).put("pass", pass).build())).values().get(0);
        CommonAppConfig.setLoginInfo(data.getInfo_0().getString("id"), data.getInfo_0().getString("token"), true);
    }

    /**
     * Loads page 0 of the paper's topic list and parses its list array into beans. Calling it
     * again on a paper already begun returns the saved answers, as the resume test checks.
     */
    private static List<ExamQuestionBean> start(String paper) throws Exception {
        JSONObject topic = await(ExamAPI.getTopicQuestionList(paper, 0)).values().get(0);
        return ExamHelper.parseExamList(topic.getJSONArray("list"));
    }

    /**
     * createAnswer numbers questions from 1, hence index + 1. The assertion requires the backend
     * to accept each answer.
     */
    private static void answer(String paper, int index, ExamQuestionBean bean) throws Exception {
        assertTrue(await(ExamAPI.setAnswer(paper, ExamHelper.createAnswer(index + 1, bean))).values().get(0));
    }

    @Test
    public void endedExamScoresItsAnswersAndWrongOnesGoToTheWrongBook() throws Exception {
        List<ExamQuestionBean> questions = start("1");
        assertEquals(5, questions.size());
        // true/false right (10), single choice right (20), multiple choice half chosen (0),
        // blank right apart from a space (20), written answer missing a keyword (0)
        questions.get(0).setSelfAnswer("1");
        questions.get(1).getOptionList().get(2).setSelect(true);
        questions.get(2).getOptionList().get(0).setSelect(true);
        // A blank's answer is written into its option's name.
        questions.get(3).getOptionList().get(0).setName("北 京");
        questions.get(4).setSelfAnswer("直角三角形");
        for (int i = 0; i < questions.size(); i++) {
            answer("1", i, questions.get(i));
        }
        // The paper is ended before its score and wrong list are read.
        assertTrue(await(ExamAPI.endTests("1")).values().get(0));

        JSONObject score = await(ExamAPI.getScoreResult("1")).values().get(0);
        // 10 + 20 + 0 + 20 + 0 = 50, with three questions right and two wrong, as the counts below
        // confirm.
        assertEquals("50", score.getString("score"));
        assertEquals("3", score.getString("correct_nums"));
        assertEquals("2", score.getString("error_nums"));

        // The wrong book for paper 1 holds the two questions that scored 0, the first of them with
        // id 103.
        List<ExamQuestionBean> wrong = await(com.draveno.homework.wrongtopic.api.WrongQuestionAPI.getTestWrongQuestionList("1", null)).values().get(0);
        assertEquals(2, wrong.size());
        assertEquals("103", wrong.get(0).getId());
    }

    @Test
    public void answersAfterHandingInAreRefusedAndAResumedExamKeepsItsAnswers() throws Exception {
        loginAs("13800000002", "abc888");
        List<ExamQuestionBean> questions = start("3");
        questions.get(0).getOptionList().get(2).setSelect(true);
        answer("3", 0, questions.get(0));

        // Starting paper 3 again resumes it. The answered first question has isans 1 and rs "2",
        // the index of the option selected, while the second keeps isans 0.
        List<ExamQuestionBean> resumed = start("3");
        assertEquals(1, resumed.get(0).getIsans());
        assertEquals("2", resumed.get(0).getUserAnswer().getRs());
        assertEquals(0, resumed.get(1).getIsans());

        await(ExamAPI.endTests("3"));
        // Sent as a raw Tests.SetAnswer request so the reply's success flag can be read directly.
        // After endTests that flag must be false.
        Data<JSONObject> late = await(RequestFactory.getRequestManager().originalRequest("Tests.SetAnswer",
                MapBuilder.factory().put("testsid", "3").put("result", ExamHelper.createAnswer(2, resumed.get(1))).build())).values().get(0);
        assertFalse(late.isSucc());
    }

    @Test
    public void aPaidPaperStaysLockedUnbought() throws Exception {
        // Paper 2 is unbought: ifBuy is false, checkTest returns code 0, and the topic list
        // request emits no value at all.
        assertFalse(await(ExamAPI.getExamDetail("2")).values().get(0).ifBuy());
        assertEquals(0, await(ExamAPI.checkTest("2", 0)).values().get(0).getCode());
        assertTrue(await(ExamAPI.getTopicQuestionList("2", 0)).values().isEmpty());
        // its exam screen gets no questions; "report an error" there does nothing
        Activity exam = Robolectric.buildActivity(ExamingActivity.class, new Intent().putExtra("id", "2")).setup().get();
        exam.findViewById(R.id.btn_collect_error).performClick();
        // Nothing was started, so the report screen did not open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void favouriteToggles() throws Exception {
        // Flag 1 adds question 102 to the favourites and flag 2 takes it off, as the list sizes 1
        // and then 0 show.
        assertTrue(await(ExamAPI.setFav("1", "102", 1)).values().get(0));
        List<JSONObject> favs = await(ExamAPI.getFavList()).values().get(0);
        assertEquals(1, favs.size());
        assertEquals(1, favs.get(0).getIntValue("isfav"));
        assertTrue(await(ExamAPI.setFav("1", "102", 2)).values().get(0));
        assertTrue(await(ExamAPI.getFavList()).values().get(0).isEmpty());
    }

    @Test
    public void aSmartPaperResumesWithItsAnswersAndRenewsWithTheWrongOnes() throws Exception {
        loginAs("13800000002", "abc888");
        // Paper 11's group list carries a didId naming this attempt. Answering, resuming and
        // renewing all go through it.
        com.draveno.homework.exam.bean.BaseGroupQuestionBean paper = await(ExamAPI.getGroupQuestionList("11")).values().get(0);
        List<ExamQuestionBean> questions = ExamHelper.parseExamList(paper.getList());
        questions.get(0).setSelfAnswer("0");
        assertTrue(await(ExamAPI.setGroupAnswer(paper.getDidId(), questions.get(0).getId(),
                ExamHelper.createAnswer(1, questions.get(0)))).values().get(0));

        // Read back by didId: the first question keeps its "0" answer, and the unanswered second
        // has no rs_user_str.
        List<ExamQuestionBean> resumed = await(ExamAPI.getRecordGroupList(paper.getDidId())).values().get(0);
        assertEquals("0", resumed.get(0).getRs_user_str().getRs());
        assertEquals(null, resumed.get(1).getRs_user_str());

        // practising the wrong ones again: the true/false question answered wrong and the
        // unanswered one, with no answers kept
        List<ExamQuestionBean> renewed = await(ExamAPI.getGroupQuestionListError(paper.getDidId(), 1)).values().get(0);
        // Renewal returns exactly those two questions, the first with isans back at 0.
        assertEquals(2, renewed.size());
        assertEquals(0, renewed.get(0).getIsans());
    }

    /**
     * Waits up to ten seconds. waitFor ends silently on timeout, so callers check the condition
     * themselves afterwards.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10000);
    }

    /** runs the main looper until the condition holds or the milliseconds have passed */
    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before each round, so one already true costs a single idle. A
        // zero timeout skips the loop, so waitFor(() -> false, 0) is one idle, while waitFor(() ->
        // false) idles for the full ten seconds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep gives work on other threads, such as backend replies, time to
                // post back to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so callers of this overload need not
                // declare InterruptedException.
                throw new AssertionError(e);
            }
        }
        // A last idle runs whether the condition held or time ran out, so work posted during the
        // final round is carried out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        // Pre-order depth-first search, so a matching view wins over its children. Views that are
        // not shown never match, and the cast only follows the isInstance check.
        if (type.isInstance(root) && root.isShown() && test.test((V) root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order, and the first match found is returned at once.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, test);
                if (v != null) {
                    return v;
                }
            }
        }
        // Returns null when nothing matches. sheet relies on this to walk every view.
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the screen the app opened last, built and shown */
    public static Activity next(Class<? extends Activity> expected) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(expected.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(expected.getSimpleName() + " opened", intent != null);
        // The screen is built from the recorded intent, then given ten seconds of looper idling so
        // its loads settle.
        Activity a = Robolectric.buildActivity(expected, intent).setup().get();
        waitFor(() -> false);
        return a;
    }

    /** the question page the pager shows */
    private static View page(Activity a) {
        // The pager's first child holds its page views. The page on show is the one laid out at
        // left 0, while the others sit offset to the side.
        ViewGroup pages = (ViewGroup) ((ViewGroup) a.findViewById(R.id.viewPager2)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == 0) return pages.getChildAt(i);
        }
        return null;
    }

    private static View option(Activity exam, String name) {
        // Matches an option by the start of its check box text, for example "C" for the option
        // labelled C.
        return find(page(exam), CheckBox.class, c -> c.getText().toString().startsWith(name));
    }

    @SuppressWarnings("unchecked")
    private static ExamQuestionBean question(Activity exam, int index) {
        try {
            // mQuestionBeanList is private to ExamingActivity, so it is read by reflection. Tests
            // wait for a bean's examState to reach 1 after answering.
            java.lang.reflect.Field f = ExamingActivity.class.getDeclaredField("mQuestionBeanList");
            f.setAccessible(true);
            return ((List<ExamQuestionBean>) f.get(exam)).get(index);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** the answer sheet's numbers, its question tapped (0: none) */
    private static String sheet(Activity exam, int tap) {
        // The exam's commit button opens the answer sheet dialog, and one idle lets it show.
        exam.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> false, 0);
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.reclyView);
        StringBuilder shown = new StringBuilder();
        // append returns the builder and never null, so the predicate is always false. find
        // therefore visits every shown TextView, collecting its text, and returns null.
        find(numbers, TextView.class, t -> shown.append(t.getText()).append(' ') == null);
        // tap counts from 1, so tap 3 clicks the sheet's third child, question 3.
        if (tap > 0) numbers.getChildAt(tap - 1).performClick();
        waitFor(() -> false, 0);
        return shown.toString().trim();
    }

    @Test
    public void aPaperIsTakenThroughAllItsQuestionsAndItsResultAndAnalysisAreRead() throws Exception {
        loginAs("13800000002", "abc888");
        Activity detail = Robolectric.buildActivity(ExamDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        // Waits for the paper's title to load before the start button's label is read.
        waitFor(() -> text(detail, R.id.tv_title).equals("数学期中模拟卷"));
        assertEquals("开始考试", text(detail, R.id.btn_commit));
        detail.findViewById(R.id.btn_commit).performClick();
        // The start can be queued some time after the click, so the test waits until one is
        // present.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // the start page lists the paper's parts; each opens the paper at its first question
        Activity start = next(ExamStartActivity.class);
        ((View) find(start.getWindow().getDecorView(), TextView.class, v -> "单选题".equals(v.getText().toString())).getParent()).performClick();
        // The single-choice part opens at question 2 of 5, which the counter shows as "2/5".
        Activity exam = next(ExamingActivity.class);
        waitFor(() -> option(exam, "C") != null);
        assertEquals("2/5", text(exam, R.id.btn_commit_text));
        // 2 + 3 = 5, option C: saved at once; the right answer and the analysis stay hidden
        option(exam, "C").performClick();
        // Question 2 sits at index 1 of the list. Its examState reaching 1 is taken as the sign
        // that the option was saved.
        waitFor(() -> question(exam, 1).getExamState() == 1);
        assertNull(find(page(exam), TextView.class, t -> t.getId() == R.id.tv_right_answer || t.getId() == R.id.tv_analyzing));

        // the answer sheet numbers the questions and goes to the one tapped
        assertEquals("1 2 3 4 5", sheet(exam, 1));
        waitFor(() -> "1/5".equals(text(exam, R.id.btn_commit_text)));
        option(exam, "A").performClick();
        waitFor(() -> question(exam, 0).getExamState() == 1);
        sheet(exam, 3);
        waitFor(() -> option(exam, "C") != null && "3/5".equals(text(exam, R.id.btn_commit_text)));
        // The multiple-choice question takes two options and is then saved through its page's own
        // commit button.
        option(exam, "A").performClick();
        option(exam, "C").performClick();
        page(exam).findViewById(R.id.btn_commit).performClick();
        waitFor(() -> question(exam, 2).getExamState() == 1);
        sheet(exam, 4);
        // The blank question's page carries et_content, while the written question's page carries
        // et_answer.
        waitFor(() -> page(exam).findViewById(R.id.et_content) != null);
        ((TextView) page(exam).findViewById(R.id.et_content)).setText("北京市");
        page(exam).findViewById(R.id.btn_commit).performClick();
        waitFor(() -> question(exam, 3).getExamState() == 1);
        assertNull(find(page(exam), TextView.class, t -> t.getId() == R.id.tv_right_answer || t.getId() == R.id.tv_analyzing));
        sheet(exam, 5);
        waitFor(() -> page(exam).findViewById(R.id.et_answer) != null);
        ((TextView) page(exam).findViewById(R.id.et_answer)).setText("直角三角形两直角边的平方和等于斜边的平方");
        page(exam).findViewById(R.id.btn_commit).performClick();
        waitFor(() -> question(exam, 4).getExamState() == 1);

        // handed in from the answer sheet
        sheet(exam, 0);
        TextView handIn = ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit);
        assertEquals("交卷", handIn.getText().toString());
        handIn.performClick();
        // Handing in asks for confirmation in a second dialog, which is now the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> exam.isFinishing());
        assertTrue(exam.isFinishing());

        Activity result = next(ExamResultActivity.class);
        // Five right, score 100 and no errors: every answer given matched.
        waitFor(() -> text(result, R.id.tv_right_num).equals("5"));
        assertEquals("100", text(result, R.id.tv_score));
        assertEquals("0", text(result, R.id.tv_error_num));

        // the full analysis: the blank scored, its right answer shown
        find(result.getWindow().getDecorView(), TextView.class, v -> "查看全部解析".equals(v.getText().toString())).performClick();
        Activity analysis = next(ExamResultQuestionActivity.class);
        // tv_total_num shows "/5" beside the current number.
        waitFor(() -> "/5".equals(text(analysis, R.id.tv_total_num)));
        analysis.findViewById(R.id.btn_question_num).performClick();
        waitFor(() -> false, 0);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.reclyView)).getChildAt(3).performClick();
        waitFor(() -> "4".equals(text(analysis, R.id.tv_current_num)));
        assertEquals("此题得分：20", text(analysis, R.id.tv_score));
        assertNotNull(find(page(analysis), TextView.class, t -> t.getId() == R.id.tv_right_answer));

        // the result is still there
        Activity again = Robolectric.buildActivity(ExamResultActivity.class, result.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tv_right_num).equals("5"));
        assertEquals("100", text(again, R.id.tv_score));
    }

    @Test
    public void theExamIsHandedInWhenItsTimeRunsOut() throws Exception {
        // The clock's unit makes 60 read 00:00:59 after one tick, so a time of 1 runs out after
        // about a second.
        Activity exam = Robolectric.buildActivity(ExamingActivity.class, new Intent()
                .putExtra("id", "4").putExtra("title", "一题小测").putExtra("time", 1L)).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (!exam.isFinishing() && System.currentTimeMillis() < end) {
            waitFor(() -> exam.isFinishing());
        }
        assertTrue(exam.isFinishing());
        Activity result = next(ExamResultActivity.class);
        // Its single question was never answered, so the result shows one error, nothing right and
        // a score of 0.
        waitFor(() -> text(result, R.id.tv_error_num).equals("1"));
        assertEquals("0", text(result, R.id.tv_right_num));
        assertEquals("0", text(result, R.id.tv_score));
        // handed in without asking whether to hand in early
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Fails only for a dialog that is both showing and holding the early hand-in prompt.
            assertFalse(d.isShowing() && find(d.getWindow().getDecorView(), TextView.class, t -> t.getText().toString().contains("提前交卷")) != null);
        }
    }

    @Test
    public void aTimedExamsClockCountsDown() throws Exception {
        ActivityController<ExamingActivity> screen = Robolectric.buildActivity(ExamingActivity.class, new Intent()
                .putExtra("id", "4").putExtra("title", "一题小测").putExtra("time", 60L)).setup();
        // Starting from 60 seconds, the clock reads 00:00:59 after one tick. The pattern accepts
        // anything from 50 to 59 seconds.
        waitFor(() -> text(screen.get(), R.id.title_time).matches("00:00:5\\d"));
        assertTrue(text(screen.get(), R.id.title_time), text(screen.get(), R.id.title_time).matches("00:00:5\\d"));
        // closed, so its clock does not run on into later tests
        screen.pause().stop().destroy();
    }

    @Test
    public void anErrorReportIsSentAndClosesItsScreen() throws Exception {
        // as the exam screen's "report an error" opens it for question 2 of paper 1
        Activity report = Robolectric.buildActivity(FeedBackActivity.class, new Intent()
                .putExtra("testid", "1").putExtra("id", "102").putExtra("index", 0)).setup().get();
        // The send button starts disabled while the text is empty.
        assertFalse(report.findViewById(R.id.btn_commit).isEnabled());
        ((TextView) report.findViewById(R.id.et_content)).setText("选项C应为5");
        // The button is enabled only after the text change, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> report.findViewById(R.id.btn_commit).isEnabled());
        report.findViewById(R.id.btn_commit).performClick();
        // Sending the report finishes the screen.
        waitFor(() -> report.isFinishing());
        assertTrue(report.isFinishing());
    }
}
