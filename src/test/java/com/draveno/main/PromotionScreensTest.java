/*
 * Drives the promotion screens under Robolectric against the backend of the class rule, using the
 * login, polling, list-finding and tap helpers of VipAndEventsTest. A logged-in account opens the
 * centre, where its figures and notice are read, and the share sheet then opens posters.
 * Robolectric does not start activities by itself, so each started intent is read from the
 * application's shadow and rebuilt into a new activity with the same extras. Taps post their work
 * to the paused main looper, so every dialog or started activity is read only after an idle. Other
 * tests cover the promoter application, a course poster saved into the media store, and the
 * fission poster's reward and its shorter share sheet.
 */
package com.draveno.main;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.main.VipAndEventsTest.clickItem;
import static com.draveno.main.VipAndEventsTest.items;
import static com.draveno.main.VipAndEventsTest.lists;
import static com.draveno.main.VipAndEventsTest.loginAs;
import static com.draveno.main.VipAndEventsTest.text;
import static com.draveno.main.VipAndEventsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.BackendRule;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.ApplyStoreBean;
import com.draveno.main.spread.view.activity.AuthActivity;
import com.draveno.main.spread.view.activity.FissionSpillActivity;
import com.draveno.main.spread.view.activity.PosterPromotionActivity;
import com.draveno.main.spread.view.activity.PromoteUsersActivity;
import com.draveno.main.spread.view.activity.PromotionCenterActivity;
import com.draveno.main.spread.view.activity.SpreadPillActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The promotion centre, posters and the share sheet against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    /**
     * A static class rule, so one backend serves every test in the class; each test logs in itself
     * before it opens any screen.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Pops the oldest activity start the application recorded, so each call uses up one start;
     * Robolectric returns null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** the share sheet's platform grid */
    private static RecyclerView shareGrid(Dialog sheet) {
        // Collects every RecyclerView under the sheet's decor view, depth first, and takes the
        // first; a sheet with no list throws IndexOutOfBoundsException.
        List<RecyclerView> found = new ArrayList<>();
        lists(sheet.getWindow().getDecorView(), found);
        return found.get(0);
    }

    @Test
    public void promotionCentreShowsItsFiguresAndItsPosterCarriesTheInvitationCode() throws Exception {
        // Account 13800000001 is, by the assertions below, not yet a promoter, has invite code
        // A1001, 20.5 points and two promoted users.
        loginAs("13800000001");
        PromotionCenterActivity centre = Robolectric.buildActivity(PromotionCenterActivity.class).setup().get();
        // The figures come from an asynchronous request, so the test polls until the invite code
        // shows before it reads the other fields.
        waitFor(() -> "A1001".equals(text(centre.getWindow().getDecorView(), R.id.tv_invite_code)));
        assertEquals("20.5 积分", text(centre.getWindow().getDecorView(), R.id.tv_left));
        assertEquals("2 人", text(centre.getWindow().getDecorView(), R.id.tv_right));
        assertTrue(text(centre.getWindow().getDecorView(), R.id.tv_spread_tip).contains("去认证"));
        // not a promoter yet: the notice says so, with no title and only its confirm button
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, notice.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.btn_confirm).getVisibility());
        // The notice is dismissed so the next getLatestDialog returns the share sheet and not this
        // dialog.
        notice.dismiss();

        // btn2 only records an intent; the users screen is built from that intent so it gets the
        // same extras.
        centre.findViewById(R.id.btn2).performClick();
        Intent users = next();
        assertEquals(PromoteUsersActivity.class.getName(), users.getComponent().getClassName());
        Activity promoted = Robolectric.buildActivity(PromoteUsersActivity.class, users).setup().get();
        // Two rows, matching the two users on the centre.
        waitFor(() -> items(promoted.getWindow().getDecorView()).size() == 2);

        // btn_commit opens the share sheet; idling the looper lets the dialog show before it is
        // looked up.
        centre.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = shareGrid(ShadowDialog.getLatestDialog());
        // Five entries on the centre's sheet; position 4, the last, is the poster entry, and
        // tapping it starts PosterPromotionActivity instead of a share.
        assertEquals(5, grid.getAdapter().getItemCount());
        clickItem(grid, 4);
        Intent poster = next();
        assertEquals(PosterPromotionActivity.class.getName(), poster.getComponent().getClassName());
        Activity posterScreen = Robolectric.buildActivity(PosterPromotionActivity.class, poster).setup().get();
        assertEquals("邀请码：A1001", text(posterScreen.getWindow().getDecorView(), R.id.tv_invite_code));
        // A non-null drawable right after setup shows the QR image is set during setup, with no
        // wait needed.
        assertNotNull(((ImageView) posterScreen.findViewById(R.id.tv_qr_code)).getDrawable());
    }

    @Test
    public void promoterApplicationIsCheckedThenWaitsForReview() throws Exception {
        loginAs("13800000002");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Moves past the click guard so this first tap is handled rather than dropped.
        BackendRule.pastClickGuard();
        auth.findViewById(R.id.btn_commit).performClick();
        // An empty form stops at its first check, the real name, and reports it as a toast, so
        // nothing is sent.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        // The application itself is sent through SpreadAPI directly, with every field and all
        // three cer_ image urls filled.
        ApplyStoreBean bean = new ApplyStoreBean();
        bean.setRealname("小红");
        bean.setTel("13800000002");
        bean.setCer_no("110101200001010000");
        bean.getCer_f().url = "f.jpg";
        bean.getCer_b().url = "b.jpg";
        bean.getCer_h().url = "h.jpg";
        assertTrue(await(SpreadAPI.setAuth(bean)).values().get(0));
        JSONObject agent = await(SpreadAPI.getSpreadInfo()).values().get(0);
        // After applying, the agent info reports istips 2 and isshowauth 0, the state this test
        // treats as waiting for review.
        assertEquals(2, agent.getIntValue("istips"));
        assertEquals(0, agent.getIntValue("isshowauth"));
        // one application at a time
        assertFalse(await(SpreadAPI.setAuth(bean)).values().get(0));
    }

    @Test
    public void coursePosterShowsTheCourseAndAQrCode() throws Exception {
        loginAs("13800000001");
        JSONObject course = new JSONObject();
        course.put("id", "3001");
        course.put("title", "一年级阅读与写作·课程");
        course.put("projectType", 1);
        course.put("lesson", "5课时");
        course.put("price", "29.00");
        // SpreadPillActivity reads the course as JSON text from the data extra; only title, lesson
        // and the QR image are checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpreadPillActivity.class).putExtra("data", course.toJSONString());
        Activity poster = Robolectric.buildActivity(SpreadPillActivity.class, intent).setup().get();
        View root = poster.getWindow().getDecorView();
        assertEquals("一年级阅读与写作·课程", text(root, R.id.tv_title));
        assertEquals("5课时", text(root, R.id.tv_lesson));
        assertNotNull(((ImageView) poster.findViewById(R.id.img_qr_code)).getDrawable());

        // saved: the poster goes into the album as a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted just above so the save runs without a permission request;
        // the guard is then passed so the tap counts.
        BackendRule.pastClickGuard();
        poster.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records inserts into the content resolver; exactly one insert into the
        // external images table, with a display name ending in _pill.jpg, shows the poster was
        // saved.
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(poster.getContentResolver()).getInsertStatements();
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        assertTrue(saved.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith("_pill.jpg"));
    }

    @Test
    public void fissionPosterTellsTheRewardAndSharesWithoutThePosterEntry() throws Exception {
        loginAs("13800000001");
        // as the package page's fission button routes (RouteUtil.forwardFissionSpill)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FissionSpillActivity.class)
                .putExtra("type", 1).putExtra("id", "5002");
        // Type 1 with id 5002 selects a course whose poster carries a 5.00 reward, as the
        // assertions below show.
        FissionSpillActivity poster = Robolectric.buildActivity(FissionSpillActivity.class, intent).setup().get();
        View reward = poster.findViewById(R.id.btn_reward);
        // The reward entry becomes visible only once the poster data arrives, so the test polls
        // for it.
        waitFor(() -> reward.getVisibility() == View.VISIBLE);
        assertTrue(text(poster.getWindow().getDecorView(), R.id.tv_reward).contains("5.00"));
        // the reward entry is labelled and tall enough to tap
        reward.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The height is measured at an exact 720 px width and unspecified height, so it is the
        // view's own; 48 dp times the density gives the pixel minimum, e.g. 48 × 1.5 = 72 px.
        assertTrue(reward.getMeasuredHeight() >= 48 * poster.getResources().getDisplayMetrics().density);
        // The label is read as the first child, so the entry must stay a ViewGroup with its text
        // first.
        assertEquals("查看奖励", ((TextView) ((ViewGroup) reward).getChildAt(0)).getText().toString());
        reward.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opens a dialog whose tip repeats the 5.00 reward; it is dismissed so the share
        // sheet is the next latest dialog.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip).contains("5.00"));
        ShadowDialog.getLatestDialog().dismiss();

        poster.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = shareGrid(ShadowDialog.getLatestDialog());
        // the poster entry is dropped: this screen is the poster
        assertEquals(4, grid.getAdapter().getItemCount());
        // saved, the poster is kept as the picture's file, which is what it is shared as
        poster.findViewById(R.id.btn_save).performClick();
        // mSavePath is private and read by reflection, so renaming that field breaks this check.
        Field saved = FissionSpillActivity.class.getDeclaredField("mSavePath");
        saved.setAccessible(true);
        assertTrue(new File((String) saved.get(poster)).isFile());

        // no poster for this course: no reward to show, so no entry to tap
        FissionSpillActivity none = Robolectric.buildActivity(FissionSpillActivity.class,
                new Intent(intent).putExtra("id", "9999")).setup().get();
        // The no-poster toast arrives after an answer from the backend, so it is polled for rather
        // than read at once.
        waitFor(() -> "暂无分享海报".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, none.findViewById(R.id.btn_reward).getVisibility());
    }
}
