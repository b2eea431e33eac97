/*
 * Exercises the account screens under Robolectric against the backend served by BackendRule:
 * followed teachers, teacher home and resume, settings and logout, message centre, news and
 * points, feedback upload, redeem codes, balance, withdrawal, top-up, profile and practice mode.
 * Before every test the first account is signed in through Login.Login. Its id, token and
 * User.getBaseInfo profile are stored in CommonAppConfig, the global state the screens read; tests
 * needing another account log in again. Screens load asynchronously, so each check first polls
 * with waitFor, which idles the main looper until a condition holds, then reads the first list on
 * screen. Results are often cross-checked by calling the API directly through await.
 */
package com.draveno.main;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.SeverConfig;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.SpUtil;
import com.draveno.main.news.view.activity.NewsActivity;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.view.activity.GetMoneyActivity;
import com.draveno.main.spread.view.activity.MyAccoutActivity;
import com.draveno.main.spread.view.activity.MyIntegral2Activity;
import com.draveno.main.view.activity.ActiveCodeActivity;
import com.draveno.main.view.activity.BookMailActivity;
import com.draveno.main.view.activity.DoExercisePatternActivity;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.activity.AccountActivity;
import com.draveno.main.view.activity.EditPassActivity;
import com.draveno.main.view.activity.EditProfileActivity;
import com.draveno.main.view.activity.EditResumeActivity;
import com.draveno.main.view.activity.FollowLectureActivity;
import com.draveno.main.view.activity.MyStudentActivity;
import com.draveno.main.view.activity.SettingActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;
import com.draveno.main.view.activity.FeedBackActivity;
import com.draveno.main.view.activity.MyBalanceActivity;
import com.draveno.main.view.activity.NoticeActivity;
import com.draveno.main.view.activity.RechargeActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void login() throws Exception {
        // This runs before every test, so each one starts as the first account, even after an
        // earlier test switched accounts or logged out.
        login("13800000001");
    }

    private static void login(String account) throws Exception {
        // The first Data that await returns carries the user record in getInfo_0, and its id and
        // token are read from there.
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", account).put("pass", "123456").build())).values().get(0);
        JSONObject info = data.getInfo_0();
        // The login info is stored before the User.getBaseInfo request below is made. The profile
        // is fetched after this account is set, not under whatever login came before.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        // as the "me" tab does: the profile from User.getBaseInfo
        JSONObject base = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0).getInfo_0();
        // The profile becomes the global UserBean. Later assertions, for example after a
        // withdrawal, read getCoin from this bean.
        CommonAppConfig.setUserBean(base.toJavaObject(UserBean.class));
    }

    /**
     * Polls for up to 10 s. Each round idles the main looper so posted callbacks run, then sleeps
     * 10 ms so answers from other threads can arrive. It never fails on timeout; it just returns,
     * and the assertion that follows reports the failure. A final idle runs whatever the last
     * answer posted.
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
     * Depth-first search in child order. It returns root itself if root is a RecyclerView, the
     * first match among its descendants otherwise, or null. On a screen with several lists only
     * the first one found is ever used.
     */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** items of the screen's list (without header or footer rows) */
    private static int count(Activity a) {
        // Returns 0 while there is no list or no adapter yet, so waitFor conditions can call this
        // from the moment the screen is built. For adapters other than BaseQuickAdapter,
        // getItemCount is taken as is.
        RecyclerView r = list(a.getWindow().getDecorView());
        if (r == null || r.getAdapter() == null) {
            return 0;
        }
        return r.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size()
                : r.getAdapter().getItemCount();
    }

    /** text of a view of the list's item at position */
    private static String itemText(Activity a, int position, int id) {
        RecyclerView r = list(a.getWindow().getDecorView());
        // Measuring and laying out into a 1000 by 2000 frame makes the list create holders for the
        // rows that fit. Without it, findViewHolderForAdapterPosition returns null and the call
        // throws NullPointerException. A row beyond the frame still has no holder.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 2000);
        return ((TextView) r.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void followedTeacherOpensTheirHomePageWhereUnfollowAndFollowAgainWork() throws Exception {
        FollowLectureActivity followed = Robolectric.buildActivity(FollowLectureActivity.class).setup().get();
        // The first account follows exactly one teacher.
        waitFor(() -> count(followed) == 1);
        assertEquals("王老师", itemText(followed, 0, R.id.tv_title));
        // The row click starts TeacherHomeActivity. The same recorded intent is then used to build
        // that screen, so it carries whatever extras the row put in.
        list(followed.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherHomeActivity.class.getName(), next.getComponent().getClassName());

        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, next).setup().get();
        // The wait is on the name because the header fills in only after the teacher's data
        // arrives.
        waitFor(() -> "王老师".equals(text(home, R.id.tv_name)));
        assertEquals("数学", text(home, R.id.tv_tag));
        assertEquals("2名学员", text(home, R.id.tv_study_count));
        assertEquals("已关注", text(home, R.id.btn_follow));
        // the second page lists the teacher's courses
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The expected course count comes from the API itself, for page 1 of teacher 2001, so the
        // check follows whatever the backend holds. Requiring more than one course keeps the
        // comparison from passing on a trivial list.
        int courses = await(MainAPI.getTeacherProjectList(1, "2001")).values().get(0).getInfo().size();
        assertTrue(courses > 1);
        waitFor(() -> count(home) == courses);
        assertEquals(courses, count(home));
        // Tapping the button while following unfollows. The wait watches the button text, then the
        // API confirms the follow list is now empty.
        home.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "+关注".equals(text(home, R.id.btn_follow)));
        assertEquals("+关注", text(home, R.id.btn_follow));
        assertTrue(await(MainAPI.getFollowLecture(1)).values().get(0).isEmpty());
        // A second tap follows again, and the API then lists exactly one followed teacher.
        home.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "已关注".equals(text(home, R.id.btn_follow)));
        assertEquals(1, await(MainAPI.getFollowLecture(1)).values().get(0).size());

        // the students are the teacher's followers, the one who followed again last
        home.findViewById(R.id.tv_study_count).performClick();
        // Tapping the student count starts MyStudentActivity, taken from the application-wide
        // queue and used to build that screen.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyStudentActivity students = Robolectric.buildActivity(MyStudentActivity.class, next).setup().get();
        waitFor(() -> count(students) == 2);
        // Two students are listed, and the name is checked on the second row, position 1.
        assertEquals("小明", itemText(students, 1, R.id.tv_title));
    }

    @Test
    public void teacherFillsInTheResumeOnTheirOwnHomePage() throws Exception {
        // The fourth account opens its own home page, with its own uid as the id extra. The follow
        // button is hidden and the empty-resume tip shows.
        login("13800000004");
        Intent intent = new Intent().putExtra("id", CommonAppConfig.getUid());
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, intent).setup().get();
        waitFor(() -> "赵老师".equals(text(home, R.id.tv_name)));
        assertEquals(View.GONE, home.findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty_tip).getVisibility());
        home.findViewById(R.id.btn_edit).performClick();
        // The edit button starts the editor for result, so the intent comes from the for-result
        // queue. It is kept to match the result handed back later.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;

        EditResumeActivity editor = Robolectric.buildActivity(EditResumeActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_school)).setText("师范大学");
        editor.findViewById(R.id.btn_commit).performClick();
        // With only the school filled in, commit leaves the editor open.
        assertFalse("all three fields are needed", editor.isFinishing());
        ((EditText) editor.findViewById(R.id.et_experience)).setText("八年");
        ((EditText) editor.findViewById(R.id.et_peculiarity)).setText("实验教学");
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(editor.isFinishing());
        // Robolectric does not pass the editor's result to the home screen by itself.
        // receiveResult delivers the code and intent so the home screen's onActivityResult runs
        // and fills tv_school.
        shadowOf(home).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("师范大学", text(home, R.id.tv_school));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_resume_container).getVisibility());
        // The tip becomes INVISIBLE, not GONE, once the resume container is visible.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_empty_tip).getVisibility());
    }

    @Test
    public void settingsOpenPasswordAndAccountScreensAndLogOut() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_edit_pass).performClick();
        // getNextStartedActivity removes each start it returns, so the second check sees the
        // account screen and not the password one again.
        assertEquals(EditPassActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_account).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout finishes the settings screen asynchronously, hence the wait before the assertion.
        waitFor(settings::isFinishing);
        assertTrue(settings.isFinishing());
        // the server ended the session
        Data<JSONObject> after = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0);
        // The profile request is repeated with the stored login info and must now come back with
        // code 700 rather than the profile.
        assertEquals(700, after.getCode());
    }

    @Test
    public void messageCentreShowsNewestOfEachCategoryAndOpensItsNotices() throws Exception {
        BookMailActivity centre = Robolectric.buildActivity(BookMailActivity.class).setup().get();
        // The && matters here: itemText runs only once three rows exist. Before that, the holder
        // at 0 may be missing and the lookup would throw.
        waitFor(() -> count(centre) == 3 && "欢迎来到学习中心".equals(itemText(centre, 0, R.id.tv_content)));
        assertEquals("欢迎来到学习中心", itemText(centre, 0, R.id.tv_content));
        RecyclerView r = list(centre.getWindow().getDecorView());
        // Opening the first category starts NoticeActivity. Its intent is reused, and the screen
        // must list one notice under the system_notice title.
        r.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        waitFor(() -> count(notices) == 1);
        assertEquals("欢迎", itemText(notices, 0, R.id.tv_title));
        assertEquals(centre.getString(R.string.system_notice), text(notices, R.id.titleView));
    }

    @Test
    public void newsAndPointsListsShowTheirItems() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        MyIntegral2Activity points = Robolectric.buildActivity(MyIntegral2Activity.class).setup().get();
        // Both screens are built first, so one waitFor serves both loads.
        waitFor(() -> count(news) == 2 && count(points) == 2);
        assertEquals(2, count(news));
        // an article opens in the web view, at the backend's page
        list(news.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        String url = article.getStringExtra("url");
        // The url extra is fetched over a URL connection, so the backend must serve the page over
        // HTTP, and its body must contain the article title. The try-with-resources closes the
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("新学期课程上线"));
        }
        assertEquals(2, count(points));
        assertEquals("兑换课程", itemText(points, 0, R.id.tv_name));
    }

    @Test
    public void feedbackPictureIsUploadedAndServedByTheBackend() throws Exception {
        // the config the app fetches at start names the upload service
        CommonAppConfig.setConfig(await(RequestFactory.getRequestManager().valueGet("Home.GetConfig",
                MapBuilder.factory().build(), ConfigBean.class, false)).values().get(0));
        // The file goes into the app's cache dir. Its bytes are arbitrary and are only compared
        // byte for byte after the upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);

        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("播放卡顿");
        // With no picker in the test, the file is set on the screen's private mFeedBackCommitBean
        // by reflection. setFile is looked up on the bean's runtime class, so a renamed field or
        // method fails with a reflection exception.
        Field f = FeedBackActivity.class.getDeclaredField("mFeedBackCommitBean");
        f.setAccessible(true);
        Object bean = f.get(activity);
        bean.getClass().getMethod("setFile", File.class).invoke(bean, picture);
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // After commit, getThumb on the same bean holds the key the upload returned. The backend
        // must serve the exact bytes under /files/draveno-upload/ plus that key.
        String key = (String) bean.getClass().getMethod("getThumb").invoke(bean);
        assertNotNull(key);
        try (InputStream in = new URL(SeverConfig.getHost() + "/files/draveno-upload/" + key).openStream()) {
            // ISO-8859-1 maps each byte to one char and back. Comparing the two strings therefore
            // compares the raw bytes exactly, which UTF-8 would not do for bytes above 0x7F.
            assertEquals(new String(bytes, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void feedbackNamingAPictureNeverUploadedIsRefused() throws Exception {
        // A file name never uploaded must yield false. If no value is emitted at all,
        // orElse(false) also makes ok false.
        Boolean ok = await(com.draveno.main.api.MainAPI.feedBack("missing.png", "内容")).values().stream().findFirst().orElse(false);
        assertFalse(ok);
    }

    @Test
    public void aRedeemCodeWorksOnce() throws Exception {
        ActiveCodeActivity first = Robolectric.buildActivity(ActiveCodeActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_answer)).setText("GIFT2026");
        first.findViewById(R.id.btn_exchange).performClick();
        waitFor(first::isFinishing);
        // The first use of the code succeeds and closes the screen.
        assertTrue(first.isFinishing());

        // A second screen with the same code stays open and shows the invalid-code toast, so each
        // code is accepted only once.
        ActiveCodeActivity again = Robolectric.buildActivity(ActiveCodeActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_answer)).setText("GIFT2026");
        again.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void withdrawalToAChosenAccountIsCappedByTheBalance() throws Exception {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        balance.findViewById(R.id.btn_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        balance.findViewById(R.id.btn_commit).performClick();
        // The controller is kept, not just the activity, so the cash screen can be paused and
        // resumed later.
        ActivityController<GetMoneyActivity> cashScreen = Robolectric.buildActivity(GetMoneyActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup();
        GetMoneyActivity cash = cashScreen.get();
        // the account picker is the route /main/CashActivity; ARouter keeps the context of its first
        // init, an application of an earlier test here
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        cash.findViewById(R.id.btn_choose_account).performClick();
        // peek is used in the wait so polling does not consume the intent; getNextStartedActivity
        // then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyAccoutActivity.class.getName(), route.getComponent().getClassName());
        MyAccoutActivity accounts = Robolectric.buildActivity(MyAccoutActivity.class, route).setup().get();
        ((EditText) accounts.findViewById(R.id.et_account)).setText("ali@example.com");
        ((EditText) accounts.findViewById(R.id.et_name)).setText("小明");
        accounts.findViewById(R.id.btn_add).performClick();
        waitFor(() -> count(accounts) == 1);
        // This call is made only for its layout effect, so the holder at position 0 exists for the
        // click on the next line.
        itemText(accounts, 0, R.id.tv_account);
        list(accounts.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(accounts.isFinishing());
        cashScreen.pause().resume();
        // The account text is checked only after pause().resume(), the step that makes the cash
        // screen show the account chosen in the picker.
        assertEquals("ali@example.com", text(cash, R.id.account));

        EditText money = cash.findViewById(R.id.edit);
        money.setText("500");
        // the screen caps the amount at the balance, and the server refuses more than it
        assertEquals("120.0", money.getText().toString());
        String accountId = SpUtil.getInstance().getStringValue("cashAccountID");
        // The server's refusal is tested directly with doCash, using the account id the picker
        // saved in SpUtil under cashAccountID. No values come back, the toast names the shortfall,
        // and the coin stays at 120.00.
        assertTrue(await(SpreadAPI.doCash("500", accountId)).values().isEmpty());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("120.00", CommonAppConfig.getUserBean().getCoin());
        money.setText("20");
        cash.findViewById(R.id.btn_cash).performClick();
        waitFor(cash::isFinishing);
        // A withdrawal of 20 passes and updates the global bean: 120.00 - 20 = 100.00.
        assertEquals("100.00", CommonAppConfig.getUserBean().getCoin());

        // the balance screen hears of the change and reloads its records
        waitFor(() -> count(balance) == 3 && "-20.00".equals(itemText(balance, 0, R.id.tv_result)));
        // The newest record, -20.00, is first among three rows. The wait's && keeps itemText from
        // running before those rows exist.
        assertEquals("-20.00", itemText(balance, 0, R.id.tv_result));
    }

    @Test
    public void topUpStaysUnpaid() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_money)).setText("50");
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("未支付"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未支付"));
        // substring(1) drops the first character of tv_coin, and the rest must equal the profile's
        // coin. An unpaid top-up leaves the shown balance unchanged.
        assertEquals(CommonAppConfig.getUserBean().getCoin(), ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString().substring(1));
    }

    @Test
    public void editedNicknameIsSaved() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("小明同学");
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);
        // The screen sets RESULT_OK before finishing, and the server's profile then carries the
        // new nickname in user_nicename.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Data<JSONObject> info = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0);
        assertEquals("小明同学", info.getInfo_0().getString("user_nicename"));
    }

    @Test
    public void practiceModeIsSavedFromThePicker() throws Exception {
        DoExercisePatternActivity activity = Robolectric.buildActivity(DoExercisePatternActivity.class).setup().get();
        waitFor(() -> count(activity) > 0);
        RecyclerView picker = list(activity.getWindow().getDecorView());
        // An exact width of 600 with a 0 height spec, which is UNSPECIFIED, lets the picker
        // measure all its rows. The layout then binds the saved selection, and idle runs any work
        // posted during binding.
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        picker.layout(0, 0, 600, picker.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // the saved choice (key 1: "10") is the selected row; the other mode is chosen
        ((android.widget.RadioGroup) activity.findViewById(R.id.radio_group)).check(R.id.radio2);
        // Clicking btn_recharge on this screen submits the chosen mode and finishes it.
        activity.findViewById(R.id.btn_recharge).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The saved mode is read back through the API and turned into a JSONObject so fields can
        // be read by name. Pattern 2 comes from radio2, while key 1 and number 10 stay from the
        // saved row.
        JSONObject mode = await(com.draveno.main.api.MainAPI.getUserExamMode().map(b -> (JSONObject) JSONObject.toJSON(b))).values().get(0);
        assertEquals(2, mode.getIntValue("pattern"));
        assertEquals(1, mode.getIntValue("key"));
        assertEquals(10, mode.getIntValue("number"));
    }
}
