/*
 * Drives MainActivity's tabs under Robolectric with the shared backend, checks which screen each
 * entry opens, then builds that screen from its intent and checks what it shows. Login, waiting
 * and view lookups come from MainActivityTest's static helpers. Starts are read from the
 * application's queue in the order they were made, so a test must read every start it causes
 * before it expects the next one. setUp marks the agreement accepted and reopens ButterKnife's
 * click debounce before every test.
 */
package com.draveno.main.view.activity;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.main.view.activity.MainActivityTest.find;
import static com.draveno.main.view.activity.MainActivityTest.login;
import static com.draveno.main.view.activity.MainActivityTest.tap;
import static com.draveno.main.view.activity.MainActivityTest.waitFor;
import static com.draveno.main.view.activity.MainActivityTest.waitUntil;
import static com.draveno.main.view.activity.MainActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.server.BackendRule;
import com.draveno.common.utils.SpUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens the main screen's tabs open: search, teachers, a teacher's home, followed teachers,
 * the course lists, the banners' targets, and my courses by study state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Stores userAgree as true before each test, the same flag that agreeing in
        // UserAgreementDialog writes.
        SpUtil.getInstance().setBooleanValue("userAgree", true);
        // ButterKnife's click debounce is a static flag that a post to the main looper clears;
        // a post left at the end of an earlier test is dropped with that test's looper
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static <T extends Activity> T next(Class<T> screen) {
        // Builds the screen from the very intent that opened it, so it gets the extras the caller
        // passed.
        return Robolectric.buildActivity(screen, assertOpened(screen)).setup().get();
    }

    private static Intent assertOpened(Class<? extends Activity> screen) {
        // Takes the next start from the application's queue; a start made earlier and not yet read
        // would be taken first.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was opened", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void searchFindsATeacherWhoseHomeOpens() throws Exception {
        // a teacher's home is for users only
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main, withText("精选套餐"));
        // the home tab's search button (the courses tab has a search box of its own)
        ViewGroup homeTab = (ViewGroup) main.findViewById(R.id.btn_shop_cart).getParent();
        homeTab.findViewById(R.id.btn_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        assertEquals(search.getString(R.string.main_search), ((TextView) search.findViewById(R.id.titleView)).getText().toString());
        // nothing searched yet finds nothing: the tip shows; a search that finds nothing shows it again
        String tip = search.getString(R.string.no_data_common);
        assertNotNull(waitFor(search, withText(tip)));
        // The first RecyclerView in the search screen's tree holds the results.
        RecyclerView results = (RecyclerView) find(search.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        int[] changes = {0};
        // The empty tip already shows before the search, so counting onChanged calls is how the
        // test knows the answer has been applied.
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((EditText) search.findViewById(R.id.et_search)).setText("无此课程");
        // btn_search is looked up under vp_seach_container, so the one inside that container is
        // tapped.
        search.findViewById(R.id.vp_seach_container).findViewById(R.id.btn_search).performClick();
        // the answer came (the rows and the empty view are set together)
        assertTrue(waitUntil(() -> changes[0] > 0));
        assertNotNull(waitFor(search, withText(tip)));
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        search.findViewById(R.id.vp_seach_container).findViewById(R.id.btn_search).performClick();
        // Searching for 王 lists 王老师, whose row is tapped to open the teacher's home.
        tap(search, "王老师");
        TeacherHomeActivity home = next(TeacherHomeActivity.class);
        assertNotNull(waitFor(home, withText("王老师")));
        assertNotNull(find(home.getWindow().getDecorView(), withText("数学")));
        assertNotNull("its two followers", find(home.getWindow().getDecorView(), withText("2名学员")));
    }

    @Test
    public void teachersAndFollowedTeachersAreListed() throws Exception {
        login("13800000002", "abc888");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "名师讲师");
        FamousTeacherActivity teachers = next(FamousTeacherActivity.class);
        assertNotNull(waitFor(teachers, withText("赵老师")));

        ViewPager pager = main.findViewById(R.id.viewPager);
        // Moves to page 4 without smooth scrolling; waiting for 小红 makes sure that tab has loaded
        // before its followed-lecturers entry is tapped.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(main, withText("小红"));
        main.findViewById(R.id.tv_follow_lecturers).performClick();
        FollowLectureActivity followed = next(FollowLectureActivity.class);
        assertNotNull(waitFor(followed, withText("李老师")));
        // 赵老师 appears in the full list but must not be among those this account follows.
        assertNull("not followed", find(followed.getWindow().getDecorView(), withText("赵老师")));
    }

    @Test
    public void homeEntriesOpenWhatTheyRead() throws Exception {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "会员课程");
        // assertOpened only checks the started intent; these screens are never built.
        assertOpened(com.draveno.main.members.view.activity.VipCourseActivity.class);
        tap(main, "我的作业");
        assertOpened(com.draveno.homework.view.activity.MyHomeWorkActivity.class);
        tap(main, "拼团");
        assertOpened(MyGroupListActivity.class);
        tap(main, "秒杀");
        assertOpened(SeckillActivity.class);
        tap(main, "更多");
        // 更多 opens no screen and only shows a toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionAndSubjectOpenTheirCourseLists() throws Exception {
        // a teacher's home is for users only
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "好课推荐");
        ProjectListActivity section = next(ProjectListActivity.class);
        // The section's rows come from the backend, so the first course title is waited for.
        assertNotNull(waitFor(section, withText("初一物理实验·课程")));
        assertEquals("好课推荐", ((TextView) section.findViewById(R.id.titleView)).getText().toString());
        assertNull("live courses are another section", find(section.getWindow().getDecorView(), withText("初一物理实验·直播")));
        // a row's teacher opens the teacher's home
        tap(section, "赵老师");
        // The teacher's home built from the row's intent shows 物理 as the subject.
        assertNotNull(waitFor(next(TeacherHomeActivity.class), withText("物理")));

        // main is still live behind the list screen, so its 数学 entry can be tapped next.
        tap(main, "数学");
        ProjectListActivity subject = next(ProjectListActivity.class);
        assertNotNull(waitFor(subject, withText("初一数学思维·直播")));
        assertEquals("数学", ((TextView) subject.findViewById(R.id.titleView)).getText().toString());
        assertNull("another subject", find(subject.getWindow().getDecorView(), withText("初一物理实验·课程")));
    }

    @Test
    public void bannersOfTheHomeAndExamTabsOpenTheirTargets() throws Exception {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main, withText("精选套餐"));
        // the home tab's banners: a course and a page
        tapEveryPage(banner(main, 2));
        List<Intent> home = new ArrayList<>();
        // Passes once both a web page for id service and a screen carrying ProjectBean 3017 in
        // data have opened; opened() keeps earlier starts in home, so the two may come in either
        // order.
        assertTrue(waitUntil(() -> opensPage(home, "service") && opened(home).stream().anyMatch(i -> i.getParcelableExtra("data") instanceof ProjectBean
                && "3017".equals(((ProjectBean) i.getParcelableExtra("data")).getId()))));

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Page 2 is the exam tab, whose banner shows one picture.
        tapEveryPage(banner(main, 1));
        // A fresh list, since the home tab's starts were already drained into home.
        List<Intent> exam = new ArrayList<>();
        assertTrue(waitUntil(() -> opensPage(exam, "about")));
    }

    /** the banner showing that many pictures (it loops them: a thousand pages each), once it shows them */
    private static Banner banner(Activity main, int pictures) throws InterruptedException {
        // A banner with more than one picture loops them, so its pager holds pictures × 1000
        // pages: two pictures give 2000, while one picture gives exactly 1.
        View found = waitFor(main, v -> v instanceof Banner && ((ViewPager) ((Banner) v).getChildAt(0)).getAdapter() != null
                && ((ViewPager) ((Banner) v).getChildAt(0)).getAdapter().getCount() == (pictures > 1 ? pictures * 1000 : pictures));
        assertNotNull(found);
        return (Banner) found;
    }

    /** taps each page the banner has made */
    private static void tapEveryPage(Banner banner) {
        // Child 0 of the banner is its ViewPager; only the pages it has made as children are
        // tapped, not its adapter's whole count.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
    }

    /** the screens opened so far, after those seen before */
    private static List<Intent> opened(List<Intent> seen) {
        Intent next;
        // Drains the whole queue into seen, so later calls add to the same list and no earlier
        // start is lost.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            seen.add(next);
        }
        return seen;
    }

    /** the backend's page of that id has opened in the web view */
    private static boolean opensPage(List<Intent> seen, String id) {
        // Matches any start in seen, old or new, that is a WebViewActivity whose url ends with the
        // backend page path for id.
        return opened(seen).stream().anyMatch(i -> i.getComponent().getClassName().equals(WebViewActivity.class.getName())
                && i.getStringExtra("url").endsWith("/appapi/page/index?id=" + id));
    }

    @Test
    public void myCoursesAreSortedByStudyProgress() throws Exception {
        login("13800000002", "abc888");
        // the player reports a lesson of one of the two bought courses studied
        await(DetailApi.setStudyProgress("3013", "3013-1", "120"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertNotNull(waitFor(main, withText("四年级英语听说·课程")));
        ViewPager states = (ViewPager) find(main.getWindow().getDecorView(), v -> v instanceof ViewPager
                && ((ViewPager) v).getAdapter() != null && ((ViewPager) v).getAdapter().getCount() == 4);
        // Indexed by state, so slot 0 is unused: state 1 must show the English course and not the
        // reading one, and state 2 the other way round.
        String[] shown = {null, "四年级英语听说·课程", "初一阅读与写作·课程"};
        String[] other = {null, "初一阅读与写作·课程", "四年级英语听说·课程"};
        for (int state = 1; state <= 2; state++) {
            states.setCurrentItem(state, false);
            String title = shown[state];
            // page() lays out the screen before each search, so the page found is the one at the
            // pager's scroll position.
            assertTrue(title, waitUntil(() -> find(page(main, states), withText(title)) != null));
            assertNull(other[state], find(page(main, states), withText(other[state])));
        }
        // and then all nine of the other
        for (int lesson = 1; lesson <= 9; lesson++) {
            // Progress of 60 is set on lessons 3011-1 to 3011-9; page 3 is then expected to show
            // 四年级英语听说·课程 and not 初一阅读与写作·课程.
            await(DetailApi.setStudyProgress("3011", "3011-" + lesson, "60"));
        }
        states.setCurrentItem(3, false);
        assertTrue(waitUntil(() -> find(page(main, states), withText("四年级英语听说·课程")) != null));
        assertNull(find(page(main, states), withText("初一阅读与写作·课程")));
    }

    /** the page the pager shows, laid out */
    private static View page(Activity main, ViewPager pager) {
        View root = main.getWindow().getDecorView();
        // Measures and lays out the whole window at 720 by 4000 so the pager's children get real
        // positions; without a layout every child's left edge would be 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset; if
            // none lines up, the pager itself is returned to be searched.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }
}
