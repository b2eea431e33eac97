package com.draveno.main.view.activity;

import static com.draveno.main.view.activity.MainActivityTest.find;
import static com.draveno.main.view.activity.MainActivityTest.login;
import static com.draveno.main.view.activity.MainActivityTest.tap;
import static com.draveno.main.view.activity.MainActivityTest.waitFor;
import static com.draveno.main.view.activity.MainActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.draveno.common.server.BackendRule;
import com.draveno.common.utils.SpUtil;
import com.draveno.main.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens the main screen's tabs open: search, teachers, a teacher's home, followed teachers
 * and the course lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SpUtil.getInstance().setBooleanValue("userAgree", true);
        // ButterKnife's click debounce is a static flag that a post to the main looper clears;
        // a post left at the end of an earlier test is dropped with that test's looper
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, assertOpened(screen)).setup().get();
    }

    private static Intent assertOpened(Class<? extends Activity> screen) {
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
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        search.findViewById(R.id.vp_seach_container).findViewById(R.id.btn_search).performClick();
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
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(main, withText("小红"));
        main.findViewById(R.id.tv_follow_lecturers).performClick();
        FollowLectureActivity followed = next(FollowLectureActivity.class);
        assertNotNull(waitFor(followed, withText("李老师")));
        assertNull("not followed", find(followed.getWindow().getDecorView(), withText("赵老师")));
    }

    @Test
    public void homeEntriesOpenWhatTheyRead() throws Exception {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "会员课程");
        assertOpened(com.draveno.main.members.view.activity.VipCourseActivity.class);
        tap(main, "我的作业");
        assertOpened(com.draveno.homework.view.activity.MyHomeWorkActivity.class);
        tap(main, "拼团");
        assertOpened(MyGroupListActivity.class);
        tap(main, "秒杀");
        assertOpened(SeckillActivity.class);
        tap(main, "更多");
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionAndSubjectOpenTheirCourseLists() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "好课推荐");
        ProjectListActivity section = next(ProjectListActivity.class);
        assertNotNull(waitFor(section, withText("初一物理实验·课程")));
        assertNull("live courses are another section", find(section.getWindow().getDecorView(), withText("初一物理实验·直播")));

        tap(main, "数学");
        ProjectListActivity subject = next(ProjectListActivity.class);
        assertNotNull(waitFor(subject, withText("初一数学思维·直播")));
        assertNull("another subject", find(subject.getWindow().getDecorView(), withText("初一物理实验·课程")));
    }
}
