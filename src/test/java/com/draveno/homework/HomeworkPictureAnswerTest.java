/*
 * Logs in, loads the app's config, and then answers a written homework question with a picture
 * from the album. It drives the homework list and detail screens, hands the answer in, and finally
 * reads the homework back through HomeworkAPI to check what was stored. The login and config must
 * be in CommonAppConfig before the first screen is built, because the screens make their requests
 * with them. Screens are opened with ExamFlowTest's next, and each asynchronous step is awaited
 * with its waitFor, which idles the main looper until the wanted view or toast appears.
 */
package com.draveno.homework;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.homework.exam.ExamFlowTest.find;
import static com.draveno.homework.exam.ExamFlowTest.next;
import static com.draveno.homework.exam.ExamFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.view.activity.HomeworkDetailActivity;
import com.draveno.homework.view.activity.MyHomeWorkActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A homework's written question answered on its screen. A class of its own: the homework screens
 * reload through LiveEventBus's broadcast, whose receiver stays with the application of the first
 * test in a JVM that registers it (HomeworkFlowTest's list test depends on that reload).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPictureAnswerTest {

    /**
     * As a JUnit ClassRule it is set up once around the whole class and serves both the awaited
     * API calls and the screens' own requests.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void aWrittenQuestionIsAnsweredWithAPictureFromTheAlbum() throws Exception {
        // await blocks until the request completes, and values().get(0) is the first Data it
        // emitted. Its info_0 carries the user's id and token.
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000002").put("pass", "abc888").build())).values().get(0);
        CommonAppConfig.setLoginInfo(data.getInfo_0().getString("id"), data.getInfo_0().getString("token"), true);
        // the app's settings name the upload service
        CommonAppConfig.setConfig(await(RequestFactory.getRequestManager().originalRequest("Home.GetConfig",
                MapBuilder.factory().build())).values().get(0).getInfo_0().toJavaObject(ConfigBean.class));

        // setup() takes the list screen through create, start and resume, which begins its load.
        // The rows arrive later, hence the wait that follows.
        Activity mine = Robolectric.buildActivity(MyHomeWorkActivity.class).setup().get();
        waitFor(() -> find(mine.getWindow().getDecorView(), TextView.class, t -> "勾股定理练习".equals(t.getText().toString())) != null);
        View row = find(mine.getWindow().getDecorView(), TextView.class, t -> "勾股定理练习".equals(t.getText().toString()));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Robolectric only records the started intent. next takes that intent and builds the
        // detail screen from it.
        Activity detail = next(HomeworkDetailActivity.class);
        waitFor(() -> find(detail.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.btn_img_thumb) != null);
        // a voice answer is offered by its label
        assertEquals("添加录音", ((TextView) detail.findViewById(R.id.tv_add_recorder)).getText().toString());

        // the picture's place offers the camera and the album; the album hands back a photo
        find(detail.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.btn_img_thumb).performClick();
        // The latest dialog is the chooser that the thumb click just opened. Its album entry
        // starts an activity for a result.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, t -> "相册".equals(t.getText().toString())).performClick();
        // A real 200 by 100 JPEG at quality 90 is written to the cache directory, so the returned
        // URI points at a readable file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "working.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the pending for-result start with RESULT_OK and the photo's file URI, as a
        // gallery would. Passing back its own intent ties the reply to that request.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // uploaded: the picture can be taken away again
        waitFor(() -> find(detail.getWindow().getDecorView(), ImageView.class, v -> v.getId() == R.id.btn_delete) != null);
        detail.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reads homework 3 straight from the backend, apart from the screens. After the hand-in
        // its status is expected to be 1.
        HomeworkBean handedIn = await(HomeworkAPI.getHomeworkDetail("3")).values().get(0);
        assertEquals(1, handedIn.getStatus());
        // kept where the picture can be loaded from
        assertTrue(handedIn.getAnswer().get(0).getSelfImage().startsWith("http://"));
    }
}
