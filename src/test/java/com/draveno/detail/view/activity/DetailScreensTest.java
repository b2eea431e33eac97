/*
 * Drives each detail page under Robolectric. A page is built with a bean that carries only an id,
 * and the test waits for the page's reply. It then checks which bottom-bar class the page chose
 * and what a click on that bar starts. Waiting is done by polling: waitFor idles the main looper
 * and sleeps until a condition holds or ten seconds pass, and nextStarted uses it to pop the next
 * started intent. The lists are never drawn, so laidOut measures and lays them out by hand before
 * rows are read. login runs before every test and stores a session in CommonAppConfig, so every
 * page is opened by a signed-in user.
 */
package com.draveno.detail.view.activity;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.R;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.content.view.activity.ContentDetailActivity;
import com.draveno.detail.content.view.activity.ContentInsDetailActivity;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.detail.live.view.activity.PayBackByAliActivity;
import com.draveno.detail.live.view.activity.PayBackByPaiPaiActivity;
import com.draveno.detail.web.view.WebActivity;
import com.draveno.detail.packge.view.activity.PackgeInsDetailActivity;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.detail.view.proxy.insbottom.EnterLiveBottomProxy;
import com.draveno.detail.view.proxy.insbottom.LookDetailBottomViewProxy;
import com.draveno.detail.view.proxy.insbottom.NormalPassWordBottomViewProxy;
import com.draveno.detail.view.proxy.insbottom.VipCheckBottomViewProxy;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.ShopScreensTest;
import com.draveno.shop.business.NavShopProvider;
import com.draveno.shop.view.proxy.BuyTypeInsBottomViewProxy;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.live.view.activity.LiveDetailActivity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each kind of item opens its detail page, which loads it and shows the bar its btnStatus asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * A class rule, so JUnit sets it up once before the first test of this class and tears it down
     * after the last.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void login() throws Exception {
        // Only the first value's first info object is read; its id and token are all the session
        // needs.
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0).getInfo_0();
        // Stored before each test builds its page, so the page loads as a signed-in user.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
    }

    @Test
    public void eachProjectTypeOpensItsPage() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both arrays are indexed by project type, from 0 to 5; a null marks a type for which
        // forward must start no activity, here types 3 and 4.
        Class<?>[] pages = {ContentInsDetailActivity.class, CourseInsDeatailActivity.class, LiveInsDetailActivity.class, null, null, PackgeInsDetailActivity.class};
        Class<?>[] beans = {ContentBean.class, CourseBean.class, LiveBean.class, null, null, PackgeBean.class};
        for (int type = 0; type < pages.length; type++) {
            ProjectBean bean = new ProjectBean();
            bean.setId("3001");
            bean.setProjectType(type);
            IntentInsHelper.forward(host, new Intent(), bean);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own forward call started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (pages[type] == null) {
                assertNull(started);
                continue;
            }
            assertEquals(pages[type].getName(), started.getComponent().getClassName());
            // The data extra must arrive re-typed: type 2, for example, must come as a LiveBean
            // although a plain ProjectBean was passed to forward.
            assertEquals(beans[type], started.getParcelableExtra("data").getClass());
        }
    }

    private static <A extends BaseInsDetailActivity<?>> A open(Class<A> cls, ProjectBean bean) throws InterruptedException {
        // The bean holds only an id; the page fills in the rest from its detail reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", bean);
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Ready means the bottom-bar helper exists and the bean has a title from the reply. After
        // ten seconds waitFor gives up without failing, so the caller's next assertion fails
        // instead.
        waitFor(() -> activity.mBottomViewHelper != null && activity.mProjectBean.getTitle() != null);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is measured on the wall clock, not on Robolectric's looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each idle runs the main-looper work posted so far, such as reply callbacks; the
            // short sleep gives background request threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped; null is returned when
        // nothing starts within ten seconds.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** lays the list out on a screen-sized area (its page may not be shown) until it holds a row at position */
    private static boolean laidOut(RecyclerView list, int position) {
        // Exact 720 by 1280 specs give the list a fixed viewport, so only rows that fit in 1280 px
        // get view holders; a far position may still report false.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // True once the adapter has a bound holder at that position, which also means the list's
        // data has arrived.
        return list.findViewHolderForAdapterPosition(position) != null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AbsBottomInsViewProxy bar(BaseInsDetailActivity<?> activity) {
        // The concrete class of this proxy is what the tests check to learn which bar the page
        // picked.
        return activity.mBottomViewHelper.getBottomInsViewProxy();
    }

    /** the player of the page the intent opens, once the page is built */
    private static AliyunVodPlayerView player(Class<? extends Activity> page, Intent started) {
        // Checked before building, so a wrong target fails with both class names rather than
        // somewhere inside setup.
        assertEquals(page.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(page, started).setup().get();
        // One idle runs what the page posted while starting, so playback can be seen at once.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.player);
    }

    private static RecyclerView catalogue(CourseInsDeatailActivity activity) {
        // Searching from the parent of the catalogue header confines findViewById to the subtree
        // that holds the catalogue's list.
        View catalogue = (View) activity.findViewById(R.id.tv_head_tip).getParent();
        return ((RxRefreshView<?>) catalogue.findViewById(R.id.reclyView)).getRecyclerView();
    }

    /** the titles of the catalogue's rows */
    private static List<String> titles(RecyclerView lessons) {
        // Rows are read right after this single layout, so every row must fit in the 1280 px
        // viewport; a row that does not fit has no holder and its title lookup fails.
        laidOut(lessons, 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lessons.getAdapter().getItemCount(); i++) {
            titles.add(text(lessons.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        return titles;
    }

    /** the first text view under root showing the text */
    private static View withText(View root, String text) {
        // Depth-first in child order, with an exact, untrimmed match; the first hit wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void freeContentShowsItsViewBarWhichOpensThePlayer() throws Exception {
        ContentBean bean = new ContentBean();
        bean.setId("3102");
        // The free item must get the view bar, and the bar area must be visible.
        ContentInsDetailActivity activity = open(ContentInsDetailActivity.class, bean);
        assertEquals("一年级数学·口算小技巧", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().trim());
        assertTrue(bar(activity) instanceof LookDetailBottomViewProxy);
        assertEquals(View.VISIBLE, activity.mVpBottom.getVisibility());

        // The view bar's button starts the player page; the loop below is nextStarted written out,
        // polling for up to ten seconds.
        bar(activity).getContentView().findViewById(R.id.btn_commit).performClick();
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(5);
        }
        // player first checks the started intent's class, then builds that page.
        assertTrue(player(ContentDetailActivity.class, started).isPlaying());
    }

    /**
     * The buy bar's provider, registered here if the route tables of the shop are not loaded.
     */
    private static void ensureBuyBarRoute() {
        // Path of the buy-bar provider that the priced pages need.
        String path = "/shop/BuyTypeInsBottomViewProxy";
        try {
            // completion throws NoRouteFoundException when no loaded group knows the path;
            // otherwise the route already exists and nothing is added.
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException e) {
            // Registers a group that maps the path to NavShopProvider as a PROVIDER in group
            // "shop", so later lookups of the path resolve.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                    RouteMeta.build(RouteType.PROVIDER, NavShopProvider.class, path.toLowerCase(), "shop", null, -1, Integer.MIN_VALUE)));
        }
    }

    @Test
    public void pricedContentShowsTheBuyBarAndOffersItsTrial() throws Exception {
        // Must run before open, so the route already resolves when the page builds its buy bar.
        ensureBuyBarRoute();
        ContentBean bean = new ContentBean();
        bean.setId("3101");
        ContentInsDetailActivity activity = open(ContentInsDetailActivity.class, bean);
        assertTrue(bar(activity) instanceof BuyTypeInsBottomViewProxy);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_try_learn).getVisibility());
        activity.findViewById(R.id.btn_try_learn).performClick();
        // Read without polling, because the trial button is expected to start its page within the
        // click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The trial extra is compared as a string; the catalogue's trial lesson must carry the
        // same value.
        assertEquals("10", started.getStringExtra("trial"));
        assertTrue(player(ContentDetailActivity.class, started).isPlaying());
    }

    @Test
    public void passwordCourseShowsThePasswordBarWhichUnlocksIt() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3103");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        assertTrue(bar(activity) instanceof NormalPassWordBottomViewProxy);

        // The password bar's button opens the password dialog, and the idle that follows shows it.
        bar(activity).getContentView().findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600); // the confirm button ignores clicks within 500 ms of the last
        // The latest dialog is taken to be the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.content)).setText("8888");
        // After confirm, the page reloads the course, and its bar area goes GONE once the reply
        // marks the course bought.
        dialog.findViewById(R.id.btn_confirm).performClick();
        // the page reloads the course, now open: no bar
        waitFor(() -> activity.mVpBottom.getVisibility() == View.GONE);
        // Repeated after waitFor, which returns without failing on timeout.
        assertEquals(View.GONE, activity.mVpBottom.getVisibility());
        assertTrue(activity.mProjectBean.ifBuy());
    }

    @Test
    public void memberCourseShowsTheVipBar() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3104");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        assertTrue(bar(activity) instanceof VipCheckBottomViewProxy);
        bar(activity).getContentView().findViewById(R.id.btn_commit).performClick();
        // The VIP bar starts whatever activity the VIP route resolves to, so the expected class is
        // looked up rather than named.
        assertEquals(routeClass(RouteUtil.PATH_VIP), nextStarted(activity).getComponent().getClassName());
    }

    /** the activity a route path opens */
    private static String routeClass(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // completion fills in the postcard's destination from the loaded route tables; an unknown
        // path throws NoRouteFoundException.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    @Test
    public void freeLiveShowsTheEnterBar() throws Exception {
        LiveBean bean = new LiveBean();
        bean.setId("3006");
        LiveInsDetailActivity activity = open(LiveInsDetailActivity.class, bean);
        // The state label is looked up under the content root; a running live shows the
        // live_broadcast string.
        assertEquals(activity.getString(R.string.live_broadcast), text(activity.findViewById(android.R.id.content), R.id.tv_live_state));
        assertTrue(bar(activity) instanceof EnterLiveBottomProxy);
        bar(activity).getContentView().findViewById(R.id.btn_commit).performClick();
        Intent started = nextStarted(activity);
        assertEquals(LiveDetailActivity.class.getName(), started.getComponent().getClassName());
        // The live page must receive a LiveBean with the same id in its data extra.
        assertEquals("3006", ((LiveBean) started.getParcelableExtra("data")).getId());
    }

    @Test
    public void courseCatalogueOpensOnlyItsTrialLesson() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3001");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        View catalogue = (View) activity.findViewById(R.id.tv_head_tip).getParent();
        RecyclerView lessons = ((RxRefreshView<?>) catalogue.findViewById(R.id.reclyView)).getRecyclerView();
        // Waiting for row 2 waits both for the catalogue reply and for a layout that binds it.
        waitFor(() -> laidOut(lessons, 2));
        // chapter 1, then its first two lessons: a trial one and a locked one
        View trial = lessons.findViewHolderForAdapterPosition(1).itemView;
        View locked = lessons.findViewHolderForAdapterPosition(2).itemView;
        // The locked row shows the lesson_locked string in its tv_state.
        assertEquals(activity.getString(R.string.lesson_locked), text(locked, R.id.tv_state));
        locked.performClick();
        // Idled before the check, so a start posted by the click would already be queued; none may
        // be.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        trial.performClick();
        Intent started = nextStarted(activity);
        // Same trial value as the priced content item's trial button.
        assertEquals("10", started.getStringExtra("trial"));
        assertTrue(player(ContentDetailActivity.class, started).isPlaying());
    }

    @Test
    public void chapterOpensInOrderAndLessonsOpenTheirHandoutAndReplay() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3003");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        RecyclerView lessons = catalogue(activity);
        // Row 7 is the last row of the collapsed catalogue, so waiting for it means all eight rows
        // are bound.
        waitFor(() -> laidOut(lessons, 7));
        List<String> closed = Arrays.asList("第1章", "第1课时", "第2课时", "第2章", "第4课时", "第5课时", "第3章", "第7课时");
        // Collapsed, chapter 1 lists two lessons. Tapping its row shows a third lesson, nine rows
        // in all, and tapping it again hides that lesson, back to eight.
        assertEquals(closed, titles(lessons));
        // titles lays the list out again before reading, so the row this click inserts gets a
        // holder.
        lessons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Arrays.asList("第1章", "第1课时", "第2课时", "第3课时", "第2章", "第4课时", "第5课时", "第3章", "第7课时"), titles(lessons));
        lessons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(closed, titles(lessons));

        // lesson 2 is a handout, which opens in the document reader
        lessons.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 of the re-collapsed list is the second lesson, which starts WebActivity.
        Intent started = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebActivity reader = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The reader's WebView is reached through mWebView.getView(); the wait ends once it has
        // been given data with a base URL.
        waitFor(() -> shadowOf((android.webkit.WebView) reader.mWebView.getView()).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) reader.mWebView.getView()).getLastLoadDataWithBaseURL().data.contains("凑十法"));

        // lesson 7 was live and has ended: its recording replays on Aliyun
        waitFor(() -> laidOut(lessons, 7));
        // Row 7 is the ended live lesson; the replay page must get its lesson_id as the string
        // "7".
        lessons.findViewHolderForAdapterPosition(7).itemView.performClick();
        started = nextStarted(activity);
        assertEquals("7", started.getStringExtra("lesson_id"));
        assertTrue(player(PayBackByAliActivity.class, started).isPlaying());
    }

    @Test
    public void endedLivesShowTheirStateAndOpenTheirReplays() throws Exception {
        // an ended room whose recordings are also on Aliyun: the Aliyun replay, listing them by name
        LiveBean bean = new LiveBean();
        bean.setId("3024");
        LiveInsDetailActivity activity = open(LiveInsDetailActivity.class, bean);
        // Waits until the centre tag has text, which means the reply has been applied, before
        // reading the labels.
        waitFor(() -> text(activity.findViewById(android.R.id.content), R.id.tv_center_tag).length() > 0);
        assertEquals(activity.getString(R.string.live_end), text(activity.findViewById(android.R.id.content), R.id.tv_live_state));
        assertEquals("2026-12-20 19:00", text(activity.findViewById(android.R.id.content), R.id.tv_center_tag));
        bar(activity).getContentView().findViewById(R.id.btn_commit).performClick();
        // The end bar's button must open the Aliyun replay page; player checks the class and
        // builds that page.
        AliyunVodPlayerView player = player(PayBackByAliActivity.class, nextStarted(activity));
        assertTrue(player.isPlaying());
        // The replay picker is found by its label text anywhere under the player view.
        withText(player, "选择回放").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The replay list is searched in the latest dialog's window, the picker the tap opened;
        // laidOut must bind its row 1.
        RecyclerView replays = ShopScreensTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(laidOut(replays, 1));
        // Row 1 is the second recording; its name is the row's first child.
        assertEquals("回放2", ((TextView) ((ViewGroup) replays.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).getText().toString());

        // one whose recordings are only transcoded by Pano: the list player
        bean = new LiveBean();
        bean.setId("3036");
        LiveInsDetailActivity pano = open(LiveInsDetailActivity.class, bean);
        bar(pano).getContentView().findViewById(R.id.btn_commit).performClick();
        // The second room opens the list player instead and passes its recordings as a JSON array
        // string.
        Intent started = nextStarted(pano);
        assertEquals(PayBackByPaiPaiActivity.class.getName(), started.getComponent().getClassName());
        // Two recordings are expected in that array.
        assertEquals(2, com.alibaba.fastjson.JSON.parseArray(started.getStringExtra("data")).size());
    }

    @Test
    public void teacherCardFollowsTheTeacher() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3001");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        // The button's text is the only follow state the view shows, so a change in that text
        // marks the reply's arrival.
        TextView follow = activity.findViewById(R.id.btn_follow);
        assertEquals("陈老师", text(activity.getWindow().getDecorView(), R.id.tv_name));
        String before = follow.getText().toString();
        follow.performClick();
        waitFor(() -> !follow.getText().toString().equals(before));
        // The server's own record confirms the follow, read through lecturerFollow.
        assertEquals(1, lecturerFollow("3001"));
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals(before));
        // The second tap unfollows: the text returns to its first value and the server flag to 0.
        assertEquals(0, lecturerFollow("3001"));
    }

    private static int lecturerFollow(String courseId) throws InterruptedException {
        // Reads isFollow of the first lecturer in the course's detail reply: 1 when followed, 0
        // when not.
        return await(DetailApi.getProjectDetail(courseId)).values().get(0).getJSONArray("lecturerBean").getJSONObject(0).getIntValue("isFollow");
    }

    @Test
    public void buyBarOffersTheCourseOrAPackageWithIt() throws Exception {
        ensureBuyBarRoute();
        CourseBean bean = new CourseBean();
        bean.setId("3005");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        View bar = bar(activity).getContentView();
        // A course in no package offers the plain buy_now button.
        assertEquals(activity.getString(R.string.buy_now), text(bar, R.id.btn_buy));

        // a course in no package is added to the cart as it is
        bar.findViewById(R.id.btn_add_shop).performClick();
        // The add-to-cart button is disabled and relabelled add_shop_carted once the cart has
        // taken the course.
        waitFor(() -> !bar.findViewById(R.id.btn_add_shop).isEnabled());
        assertEquals(activity.getString(R.string.add_shop_carted), text(bar, R.id.btn_add_shop));
        // the dot thrown into the cart leaves the window once it lands
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's last child is taken to be the layer AniManager2 appends to the decor view.
        // Two seconds of looper time pass the 700 ms after which it removes the dot, so the layer
        // must have no children left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildCount());

        // course 3001 is also sold in package 5001: buying asks which, the course itself is chosen
        bean = new CourseBean();
        bean.setId("3001");
        activity = open(CourseInsDeatailActivity.class, bean);
        // For a course that is also sold in a package, buying opens a choice dialog instead of the
        // order.
        bar(activity).getContentView().findViewById(R.id.btn_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.reclyView);
        // Waits until the options reply fills the adapter; the checks below read rows 1 and 3.
        waitFor(() -> options.getAdapter().getItemCount() >= 5);
        assertTrue(options.getAdapter().getItemCount() >= 5);
        // the course itself (below its header) at its price
        assertTrue(laidOut(options, 1));
        assertEquals("¥29.00", text(options.findViewHolderForAdapterPosition(1).itemView, R.id.tv_price));
        // and the package (below its header) at its price
        assertTrue(laidOut(options, 3));
        assertEquals("¥99.00", text(options.findViewHolderForAdapterPosition(3).itemView, R.id.tv_price));
        // Confirming with no row tapped must start the shop page; its data extra must name course
        // 3001.
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent started = nextStarted(activity);
        // The expected class is resolved from the route path.
        assertEquals(routeClass("/shop/ShopActivity"), started.getComponent().getClassName());
        // The data extra is a JSON string, and only the course id in it is checked.
        assertTrue(started.getStringExtra("data").contains("\"id\":\"3001\""));
    }

    @Test
    public void packagePageListsItsCoursesAndCouponsAndItsCoursesOpen() throws Exception {
        ensureBuyBarRoute();
        PackgeBean bean = new PackgeBean();
        bean.setId("5001");
        // openPackage zeroes animator durations before the page is built.
        PackgeInsDetailActivity activity = openPackage(bean);
        ViewGroup courses = activity.findViewById(R.id.reclyView);
        // Three course rows and the buy button together mark the page as loaded; the rows are
        // counted as the list's direct children.
        waitFor(() -> courses.getChildCount() == 3 && activity.findViewById(R.id.btn_buy) != null);
        assertEquals("一年级全科套餐", text(activity.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals("¥99.00", text(activity.findViewById(android.R.id.content), R.id.tv_price));
        assertEquals(3, courses.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_bottom).getVisibility());
        assertEquals(activity.getString(R.string.buy_now), text(activity.findViewById(R.id.vp_bottom), R.id.btn_buy));

        // the package's coupon is offered and taken
        assertTrue(text(activity.findViewById(R.id.coupon_container), R.id.tv_coupon_title).contains("套餐立减15元"));
        // The coupon button opens a dialog that lists the package's coupons in an RxRefreshView.
        activity.findViewById(R.id.btn_get_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView coupons = ((RxRefreshView<?>) dialog.findViewById(R.id.refreshView)).getRecyclerView();
        // Waits until row 0 is bound and has its get button.
        waitFor(() -> laidOut(coupons, 0) && coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_get) != null);
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_get).performClick();
        // A BooleanSupplier cannot throw checked exceptions, so an interrupt counts as "not taken
        // yet".
        waitFor(() -> {
            try {
                return couponTaken("4");
            } catch (InterruptedException e) {
                return false;
            }
        });
        // Asserted again because waitFor does not fail on timeout.
        assertTrue(couponTaken("4"));

        // Row 0 is the package's first course; its page must get a ProjectBean with that course's
        // id.
        courses.getChildAt(0).performClick();
        Intent started = nextStarted(activity);
        assertEquals(CourseInsDeatailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3001", ((ProjectBean) started.getParcelableExtra("data")).getId());
    }

    /**
     * The package page shakes a label for about a day of animation, which Robolectric's frames
     * would play through: animations are made to end at once.
     */
    private static PackgeInsDetailActivity openPackage(PackgeBean bean) throws Exception {
        // setDurationScale is static, so it is invoked with a null receiver. A zero scale makes
        // animators end as soon as they start, and it is set before the page is built so that
        // page's animators run under it.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        return Robolectric.buildActivity(PackgeInsDetailActivity.class, new Intent().putExtra("data", bean)).setup().get();
    }

    private static boolean couponTaken(String id) throws InterruptedException {
        // Asks for the coupons of type 1 tied to package 5001 and scans them for the id.
        for (Object o : await(RequestFactory.getRequestManager().originalRequest("Coupon.GetList",
                MapBuilder.factory().put("type", 1).put("typeid", "5001").build())).values().get(0).getInfo()) {
            JSONObject c = (JSONObject) o;
            if (id.equals(c.getString("id"))) {
                // isreceive equal to 1 means taken; an id missing from the list returns false.
                return c.getIntValue("isreceive") == 1;
            }
        }
        return false;
    }

    @Test
    public void seckillPackageCountsDownAndOffersTheSeckill() throws Exception {
        ensureBuyBarRoute();
        PackgeBean bean = new PackgeBean();
        bean.setId("5004");
        PackgeInsDetailActivity activity = openPackage(bean);
        View promotion = activity.findViewById(R.id.vp_promotion_container);
        // Both the promotion's state tip and the buy button are built from the reply, so both must
        // exist before anything is read.
        waitFor(() -> promotion.findViewById(R.id.tv_state_tip) != null && activity.findViewById(R.id.btn_buy) != null);
        assertEquals(activity.getString(R.string.seckill_tip3), text(promotion, R.id.tv_state_tip));
        TextView seconds = promotion.findViewById(R.id.tv_time_6);
        // The seconds field stays empty until the countdown first fills it.
        waitFor(() -> seconds.getText().length() > 0);
        String first = seconds.getText().toString();
        // A change in the seconds field shows that the countdown is ticking; it is asserted again
        // below because waitFor does not fail.
        waitFor(() -> !seconds.getText().toString().equals(first));
        assertTrue(!seconds.getText().toString().equals(first));
        // During the seckill the buy button reads seckill_now.
        assertEquals(activity.getString(R.string.seckill_now), text(activity.findViewById(R.id.vp_bottom), R.id.btn_buy));
    }
}
