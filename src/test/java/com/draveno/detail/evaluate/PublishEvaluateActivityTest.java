/*
 * Logs in through the backend, opens the review screen for one course, types a review and submits
 * it, then reads that course's review list back to confirm the review was stored. The login comes
 * first because the id and token it sets in CommonAppConfig are the state the submission and the
 * later list request share. The course id 3005 in the intent's bean is the same one the list is
 * queried with, which ties the two halves of the check together.
 */
package com.draveno.detail.evaluate;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.evaluate.view.activity.PublishEvaluateActivity;
import com.draveno.inside.bean.CourseBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublishEvaluateActivityTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void publishedReviewIsListedWithItsStars() throws Exception {
        // The raw login request returns the user's id and token in the info of its first result;
        // setLoginInfo with true then makes every later request run as this user.
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0).getInfo_0();
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        CourseBean bean = new CourseBean();
        bean.setId("3005");
        bean.setTitle("一年级英语听说·课程");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishEvaluateActivity.class).putExtra("data", bean);
        PublishEvaluateActivity activity = Robolectric.buildActivity(PublishEvaluateActivity.class, intent).setup().get();

        // The commit button starts disabled and is enabled once the review box holds text, so
        // setting the text must come before the enabled check and the click.
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) activity.findViewById(R.id.et_evaluate)).setText("发音讲得细");
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
        activity.findViewById(R.id.btn_commit).performClick();
        // Submitting is asynchronous: the loop idles the main looper in 5 ms steps until the
        // activity finishes or 10 seconds pass, and the assertion after it fails if the deadline
        // came first.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(activity.isFinishing());

        // The first page of the course's reviews must now hold exactly this one review, with its
        // content unchanged.
        JSONObject page = await(DetailApi.getEvaluateList("3005", 1)).values().get(0).getInfo_0();
        JSONArray list = page.getJSONArray("list");
        assertEquals(1, list.size());
        assertEquals("发音讲得细", list.getJSONObject(0).getString("content"));
        // The course's overall star value must be 5 within a 0.01 float tolerance, though the
        // review was submitted without the test setting any rating.
        assertEquals(5f, page.getFloatValue("star"), 0.01f);
    }
}
