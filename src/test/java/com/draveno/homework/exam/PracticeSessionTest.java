/*
 * Runs special practice under Robolectric, from the category screen to a session, hand-in, the
 * report and its wrong-answer analysis, and opens a smart paper's score page, its full analysis
 * and its report from the answer history. One BackendRule serves the whole class. The qualifier
 * gives a 1600dp-tall screen, so the RecyclerViews lay out more rows and rows looked up by their
 * text are attached to the view tree. Screens are found by their labels through row and button,
 * opened activities are awaited with opened and taken with next, and private session state is read
 * through field.
 */
package com.draveno.homework.exam;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.homework.exam.ExamFlowTest.find;
import static com.draveno.homework.exam.ExamFlowTest.next;
import static com.draveno.homework.exam.ExamFlowTest.text;
import static com.draveno.homework.exam.ExamFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.server.BackendRule;
import com.draveno.homework.R;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BaseGroupQuestionBean;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.activity.GroupExamResultActivity;
import com.draveno.homework.exam.view.activity.GroupExamResultQuestionActivity;
import com.draveno.homework.exam.view.activity.HistoryActivity;
import com.draveno.homework.exam.view.activity.OnlieBrushQuestionActivity;
import com.draveno.homework.exam.view.activity.OnlineExamResultActivity;
import com.draveno.homework.exam.view.activity.OnlineExamResultQuestionActivity;
import com.draveno.main.view.activity.OnlieExamActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Special practice from its category screen to its report, and the smart paper's score page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PracticeSessionTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Waits for a TextView whose whole text equals label. It then climbs from it to the view whose
     * parent is a RecyclerView, which is the row the adapter made and the one to click.
     */
    private static View row(Activity a, String label) throws InterruptedException {
        waitFor(() -> find(a.getWindow().getDecorView(), TextView.class, t -> label.equals(t.getText().toString())) != null);
        View row = find(a.getWindow().getDecorView(), TextView.class, t -> label.equals(t.getText().toString()));
        // Fails with the label in the message if waitFor returned without the text having
        // appeared.
        assertNotNull(label + " shown", row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static void opened() throws InterruptedException {
        // Done once the shadow application has recorded a started activity that has not yet been
        // taken, which is what next then opens.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** starts the session of the category's first knowledge point from the category screen */
    private static Activity practiseFromCategory() throws Exception {
        // Tapping the 运算 row on the category screen starts the session of that category's first
        // knowledge point.
        Activity cats = Robolectric.buildActivity(OnlieExamActivity.class).setup().get();
        row(cats, "运算").performClick();
        opened();
        return next(OnlieBrushQuestionActivity.class);
    }

    @Test
    public void aKnowledgePointOfACategoryStartsItsSessionAndTheRightAnswerCounts() throws Exception {
        ExamFlowTest.loginAs("13800000001", "123456");
        Activity session = practiseFromCategory();
        // "1/2" shows the session opened on the first of two questions.
        waitFor(() -> "1/2".equals(text(session, R.id.btn_commit_text)));
        assertEquals("1/2", text(session, R.id.btn_commit_text));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static View button(Activity a, String label) throws InterruptedException {
        // Like row, but returns the matching TextView itself, for labels that are clickable on
        // their own.
        waitFor(() -> find(a.getWindow().getDecorView(), TextView.class, t -> label.equals(t.getText().toString())) != null);
        return find(a.getWindow().getDecorView(), TextView.class, t -> label.equals(t.getText().toString()));
    }

    @Test
    public void aSessionsReportCountsItsAnswersAndItsAnalysisShowsTheWrongOnes() throws Exception {
        ExamFlowTest.loginAs("13800000002", "abc888");
        Activity session = practiseFromCategory();
        waitFor(() -> "1/2".equals(text(session, R.id.btn_commit_text)));
        // The session's own question list and id are read by reflection, so the first answer can
        // be saved through setOnlineAnswer just as the screen would save it.
        List<ExamQuestionBean> questions = field(session, "mQuestionBeanList");
        questions.get(0).setSelfAnswer("1");
        assertTrue(await(ExamAPI.setOnlineAnswer(field(session, "mId"), questions.get(0).getId(),
                ExamHelper.createAnswer(1, questions.get(0)))).values().get(0));

        // handing in from the last page opens the report
        ((OnlieBrushQuestionActivity) session).compelete();
        // The hand-in asks for confirmation in a dialog; the latest dialog's confirm button is
        // tapped to go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        opened();
        Activity report = next(OnlineExamResultActivity.class);
        // The report fills in asynchronously; a right count of 1 marks it loaded.
        waitFor(() -> "1".equals(text(report, R.id.tv_right_num)));
        // the headline: answered right of all
        assertEquals("1", text(report, R.id.tv_score));
        assertEquals("/2", text(report, R.id.id_sum));
        assertEquals("1", text(report, R.id.tv_error_num));
        assertEquals("2", text(report, R.id.tv_question_count));
        // the knowledge tree of the session, counted by its answers
        assertEquals("基础能力", text(report, R.id.tv_type_text));
        // One right of two gives the 50% rate in this summary line.
        assertNotNull(button(report, "共2道，答对1道，正确率50%"));

        // the wrong-answer analysis holds the unanswered question only, with its score
        report.findViewById(R.id.error_learn).performClick();
        Activity analysis = next(OnlineExamResultQuestionActivity.class);
        waitFor(() -> "/1".equals(text(analysis, R.id.tv_total_num)));
        assertEquals("/1", text(analysis, R.id.tv_total_num));
        // The analysis holds only the unanswered second question, so its total is "/1" and its
        // score 0.
        assertEquals("此题得分：0", text(analysis, R.id.tv_score));
    }

    @Test
    public void aSmartPapersScorePageShowsItsScoreAndOpensTheFullAnalysis() throws Exception {
        ExamFlowTest.loginAs("13800000001", "123456");
        BaseGroupQuestionBean paper = await(ExamAPI.getGroupQuestionList("11")).values().get(0);
        List<ExamQuestionBean> questions = ExamHelper.parseExamList(paper.getList());
        questions.get(0).setSelfAnswer("1");
        assertTrue(await(ExamAPI.setGroupAnswer(paper.getDidId(), questions.get(0).getId(),
                ExamHelper.createAnswer(1, questions.get(0)))).values().get(0));
        // Handing the paper in with endGroupTests finishes it, so it has a score page and is
        // listed as done in the history.
        assertTrue(await(ExamAPI.endGroupTests(paper.getDidId())).values().get(0));

        // no screen of the app opens it yet: opened through its own forward
        GroupExamResultActivity.forward(Robolectric.buildActivity(Activity.class).setup().get(), paper.getDidId());
        Activity score = next(GroupExamResultActivity.class);
        waitFor(() -> "50".equals(text(score, R.id.tv_score)));
        assertEquals("50", text(score, R.id.tv_score));
        // One right and one wrong: the unanswered question counts as an error.
        assertEquals("1", text(score, R.id.tv_right_num));
        assertEquals("1", text(score, R.id.tv_error_num));

        button(score, "查看全部解析").performClick();
        Activity analysis = next(GroupExamResultQuestionActivity.class);
        waitFor(() -> "/2".equals(text(analysis, R.id.tv_total_num)));
        assertEquals("/2", text(analysis, R.id.tv_total_num));
        // The full analysis covers both questions, and the first, answered, question shows a score
        // of 10.
        assertEquals("此题得分：10", text(analysis, R.id.tv_score));

        // the answer history counts it finished (the unanswered one wrong) and opens its report
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The finished paper's history row is found by its summary text, 2 questions with 1 right.
        row(history, "共2道，做对1道").performClick();
        opened();
        Activity report = next(OnlineExamResultActivity.class);
        // The report opened from history shows 1 right of "/2", matching the score page.
        waitFor(() -> "1".equals(text(report, R.id.tv_score)));
        assertEquals("1", text(report, R.id.tv_score));
        assertEquals("/2", text(report, R.id.id_sum));
    }
}
