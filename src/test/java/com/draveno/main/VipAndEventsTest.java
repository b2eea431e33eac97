/*
 * Tests membership levels, member courses, the member banner of a package and event sign-up, and
 * holds static helpers that the other test classes import. loginAs signs in through raw requests
 * and fills CommonAppConfig; waitFor and settle alternate main-looper idles with short sleeps,
 * because backend answers arrive on other threads while Robolectric's main looper runs only when
 * idled. lists, items and text find views and adapter data under a root, and clickItem and tapIn
 * lay a list out so a row exists, then click it or send it a touch. Every tap is followed by an
 * idle before its dialog or started activity is read.
 */
package com.draveno.main;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.activity.ActiveDetailActivity;
import com.draveno.main.active.view.activity.ActiveListActivity;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.members.view.activity.MyMembersActivity;
import com.draveno.main.members.view.activity.VipCourseActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Membership (my VIP, member courses, the member banner of a package) and events against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndEventsTest {

    /**
     * A static class rule, so the backend is shared by all tests in the class and each test logs
     * in again before it uses screens.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Signs in without the login screen: Login.Login returns the id and token, stored as login
     * info, and User.getBaseInfo then fills the user bean that screens and VipHelper read. Account
     * 13800000002 has its own password and every other account uses the shared one.
     */
    static void loginAs(String account) throws Exception {
        String pass = account.equals("13800000002") ? "abc888" : "123456";
        // values().get(0) takes the single result of the awaited request and getInfo_0 its first
        // info object.
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", account).put("pass", pass).build())).values().get(0).getInfo_0();
        // The token must be stored before the base-info request, which is sent as this user.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        JSONObject base = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0).getInfo_0();
        CommonAppConfig.setUserBean(base.toJavaObject(UserBean.class));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds; each round idles the main looper so posted callbacks run,
        // then sleeps 10 ms so background answers can land.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop, so a condition met by the final answer still
        // passes; otherwise the assertion fails with its message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** lets answers on their way arrive */
    static void settle() throws InterruptedException {
        // Thirty rounds of idle and a 10 ms sleep, at least 300 ms; used after payment taps, where
        // there is no condition to poll for.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** the lists under root, depth first */
    static void lists(View root, List<RecyclerView> out) {
        // Pre-order: a list is added before any lists inside it, so an outer list comes before its
        // nested ones.
        if (root instanceof RecyclerView) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** the items of the first list under root that has a quick adapter */
    static List<?> items(View root) {
        List<RecyclerView> all = new java.util.ArrayList<>();
        lists(root, all);
        for (RecyclerView r : all) {
            // Lists whose adapter is not a BaseQuickAdapter are skipped; with none found the empty
            // list returned lets size polls keep waiting instead of failing.
            if (r.getAdapter() instanceof BaseQuickAdapter) {
                return ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData();
            }
        }
        return java.util.Collections.emptyList();
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null when the id is missing or not a TextView, which is why callers put the
        // literal first in equals.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    static View clickItem(RecyclerView list, int position) throws Exception {
        View item = clickItemRow(list, position);
        // performClick on the whole row reaches listeners set on the row only; tapIn is for
        // handlers on views inside a row.
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    /** lays the list out with the row at position shown, ready for a tap (past ClickUtil's guard) */
    private static View clickItemRow(RecyclerView list, int position) throws Exception {
        // Moves past the click guard first, so the tap that follows is not taken as a repeat.
        BackendRule.pastClickGuard();
        // An exact 1000 by 2000 px measure and layout give the list a fixed size for binding rows,
        // independent of the window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Scrolling only requests a new layout; the second layout binds the row at position, so
        // findViewHolderForAdapterPosition returns it rather than null.
        list.scrollToPosition(position);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** a finger's tap on the middle of a view of the row at position, through the list */
    static void tapIn(RecyclerView list, int position, int viewId) throws Exception {
        View item = clickItemRow(list, position);
        View target = item.findViewById(viewId);
        // Adds the row's offset to the target's centre to get list coordinates: a row at top 200
        // with a 40 px high target at top 10 gives y = 200 + 10 + 20 = 230. The sum holds only
        // when the target's parent is the row's item view.
        float x = item.getLeft() + target.getLeft() + target.getWidth() / 2f;
        float y = item.getTop() + target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart form a tap that passes through the list's own
        // touch dispatch, so both item touch handling and the child's click handling see it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipLevelRules() throws Exception {
        // compare orders levels by sign, like a comparator: higher level positive, equal zero,
        // lower negative.
        assertTrue(VipHelper.compare(2, 1) > 0);
        assertEquals(0, VipHelper.compare(1, 1));
        assertTrue(VipHelper.compare(0, 1) < 0);
        CommonAppConfig.setUserBean(null);
        // With no user bean there is no VIP power at all.
        assertFalse(VipHelper.getPower(VipHelper.PROJECT_VIP_FREE));
        UserBean member = new UserBean();
        member.setVip(1);
        CommonAppConfig.setUserBean(member);
        // Level 1 grants PROJECT_VIP_FREE but not PROJECT_VIP_DISCOUNT.
        assertTrue(VipHelper.getPower(VipHelper.PROJECT_VIP_FREE));
        assertFalse(VipHelper.getPower(VipHelper.PROJECT_VIP_DISCOUNT));
        PackgeBean pack = new PackgeBean();
        pack.setIsShowVip(VipHelper.PROJECT_VIP_DISCOUNT);
        pack.setVipMoney("99.00");
        pack.setPackgePrice("199.00");
        // With level 1 a discount package yields its vip money, 99.00; VIP_SUPER yields "0" and
        // VIP_NONE the package price 199.00, all on the same bean.
        assertEquals("99.00", VipHelper.getPayMoney(pack));
        member.setVip(VipHelper.VIP_SUPER);
        assertTrue(VipHelper.getPower(VipHelper.PROJECT_VIP_DISCOUNT));
        assertEquals("0", VipHelper.getPayMoney(pack));
        member.setVip(VipHelper.VIP_NONE);
        assertEquals("199.00", VipHelper.getPayMoney(pack));
    }

    @Test
    public void myVipShowsTheLevelsAndAnUnpaidPurchaseLeavesNoMembership() throws Exception {
        loginAs("13800000001");
        MyMembersActivity activity = Robolectric.buildActivity(MyMembersActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both the state text and the two classify levels come from separate answers, so the poll
        // waits for both together.
        waitFor(() -> "您还不是会员".equals(text(root, R.id.tv_members_state)) && items(activity.findViewById(R.id.vp_members_classify)).size() == 2);
        ViewGroup classify = activity.findViewById(R.id.vp_members_classify);
        List<RecyclerView> lists = new java.util.ArrayList<>();
        lists(classify, lists);
        // Picks the first level, then btn_commit opens the payment dialog once the looper is
        // idled.
        clickItem(lists.get(0), 0);
        classify.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ali).performClick();
        settle();
        // No payment is completed here, so getMyVip still reports id 0 and the cached user bean
        // stays at level 0.
        assertEquals(0, await(VIpAPI.getMyVip()).values().get(0).getId());
        assertEquals(0, CommonAppConfig.getUserBean().getVip());
        // the balance can't pay here either
        assertFalse(await(VIpAPI.payVip("5", "1", "11")).values().get(0).isSucc());
        // an order for a payment app is made, and stays unpaid
        assertTrue(await(VIpAPI.payVip("1", "2", "21")).values().get(0).isSucc());
        assertEquals(0, await(VIpAPI.getMyVip()).values().get(0).getId());
    }

    @Test
    public void memberCoursesAndTheMemberBannerOfAPackage() throws Exception {
        loginAs("13800000001");
        VipCourseActivity courses = Robolectric.buildActivity(VipCourseActivity.class).setup().get();
        View root = courses.findViewById(R.id.container);
        // The member course list loads asynchronously; its first page holds one course.
        waitFor(() -> items(root).size() == 1);
        assertEquals(courses.getString(R.string.member_tip13), text(courses.findViewById(android.R.id.content), R.id.titleView));
        // the tab's label is tapped
        RecyclerView tabs = courses.findViewById(R.id.recyclerView);
        // tapIn rather than clickItem, since the tab switches on its checkbox inside the row;
        // position 1 is the second tab.
        tapIn(tabs, 1, R.id.checkbox);
        waitFor(() -> items(root).size() == 1 && "一年级数学·会员专享课".equals(((com.draveno.inside.bean.ProjectBean) items(root).get(0)).getTitle()));

        // the package page takes the member banner from the route, with the package as its data
        INavProvider nav = (INavProvider) ARouter.getInstance().build("/main/ProjectVipViewViewProxy").navigation(courses);
        RxViewProxy banner = nav.getShopBottomView();
        // Arguments are put before the proxy is added, so it binds with the detail of package
        // 5101.
        banner.putArgs("data", await(DetailApi.getPackgeDeatail("5101")).values().get(0));
        FrameLayout vip = new FrameLayout(courses);
        ((ViewGroup) courses.findViewById(android.R.id.content)).addView(vip);
        courses.getViewProxyMannger().addViewProxy(vip, banner, banner.getDefaultTag());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.btn_open_member).getVisibility());
        // Package 5101's member price shows as ¥99.00 with a 5折 tip.
        assertEquals("¥99.00", text(vip, R.id.tv_price));
        assertTrue(text(vip, R.id.tv_vip_tip).contains("5折"));
        vip.findViewById(R.id.btn_open_member).performClick();
        // Opening membership starts MyMembersActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMembersActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Dialog fillJoinForm(View bottom) throws Exception {
        // Taps the bottom bar's join button, fills the sign-up dialog's name and phone and submits
        // it; returns the form dialog so callers can tell whether a later dialog, such as payment,
        // is a new one.
        bottom.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText("小明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        form.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void eventsListAndFreeSignUp() throws Exception {
        loginAs("13800000001");
        ActiveListActivity list = Robolectric.buildActivity(ActiveListActivity.class).setup().get();
        // The events list has two entries; the first row's tap starts the detail with id "1".
        waitFor(() -> items(list.getWindow().getDecorView()).size() == 2);
        List<RecyclerView> pages = new java.util.ArrayList<>();
        lists(list.getWindow().getDecorView(), pages);
        clickItem(pages.get(0), 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));
        ActiveDetailActivity detail = Robolectric.buildActivity(ActiveDetailActivity.class, intent).setup().get();
        ViewGroup bottom = detail.findViewById(R.id.vp_bottom_container);
        // The bottom bar is filled only after the detail loads, so the test waits for its button.
        waitFor(() -> bottom.findViewById(R.id.btn_commit) != null);
        fillJoinForm(bottom);
        // signed up: the detail reloads with a disabled button
        waitFor(() -> bottom.findViewById(R.id.btn_commit) != null && !bottom.findViewById(R.id.btn_commit).isEnabled());
        // getActiveList(1, 1) returns this user's events; after the sign-up it holds event 1
        // alone.
        List<ActiveBean> mine = await(ActiveApi.getActiveList(1, 1)).values().get(0);
        assertEquals(1, mine.size());
        assertEquals("1", mine.get(0).getId());
        // A second free sign-up for the same event is refused.
        assertFalse(await(ActiveApi.joinSimpleActive("1", "小明", "13800000001")).values().get(0));
    }

    @Test
    public void paidSignUpStaysUndoneWhileUnpaid() throws Exception {
        loginAs("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveDetailActivity.class).putExtra("id", "2");
        ActiveDetailActivity detail = Robolectric.buildActivity(ActiveDetailActivity.class, intent).setup().get();
        ViewGroup bottom = detail.findViewById(R.id.vp_bottom_container);
        // tv_total_price appears only in the bottom bar of event 2, a paid event.
        waitFor(() -> bottom.findViewById(R.id.tv_total_price) != null);
        Dialog form = fillJoinForm(bottom);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Submitting the form opens a payment dialog, a new dialog rather than the form.
        assertTrue(pay != form);
        pay.findViewById(R.id.btn_pay_wx).performClick();
        settle();
        ActiveBean after = await(ActiveApi.getActiveDetail("2")).values().get(0);
        // With no payment completed, ifbuy stays 0.
        assertEquals(0, after.getIfbuy());
        // a paid event can't be joined without paying, nor from the balance here
        assertFalse(await(ActiveApi.joinSimpleActive("2", "小红", "13800000002")).values().get(0));
        assertFalse(await(ActiveApi.joinActive("2", "小红", "13800000002", "5")).values().get(0).isSucc());
        // The user's event list stays empty, so the unpaid order signed up for nothing.
        assertEquals(0, await(ActiveApi.getActiveList(1, 1)).values().get(0).size());
    }
}
