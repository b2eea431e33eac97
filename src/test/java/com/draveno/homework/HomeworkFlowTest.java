/*
 * Checks homework hand-in in two ways. The first test calls HomeworkAPI and WrongQuestionAPI
 * directly and reads back lists, scores and the wrong-question book. The second drives
 * MyHomeWorkActivity and HomeworkDetailActivity with clicks and typed text. Each test logs in its
 * own user and stores the id and token before any request. The find, next and waitFor helpers come
 * from ExamFlowTest.
 */
package com.draveno.homework;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.draveno.homework.exam.ExamFlowTest.find;
import static com.draveno.homework.exam.ExamFlowTest.next;
import static com.draveno.homework.exam.ExamFlowTest.waitFor;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.view.activity.HomeworkDetailActivity;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Homework handed in against the stand-in backend through the app's homework API.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkFlowTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Joins bean ids with spaces, so ids 1 and 3 give "1 3". trim drops the trailing space, and an
     * empty list gives an empty string.
     */
    private static String ids(List<HomeworkBean> list) {
        StringBuilder sb = new StringBuilder();
        for (HomeworkBean bean : list) sb.append(bean.getId()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void submittedHomeworkMovesFromToDoToDoneWithItsScore() throws Exception {
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(data.getInfo_0().getString("id"), data.getInfo_0().getString("token"), true);

        // The first argument picks the list: 0 is to do, 1 is done and 2 is overdue, as the later
        // asserts show. The second argument is 1 in every call.
        assertEquals("1 3", ids(await(HomeworkAPI.getHomeworkList(0, 1)).values().get(0)));
        assertEquals("2", ids(await(HomeworkAPI.getHomeworkList(2, 1)).values().get(0)));
        HomeworkBean detail = await(HomeworkAPI.getHomeworkDetail("1")).values().get(0);
        assertEquals(2, detail.getAnswer().size());

        // right choice, wrong blank: half the points
        String result = "{\"1\":{\"rs\":\"2\"},\"2\":{\"rs\":[\"上海\"]}}";
        // setHomework answers true when the hand-in is accepted. After it, homework 1 leaves the
        // to-do list, which goes from "1 3" to "3", and shows under done with score 50.
        assertTrue(await(HomeworkAPI.setHomework("1", result)).values().get(0));
        assertEquals("3", ids(await(HomeworkAPI.getHomeworkList(0, 1)).values().get(0)));
        List<HomeworkBean> done = await(HomeworkAPI.getHomeworkList(1, 1)).values().get(0);
        assertEquals("1", ids(done));
        assertEquals("50", done.get(0).getScore());
        // the wrong blank is in the wrong book, as a question of type 1
        List<JSONObject> wrong = await(WrongQuestionAPI.getHomeworkList(0, 1)).values().get(0);
        assertEquals(1, wrong.size());
        assertEquals(1, wrong.get(0).getIntValue("type"));
        // a second hand-in is refused; an update scores again
        assertFalse(await(HomeworkAPI.setHomework("1", result)).values().get(0));
        await(HomeworkAPI.updateHomework("1", "{\"1\":{\"rs\":\"2\"},\"2\":{\"rs\":[\"北京\"]}}"));
        // The update changes only the blank's answer. With both answers right the score rises from
        // 50 to 100, and the wrong book becomes empty.
        assertEquals("100", await(HomeworkAPI.getHomeworkList(1, 1)).values().get(0).get(0).getScore());
        assertTrue(await(WrongQuestionAPI.getHomeworkList(0, 1)).values().get(0).isEmpty());
    }

    /** the adapters of the three tab pages: to do, done, overdue */
    @SuppressWarnings("unchecked")
    private static List<BaseQuickAdapter<HomeworkBean, ?>> lists(Activity a) {
        List<BaseQuickAdapter<HomeworkBean, ?>> out = new java.util.ArrayList<>();
        // The predicate returns !add, which is always false because ArrayList.add returns true.
        // Every RecyclerView is therefore visited as a non-match and its adapter collected in tree
        // order; per the asserts below, index 0 is to do and 1 is done.
        find(a.getWindow().getDecorView(), RecyclerView.class, r -> !out.add((BaseQuickAdapter<HomeworkBean, ?>) r.getAdapter()));
        return out;
    }

    @Test
    public void homeworkDoneOnItsScreenLeavesTheToDoList() throws Exception {
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000002").put("pass", "abc888").build())).values().get(0);
        CommonAppConfig.setLoginInfo(data.getInfo_0().getString("id"), data.getInfo_0().getString("token"), true);

        Activity mine = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        // The list loads asynchronously, so the test waits for the row's title text before looking
        // it up again.
        waitFor(() -> find(mine.getWindow().getDecorView(), TextView.class, t -> "第一单元练习".equals(t.getText().toString())) != null);
        View row = find(mine.getWindow().getDecorView(), TextView.class, t -> "第一单元练习".equals(t.getText().toString()));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();

        Activity detail = next(HomeworkDetailActivity.class);
        // The EditText is the fill-in question's input, and its presence means the questions have
        // been rendered.
        waitFor(() -> find(detail.getWindow().getDecorView(), EditText.class, e -> true) != null);
        // a single-choice and a fill-in question: no 正确/错误 buttons, which only judgements read
        assertNull(detail.findViewById(R.id.btn_right));
        // Picks the option whose text starts with C and types the blank's answer into
        // tv_option_content. With both answers given, the test expects full marks, 100.
        find(detail.getWindow().getDecorView(), RadioButton.class, b -> b.getText().toString().startsWith("C")).performClick();
        find(detail.getWindow().getDecorView(), EditText.class, e -> e.getId() == R.id.tv_option_content).setText("北京");
        detail.findViewById(R.id.btn_commit).performClick();
        // the list pages reload once the hand-in is answered: homework 1 is no longer to do but done
        waitFor(() -> ids(lists(mine).get(0).getData()).equals("3") && ids(lists(mine).get(1).getData()).equals("1"));
        assertEquals("3", ids(lists(mine).get(0).getData()));
        assertEquals("1", ids(lists(mine).get(1).getData()));

        List<HomeworkBean> done = await(HomeworkAPI.getHomeworkList(1, 1)).values().get(0);
        assertEquals("1", ids(done));
        assertEquals("100", done.get(0).getScore());
    }
}

