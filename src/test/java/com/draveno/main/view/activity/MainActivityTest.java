/*
 * Builds MainActivity under Robolectric in different signed-in states and checks what its tabs
 * show, which popups it raises at start-up and which screens it sends the user to. Each case rests
 * on static state: the session and config in CommonAppConfig and the flags in SpUtil. Each test
 * sets that state before building the activity, because the activity reads it as it starts. Every
 * check polls: settle idles the main looper ten times with short sleeps, and waitUntil settles
 * until a condition holds. waitFor also lays the window out tall and searches its views with a
 * predicate. clickable climbs from a found text view to the view that takes the click, and popup
 * finds a view of a given class in the dialogs still showing.
 */
package com.draveno.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.SpUtil;
import com.draveno.homework.download.CacheActivity;
import com.draveno.homework.exam.view.activity.CertificateExamActivity;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.spread.view.activity.MyIntegral2Activity;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.spread.view.pop.AdvertPop;
import com.draveno.main.spread.view.pop.AgentPop;
import com.draveno.main.view.UserAgreementDialog;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.view.dialog.NewPeopleCouponPop;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Field;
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
 * The main screen against the stand-in backend: its tabs, its start-up popups and checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A class rule, so JUnit sets it up once for all the tests of this class.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void setUp() {
        // the agreement was accepted on an earlier start
        SpUtil.getInstance().setBooleanValue("userAgree", true);
    }

    @Test
    public void homeTabShowsIndexAndEveryTabOpens() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a course of the default grade to appear on the home tab.
        View home = waitFor(main, withText("初一阅读与写作·课程"));
        assertNotNull("course of the default grade on the home tab", home);
        assertNotNull(find(main.getWindow().getDecorView(), withText("精选套餐")));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Five pages, one for each child of tab_group.
        assertEquals(5, pager.getAdapter().getCount());
        ViewGroup tabs = main.findViewById(R.id.tab_group);
        // Runs from the last tab down, so every click moves away from the current page; page 0 is
        // current at start, and clicking it first would prove nothing.
        for (int i = 4; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        // the first grade's: its package on seckill at the seckill price, as its page shows it
        CommonAppConfig.setGradeId("11");
        // The home tab is expected to reload for the grade just set; the wait is on its seckill
        // package's title.
        View pack = waitFor(main, withText("一年级限时秒杀套餐"));
        // The price is the tv_price next to that title, found under the title's parent.
        assertEquals("¥99.00", ((TextView) ((View) pack.getParent()).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void theAgreementIsAskedUntilAccepted() throws Exception {
        // Cleared after setUp has set it, so this first start must show the agreement.
        SpUtil.getInstance().setBooleanValue("userAgree", false);
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The agreement is a dialog fragment, so it is looked for among the fragments rather than
        // among the shown dialogs.
        assertTrue(hasAgreement(main));

        SpUtil.getInstance().setBooleanValue("userAgree", true);
        // A second activity built with the flag set must show none.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertFalse(hasAgreement(main));
    }

    private static boolean hasAgreement(AppCompatActivity main) {
        // True if any fragment of the support fragment manager is a UserAgreementDialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserAgreementDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggedOutTabsAskToLogIn() throws Exception {
        CommonAppConfig.clearLoginInfo();
        // the login screen opens by ARouter, which keeps the application of its first init: this
        // test's is set
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // mContext is static, so it is set with a null receiver.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // false means no smooth scroll, so the page switches at once.
        pager.setCurrentItem(1, false);
        // The course tab of a guest shows the sign-in prompt.
        View tip = waitFor(main, withText("立即登录，查看你的课程"));
        assertNotNull(tip);
        // the me tab shows a guest its menus, and opens no login screen unasked
        pager.setCurrentItem(4, false);
        assertNotNull(waitFor(main, withText("已购课程")));
        // A guest sees a zero balance and a visible login button on the me tab.
        assertEquals("¥0.00", ((TextView) main.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        // logins drains the queue; zero means nothing has started a login screen so far.
        assertEquals(0, logins(app));

        // 立即登录 tries the one-key login, which this host has not: the login screen opens once
        // ButterKnife's click debounce is a static flag that a post to the main looper clears
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Set true so that the coming click is not dropped by an earlier click's debounce.
        enabled.setBoolean(null, true);
        ((View) tip.getParent()).findViewById(R.id.btn_login).performClick();
        // opened adds up the counts across polls, because logins removes what it reads.
        int[] opened = new int[1];
        // Polls until at least one login screen has started.
        assertTrue(waitUntil(() -> (opened[0] += logins(app)) > 0));
        settle();
        // After more settling the total must still be one: a single login screen for a single
        // click.
        assertEquals(1, opened[0] + logins(app));
    }

    /** the login screens started since the last call */
    private static int logins(Application app) {
        // Each call empties the application's started-intent queue, counting LoginActivity intents
        // and dropping all others, including intents with no component.
        int n = 0;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void loggingInAndChoosingAGradeReachTheRunningMainScreen() throws Exception {
        CommonAppConfig.clearLoginInfo();
        // Starts logged out, with the course tab on its sign-in prompt.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        assertNotNull(waitFor(main, withText("立即登录，查看你的课程")));
        // what the login screen does on success: the user and their grade are stored
        LoginHelper.login(BackendRule.await(MainAPI.loginByPassward("13800000002", "abc888", null)).values().get(0), null);
        // LoginHelper.login has stored the user and the grade; the course tab must show the user's
        // courses without the activity being rebuilt.
        assertNotNull("the course tab shows the user's courses", waitFor(main, withText("四年级英语听说·课程")));
        pager.setCurrentItem(4, false);
        assertNotNull("the me tab shows the user", waitFor(main, withText("小红")));

        // another grade is chosen: the home tab shows it and its courses
        pager.setCurrentItem(0, false);
        // The grade screen is built on its own; choosing a grade there must finish it and update
        // main.
        Activity stage = Robolectric.buildActivity(StudyStageActivity.class).setup().get();
        View grade = waitFor(stage, withText("初二"));
        assertNotNull(grade);
        // The grade label itself may not take clicks, so clickable climbs to the row that does.
        clickable(grade).performClick();
        assertTrue(waitUntil(stage::isFinishing));
        assertNotNull(waitFor(main, withText("初二阅读与写作·课程")));
        // The grade label at the top of the home tab must show the new grade.
        assertNotNull(find(main.findViewById(R.id.tv_interest), withText("初二")));
    }

    @Test
    public void loggedInTabsShowTheUsersData() throws Exception {
        // Signed in before the activity is built.
        login("13800000002", "abc888");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        // Tabs 1 to 4 are each checked by one text taken from their own data.
        assertNotNull("a bought course of another grade", waitFor(main, withText("四年级英语听说·课程")));
        pager.setCurrentItem(2, false);
        assertNotNull("exam category", waitFor(main, withText("语文专项")));
        pager.setCurrentItem(3, false);
        assertNotNull("book of the first shop category", waitFor(main, withText("一年级数学同步练习")));
        pager.setCurrentItem(4, false);
        assertNotNull(waitFor(main, withText("小红")));
        View bought = waitFor(main, withText("已购课程"));
        assertNotNull("menu from the server", bought);
        // a member with 50 points, praised twice in class
        assertEquals("50", ((TextView) main.findViewById(R.id.tv_Integral)).getText().toString());
        assertNotNull("the praise row's count", waitFor(main, withText("2次")));
        // the praise row lists them by kind, one page
        clickable(waitFor(main, withText("2次"))).performClick();
        // The praise screen is built from the intent the row started, read from the application's
        // queue.
        Activity praise = Robolectric.buildActivity(MyPraiseActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertNotNull(waitFor(praise, withText("真棒！")));
        assertNotNull(find(praise.getWindow().getDecorView(), withText("好样的！")));
        settle();
        // settle comes first, so a late load would already show in the adapter's count, which must
        // be exactly two.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) find(praise.getWindow().getDecorView(), v -> v instanceof RecyclerView)).getAdapter()).getData().size());
        ImageView vipTag = main.findViewById(R.id.icon_vip);
        // The member icon gets its drawable only once the image loads, so it is polled.
        assertTrue("the member tag", waitUntil(() -> vipTag.getDrawable() != null));
        // The tag is INVISIBLE, not GONE, for a user who is not a teacher.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_teacher_tag).getVisibility());
        clickable(waitFor(main, withText("我的积分"))).performClick();
        Intent points = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyIntegral2Activity.class.getName(), points.getComponent().getClassName());
        // The points screen receives the points as a float extra; 0 is only the fallback when the
        // extra is absent.
        assertEquals(50f, points.getFloatExtra("data", 0), 0);
        // each menu row opens its screen
        String[] rows = {"我的课件", "自定义刷题", "视频下载", "离线缓存", "我的成就"};
        // screens runs parallel to rows, and each row's text is the failure message.
        Class<?>[] screens = {CoursewareActivity.class, DoExercisePatternActivity.class, AliyunPlayerDownloadListActivity.class,
                CacheActivity.class, CertificateExamActivity.class};
        for (int i = 0; i < rows.length; i++) {
            clickable(waitFor(main, withText(rows[i]))).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(rows[i], screens[i].getName(), opened.getComponent().getClassName());
        }

        // the menu's bought courses open the course list with them
        clickable(bought).performClick();
        // The bought-courses row starts ProjectListActivity, which must list the courses of both
        // grades.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ProjectListActivity.class, started).setup().get();
        assertNotNull(waitFor(list, withText("初一阅读与写作·课程")));
        assertNotNull(find(list.getWindow().getDecorView(), withText("四年级英语听说·课程")));
    }

    @Test
    public void aTeacherSeesTheTeacherTag() throws Exception {
        // A teacher account; its me tab must show the teacher tag as VISIBLE.
        login("13800000004", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        assertNotNull(waitFor(main, withText("赵老师")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_teacher_tag).getVisibility());
    }

    @Test
    public void newUserCouponsArePoppedOnceAndOnlyToAUser() throws Exception {
        CommonAppConfig.clearLoginInfo();
        // Logged out, built and settled: no dialog may have been shown in this test at all.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull("logged out: no coupon popup", ShadowDialog.getLatestDialog());

        // a new user, by the phone number the one-key login reports
        JSONObject info = BackendRule.await(MainAPI.loginByMobile("13900000009", null)).values().get(0).getInfo_0();
        // The new user's session is stored before the next build, which must pop the reward
        // coupons.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("reward coupon popup", waitUntil(() -> popup(NewPeopleCouponPop.class) != null));
        // the coupon as the popup shows it: 10 yuan off from 50 yuan on
        View coupon = popup(NewPeopleCouponPop.class);
        // lay gives the popup's window a size, so its list binds rows before the threshold text is
        // searched.
        assertTrue(waitUntil(() -> find(lay(coupon), withText("满50元可用")) != null));
        assertNotNull(find(coupon, withText("¥10")));
        // The reward list is awaited directly, and its first value must be empty once the popup
        // has shown.
        assertTrue("the coupons were given: none are offered again",
                BackendRule.await(CouponAPI.getRewardCouponList()).values().get(0).isEmpty());
    }

    @Test
    public void advertIsPoppedWithItsPicture() throws Exception {
        login("13800000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The popup appears only after its picture loads, so it is polled.
        assertTrue("advert popup after its picture loaded", waitUntil(() -> popup(AdvertPop.class) != null));
        AdvertPop pop = popup(AdvertPop.class);
        pop.findViewById(R.id.btn_close).performClick();
        // Closing hides the popup, and isShow must report that.
        assertFalse(pop.isShow());
    }

    @Test
    public void tappingTheAdvertOpensItsCourse() throws Exception {
        login("13800000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitUntil(() -> popup(AdvertPop.class) != null));
        // img_thumb is the advert picture.
        popup(AdvertPop.class).findViewById(R.id.img_thumb).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        assertTrue("the advert's course page opens", waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Drains the queue and keeps the last intent whose class name contains "InsDe", a
                // part shared by the Ins detail pages' names, so any kind of linked item passes.
                if (next.getComponent() != null && next.getComponent().getClassName().contains("InsDe")) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }));
    }

    @Test
    public void afterRegisteringTheInviteCodeIsAskedForAndBound() throws Exception {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settled first, so the start-up popups are done before the registration flag is set.
        settle();
        // With isreg at 1, the posted login event must make main ask for an invite code.
        SpUtil.getInstance().setIntegerValue("isreg", 1);
        LiveEventBus.get("login").post(true);
        assertTrue("invite popup", waitUntil(() -> popup(AgentPop.class) != null));
        AgentPop pop = popup(AgentPop.class);
        ((EditText) pop.findViewById(R.id.input)).setText("A1002");
        // Binding the typed code must close the popup and reset isreg to 0.
        pop.findViewById(R.id.btn_confirm).performClick();
        assertTrue("bound: the popup closes", waitUntil(() -> !pop.isShow()));
        assertEquals(0, SpUtil.getInstance().getIntValue("isreg", 0));

        // the user has an inviter now: the next login asks nothing
        LiveEventBus.get("login").post(true);
        // A second login event, once settled, must raise no popup.
        settle();
        assertNotNull(main);
        // popup looks only at dialogs still showing, so the first popup, now hidden, does not
        // count.
        assertTrue(waitUntil(() -> popup(AgentPop.class) == null));
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        CommonAppConfig.clearLoginInfo();
        ConfigBean config = new ConfigBean();
        config.setVersion("9.0.0");
        config.setVersion_code(900);
        // Stored before main starts; main must then show the dialog found below by its title.
        CommonAppConfig.setConfig(config);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            Dialog update = ShadowDialog.getLatestDialog();
            assertNotNull("update dialog", update);
            assertNotNull(find(update.getWindow().getDecorView(), withText(RuntimeEnvironment.getApplication().getString(R.string.update_title_common))));

            // a signed-in user is offered it once, and not again when the screen comes back
            long shown = updates();
            login("13800000001", "123456");
            // The config is set again after login, before a fresh main starts.
            CommonAppConfig.setConfig(config);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            // Pausing and resuming must not offer the update again: exactly one more update dialog
            // than before this part.
            main.pause().resume();
            settle();
            assertEquals(shown + 1, updates());
        } finally {
            // Reset in finally, so later tests do not start with this config even when an
            // assertion fails.
            CommonAppConfig.setConfig(new ConfigBean());
        }
    }

    @Test
    public void anAccountWithoutItsPhoneIsSentToBindIt() throws Exception {
        login("13800000002", "abc888");
        // Register type 2 with an empty mobile must send the user to bind an account as main
        // starts.
        CommonAppConfig.setRegType(2);
        UserBean user = new UserBean();
        user.setMobile("");
        CommonAppConfig.setUserBean(user);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Read at once after setup, because the bind screen is expected to start during start-up.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loggingOutEndsTheSession() throws Exception {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Posting on "out_login" must end the session and finish main.
        LiveEventBus.get("out_login").post(true);
        settle();
        assertFalse(CommonAppConfig.isLogin());
        assertTrue(main.isFinishing());
        // the screens it then opens go through ARouter, which keeps the application of the first
        // test of the JVM: they are not seen here
    }

    private static long updates() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.update_title_common);
        // Counts across all the dialogs shown in the test, not just the one still open.
        return ShadowDialog.getShownDialogs().stream().filter(d -> find(d.getWindow().getDecorView(), withText(title)) != null).count();
    }

    static void login(String account, String pass) throws InterruptedException {
        // Same sign-in as the detail tests: the first value's info gives the id and token, which
        // are stored as the session; package-private so other tests in the package can use it.
        Data<JSONObject> login = BackendRule.await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", account).put("pass", pass).build())).values().get(0);
        JSONObject info = login.getInfo_0();
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
    }

    /** lays a popup's window out so that its lists make their rows */
    private static View lay(View popup) {
        // Measures the popup's whole window root at 720 by 1280 and returns the popup itself, so
        // the call can be nested inside find.
        View root = popup.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return popup;
    }

    /** the shown popup of that kind, or null */
    private static <T extends View> T popup(Class<T> kind) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown earlier and have since closed are skipped.
            if (d.isShowing()) {
                View v = find(d.getWindow().getDecorView(), kind::isInstance);
                if (v != null) {
                    return kind.cast(v);
                }
            }
        }
        return null;
    }

    /** taps the row or button showing text, once the list has laid out its last changes */
    static void tap(Activity activity, String text) throws InterruptedException {
        // The first lookup asserts presence with the text as the message; the second settles and
        // looks again, so the view tapped comes from the latest layout.
        assertNotNull(text, waitFor(activity, withText(text)));
        clickable(waitFor(activity, withText(text))).performClick();
    }

    static View clickable(View v) {
        // Climbs to the nearest ancestor with a click listener; when none has one, the root is
        // returned.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    static Predicate<View> withText(String text) {
        // An exact, untrimmed match of the whole text.
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    static void settle() throws InterruptedException {
        // Ten idles with 20 ms sleeps, about 200 ms, so background replies get posted between the
        // idles.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // A ten-second wall-clock limit; the condition is checked once more after the loop, so the
        // caller gets the final answer.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
        return condition.getAsBoolean();
    }

    static View waitFor(Activity activity, Predicate<View> p) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        View found = null;
        // Returns null after ten seconds, and callers assert on the result.
        while (found == null && System.currentTimeMillis() < end) {
            settle();
            // a tall window, so that the lists lay out all their rows
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            // Laying out at the same size makes the lists bind their rows before the search.
            root.layout(0, 0, 720, 4000);
            found = find(root, p);
        }
        return found;
    }

    static View find(View v, Predicate<View> p) {
        // Depth-first: a parent is tested before its children, and the children in order.
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
