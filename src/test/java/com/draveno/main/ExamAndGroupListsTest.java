/*
 * Drives the group-buy, seckill, teacher-home, mock exam, my-exam, practice and smart-test screens
 * under Robolectric against the backend served by the class-level BackendRule. It reuses the
 * login, waiting and list-reading helpers of VipAndEventsTest. Each test logs in an account,
 * builds an activity to its resumed state, and polls with waitFor until the asynchronous answers
 * have filled the lists. It then asserts on ids, prices and the next activity started. Login state
 * and the started-activity queue are global to the application, so steps must run in order: an
 * intent is taken with next() straight after the click that started it.
 */
package com.draveno.main;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.main.VipAndEventsTest.clickItem;
import static com.draveno.main.VipAndEventsTest.items;
import static com.draveno.main.VipAndEventsTest.loginAs;
import static com.draveno.main.VipAndEventsTest.settle;
import static com.draveno.main.VipAndEventsTest.tapIn;
import static com.draveno.main.VipAndEventsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.server.BackendRule;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.view.activity.ExamDetailActivity;
import com.draveno.homework.exam.view.activity.GroupExamingActivity;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.view.activity.MockExamActivity;
import com.draveno.main.view.activity.MyExamActivity;
import com.draveno.main.view.activity.MyGroupListActivity;
import com.draveno.main.view.activity.OnlieExamActivity;
import com.draveno.main.view.activity.PoliticsOnlieExamActivity;
import com.draveno.main.view.activity.SeckillActivity;
import com.draveno.main.view.activity.SmartTestActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The course lists (group-buy, seckill) and the exam lists of the home and exam tabs against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAndGroupListsTest {

    /**
     * As a static class rule, one instance serves every test in this class rather than one per
     * test.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * This takes and removes the next activity start recorded on the application, so two calls
     * return two different intents, and null once the queue is empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Collects the RecyclerViews under root through VipAndEventsTest.lists and returns the first
     * one collected. If none is found, get(0) throws IndexOutOfBoundsException and the test fails.
     */
    private static RecyclerView firstList(android.view.View root) {
        java.util.List<RecyclerView> found = new java.util.ArrayList<>();
        VipAndEventsTest.lists(root, found);
        return found.get(0);
    }

    @Test
    public void groupBuyAndSeckillListsShowTheirCourses() throws Exception {
        loginAs("13800000001");
        MyGroupListActivity group = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
        // the first tab: the package with open groups
        waitFor(() -> items(group.findViewById(R.id.container)).size() == 1);
        // Before any tap, the single row must be the package 5201, and the header must carry the
        // home_page_tip7 title.
        assertEquals("5201", ((ProjectBean) items(group.findViewById(R.id.container)).get(0)).getId());
        assertEquals(group.getString(R.string.home_page_tip7), ((TextView) group.findViewById(R.id.titleView)).getText().toString());
        // the tab's label is tapped
        tapIn(group.findViewById(R.id.recyclerView), 1, R.id.checkbox);
        // until the tab's own answer has replaced the package row
        waitFor(() -> items(group.findViewById(R.id.container)).size() == 1
                && !"5201".equals(((ProjectBean) items(group.findViewById(R.id.container)).get(0)).getId()));
        // The wait above also checks the id because the row count is already 1 before the tap.
        // Waiting on the size alone would read the old package row, 5201, instead of the tab's
        // course.
        ProjectBean course = (ProjectBean) items(group.findViewById(R.id.container)).get(0);
        assertEquals("3901", course.getId());
        // at its own group price, as its page shows it, not an open group's
        assertEquals("¥15.00", price(group, 0));

        // the course and the package on seckill, both on now
        SeckillActivity seckill = Robolectric.buildActivity(SeckillActivity.class).setup().get();
        waitFor(() -> items(seckill.findViewById(R.id.container)).size() == 2);
        // one page: a further page adds nothing
        settle();
        // The list is read again after settle(), so a second page that arrived late would push the
        // size past 2 and fail here.
        List<?> onSale = items(seckill.findViewById(R.id.container));
        assertEquals(2, onSale.size());
        assertEquals("3902", ((ProjectBean) onSale.get(0)).getId());
        assertEquals("5004", ((ProjectBean) onSale.get(1)).getId());
        assertEquals(2, ((ProjectBean) onSale.get(1)).getIsseckill());
        // listed at their sale prices, as their pages show them
        assertEquals("¥9.90", price(seckill, 0));
        assertEquals("¥99.00", price(seckill, 1));
        // and so does its teacher's page
        TeacherHomeActivity teacher = Robolectric.buildActivity(TeacherHomeActivity.class, new Intent().putExtra("id", "2003")).setup().get();
        ((ViewPager) teacher.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The course list sits on the pager's second page, which is selected without animation.
        // The wait searches every list under the pager until course 3902 appears in any of them.
        waitFor(() -> items(teacher.findViewById(R.id.viewPager)).stream().anyMatch(o -> "3902".equals(((ProjectBean) o).getId())));
        List<RecyclerView> lists = new java.util.ArrayList<>();
        VipAndEventsTest.lists(teacher.findViewById(R.id.viewPager), lists);
        // Only the list backed by a BaseQuickAdapter is used; findFirst().get() throws if there is
        // none.
        RecyclerView taught = lists.stream().filter(l -> l.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter).findFirst().get();
        // This is a linear search for the row of course 3902. The earlier wait ensures that row
        // exists, so the loop stops before running past the end.
        int at = 0;
        while (!"3902".equals(((ProjectBean) items(taught).get(at)).getId())) {
            at++;
        }
        // After scrolling, ShopFlowTest.row is called only for its effect on the list, and the
        // view it returns is dropped. The holder for position at must exist afterwards, or the
        // next line throws NullPointerException.
        taught.scrollToPosition(at);
        com.draveno.shop.ShopFlowTest.row(taught, 0);
        View row = taught.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("¥9.90", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // a user who bought the package finds it bought
        loginAs("13800000002");
        // A fresh SeckillActivity is built under the second account, so the rows reload for that
        // user. Row 1, the package, shows the buyed string where the first account saw ¥99.00.
        SeckillActivity bought = Robolectric.buildActivity(SeckillActivity.class).setup().get();
        waitFor(() -> items(bought.findViewById(R.id.container)).size() == 2);
        assertEquals(bought.getString(R.string.buyed), price(bought, 1));
    }

    /** the price row i of the screen's list shows */
    private static String price(Activity screen, int i) {
        // The row comes from ShopFlowTest.row on the first list under R.id.container. Its tv_price
        // text is returned exactly as displayed, for example "¥9.90", currency sign included.
        View row = com.draveno.shop.ShopFlowTest.row(firstList(screen.findViewById(R.id.container)), i);
        return ((TextView) row.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void mockExamsByClassAndMyExams() throws Exception {
        loginAs("13800000001");
        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        assertEquals("模考大赛", ((TextView) mock.findViewById(R.id.titleView)).getText().toString());
        RecyclerView classes = mock.findViewById(R.id.recyclerView);
        // Both conditions must hold before any click: three classes in the picker and four papers
        // across all lists under root. The null check keeps the wait from throwing before the
        // adapter is set.
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 3
                && items(mock.findViewById(R.id.root)).size() == 4);
        // Clicking the third class must narrow the papers to two. Counting items under root lets
        // the wait see the refreshed list whichever RecyclerView holds it.
        clickItem(classes, 2);
        waitFor(() -> items(mock.findViewById(R.id.root)).size() == 2);
        RecyclerView papers = firstList(mock.findViewById(R.id.root));
        clickItem(papers, 0);
        // Opening the first paper must start ExamDetailActivity, read from the application's queue
        // by next().
        assertEquals(ExamDetailActivity.class.getName(), next().getComponent().getClassName());

        // a special test taken: it is among my exams, under its own class only
        await(ExamAPI.getTopicQuestionList("3", 0));
        // MyExamActivity is built only after await returns, so its first load already sees the
        // special test as taken.
        MyExamActivity mine = Robolectric.buildActivity(MyExamActivity.class).setup().get();
        RecyclerView myClasses = mine.findViewById(R.id.recyclerView);
        View myList = mine.findViewById(R.id.container);
        // The wait needs three classes and one exam in the default selection before the checks
        // below.
        waitFor(() -> myClasses.getAdapter() != null && myClasses.getAdapter().getItemCount() == 3 && items(myList).size() == 1);
        assertEquals(1, items(myList).size());
        // For the second class the list must empty. settle() then lets any late answer land, so
        // the zero below is not just a passing state.
        clickItem(myClasses, 1);
        waitFor(() -> items(myList).isEmpty());
        settle();
        assertEquals(0, items(myList).size());
        // The third class brings the exam back, which shows it is listed under its own class and
        // no other.
        clickItem(myClasses, 2);
        waitFor(() -> items(myList).size() == 1);
        assertEquals(1, items(myList).size());
    }

    @Test
    public void practiceCategoriesAndSmartPapers() throws Exception {
        loginAs("13800000002");
        OnlieExamActivity special = Robolectric.buildActivity(OnlieExamActivity.class).setup().get();
        ViewPager specialPages = special.findViewById(R.id.viewPager);
        // The pager's adapter is null until the categories are set, hence the null check. This
        // screen expects three pages, and the politics screen below expects two.
        waitFor(() -> specialPages.getAdapter() != null && specialPages.getAdapter().getCount() == 3);
        PoliticsOnlieExamActivity politics = Robolectric.buildActivity(PoliticsOnlieExamActivity.class).setup().get();
        ViewPager politicsPages = politics.findViewById(R.id.viewPager);
        waitFor(() -> politicsPages.getAdapter() != null && politicsPages.getAdapter().getCount() == 2);

        Activity smart = Robolectric.buildActivity(SmartTestActivity.class).setup().get();
        waitFor(() -> items(smart.findViewById(R.id.container)).size() == 3);
        RecyclerView papers = firstList(smart.findViewById(R.id.container));
        // Tapping the first smart paper must start GroupExamingActivity with a non-null "id"
        // extra.
        clickItem(papers, 0);
        Intent session = next();
        assertEquals(GroupExamingActivity.class.getName(), session.getComponent().getClassName());
        assertTrue(session.getStringExtra("id") != null);
    }
}
