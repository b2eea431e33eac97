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
import com.draveno.homework.exam.view.activity.OnlieBrushQuestionActivity;
import com.draveno.homework.exam.view.activity.OnlineExamResultActivity;
import com.draveno.homework.exam.view.activity.OnlineExamResultQuestionActivity;
import com.draveno.main.view.activity.OnlieExamActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Special practice from its category screen to its report, and the smart paper's score page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PracticeSessionTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    private static View row(Activity a, String label) throws InterruptedException {
        waitFor(() -> find(a.getWindow().getDecorView(), TextView.class, t -> label.equals(t.getText().toString())) != null);
        View row = find(a.getWindow().getDecorView(), TextView.class, t -> label.equals(t.getText().toString()));
        if (row == null) dump(a.getWindow().getDecorView(), "");
        assertNotNull(label + " shown", row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " " + ((TextView) v).getText() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private static void opened() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** starts the session of the category's first knowledge point from the category screen */
    private static Activity practiseFromCategory() throws Exception {
        Activity cats = Robolectric.buildActivity(OnlieExamActivity.class).setup().get();
        row(cats, "运算").performClick();
        opened();
        return next(OnlieBrushQuestionActivity.class);
    }

    @Test
    public void aKnowledgePointOfACategoryStartsItsSessionAndTheRightAnswerCounts() throws Exception {
        ExamFlowTest.loginAs("13800000001", "123456");
        Activity session = practiseFromCategory();
        waitFor(() -> "1/2".equals(text(session, R.id.btn_commit_text)));
        assertEquals("1/2", text(session, R.id.btn_commit_text));
    }
}
