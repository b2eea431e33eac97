/*
 * Drives the shop's screens end to end under Robolectric against the backend that the BACKEND rule
 * provides. Each test logs in, then builds activities one by one from the intents that earlier
 * screens started. The static helpers next, row, find and dialogView pull those intents and views
 * out, and pickCoupon and pay wrap the coupon and payment dialogs. The backend's cart, orders,
 * coupons and addresses carry over from test to test, so tests empty the cart or cancel their
 * unpaid orders before they end.
 */
package com.draveno.shop;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.shop.ShopScreensTest.loginAs;
import static com.draveno.shop.ShopScreensTest.rows;
import static com.draveno.shop.ShopScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.packge.view.activity.PackgeInsDetailActivity;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.groupwork.view.activity.GroupWorkActivity;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.CreateAddressActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;
import com.draveno.shop.view.actvity.MyOrderActivity;
import com.draveno.shop.view.actvity.OrderDetailActivity;
import com.draveno.shop.view.actvity.ShopActivity;
import com.draveno.shop.view.actvity.ShopCartActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shop's jobs through the screens: product page, cart, checkout, course orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {

    /**
     * A class rule gives one backend for the whole class rather than one per test, which is why
     * tests leave the cart and the unpaid orders as they found them.
     */
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Robolectric records started activities instead of launching them. This pops the oldest
     * recorded start, checks its target class and hands back the intent so the caller can build
     * that activity itself.
     */
    public static Intent next(Class<?> expected) throws InterruptedException {
        // Peeking leaves the recorded start in place. The wait only returns once some earlier
        // click or forward call has actually started an activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the next call to next sees the
        // start that follows, not this one again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Opens a course detail page for a bean carrying only an id and returns it once the buy button
     * is in the view tree, so callers can click the page's controls straight away.
     */
    static CourseInsDeatailActivity productPage(String id) throws InterruptedException {
        CourseBean bean = new CourseBean();
        bean.setId(id);
        // The page reads its course from the "data" extra, so the id alone decides which product
        // it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInsDeatailActivity.class).putExtra("data", bean);
        CourseInsDeatailActivity page = Robolectric.buildActivity(CourseInsDeatailActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.btn_buy) != null);
        return page;
    }

    /** lays out a list so its rows exist, and returns row i */
    public static View row(RecyclerView list, int i) {
        // Measuring at an exact 1080 by 1920 and laying out at that size makes the RecyclerView
        // attach rows for its visible items. getChildAt then indexes attached children, which
        // match adapter positions only while the list sits at its top, and it gives null past the
        // last attached row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /**
     * One long flow: fill the cart, change its selection and delete a line, check out with points
     * and a coupon, leave the order unpaid, cancel it, then order again after dropping the coupon.
     */
    @Test
    public void cartToCheckoutWithCouponGivesAnUnpaidOrderThatCanBeCancelled() throws Exception {
        loginAs("13800000001");
        // Receives coupon 11 for this account, the coupon that pickCoupon later offers at
        // checkout.
        await(CouponAPI.receiveCoupon("11"));
        // Only the first page of addresses is checked. An address is added only when that page is
        // empty, because the workbook course cannot be checked out without one.
        if (await(ShopAPI.getAddressList(1)).values().get(0).isEmpty()) {
            addAddress("小明");
        }
        CourseInsDeatailActivity page = null;
        // a course in no package (one in a package asks "course or package" instead); the second
        // comes with a workbook: it needs an address
        for (String id : new String[]{"3011", "3903"}) {
            // The page variable keeps the last page opened, 3903, whose cart button is clicked
            // after the loop.
            page = productPage(id);
            page.findViewById(R.id.btn_add_shop).performClick();
            // Running the main looper delivers the add-to-cart reply before the next page is
            // built.
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> com.draveno.shop.business.ShopCartModel.getShopCartNum() == 2);
        // the seckill course goes in too, and out again
        page.findViewById(R.id.btn_shop_cart).performClick();

        CourseBean seckill = new CourseBean();
        seckill.setId("3902");
        // The seckill course goes in through the API after the cart button was clicked, but before
        // the cart activity is built, so the cart's first load still lists three lines.
        await(ShopAPI.addShopCart(seckill));

        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class, next(ShopCartActivity.class)).setup().get();
        TextView cartTotal = cart.findViewById(R.id.tv_total_price);
        waitFor(() -> rows(cart, R.id.refreshView) == 3);
        // all selected: 29 + 39 + the seckill price 9.90
        assertEquals("¥77.90", cartTotal.getText().toString());
        // ShopScreensTest.find pulls the RecyclerView out of the refresh container.
        RecyclerView lines = ShopScreensTest.find(cart.findViewById(R.id.refreshView));
        // a course line with its teacher and lessons
        assertEquals("李老师", ((TextView) row(lines, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9课时", ((TextView) row(lines, 0).findViewById(R.id.tv_lesson)).getText().toString());
        assertEquals("¥29.00", ((TextView) row(lines, 0).findViewById(R.id.tv_price)).getText().toString());
        // select all: off, then on again
        cart.findViewById(R.id.check_total_image).performClick();
        // The test checks only that deselecting all changes the total, not what the total becomes.
        waitFor(() -> !"¥77.90".equals(cartTotal.getText().toString()));
        cart.findViewById(R.id.check_total_image).performClick();
        waitFor(() -> "¥77.90".equals(cartTotal.getText().toString()));
        // a line taken out of the order
        row(lines, 2).findViewById(R.id.check_image).performClick();
        // Unticking the third line, the 9.90 seckill course, gives 77.90 - 9.90 = 68.00.
        waitFor(() -> "¥68.00".equals(cartTotal.getText().toString()));
        // edit mode starts with nothing picked to delete: the seckill course is picked
        cart.findViewById(R.id.tv_right_title).performClick();
        // Idling applies the switch into edit mode before the row's check box is tapped, so the
        // tap marks the row for deletion.
        shadowOf(Looper.getMainLooper()).idle();
        row(lines, 2).findViewById(R.id.check_image).performClick();
        // In edit mode the commit button deletes the marked line.
        cart.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> rows(cart, R.id.refreshView) == 2);
        // The total stays at 68.00 because the deleted line had already been taken out of the
        // order.
        waitFor(() -> "¥68.00".equals(cartTotal.getText().toString()));
        cart.findViewById(R.id.btn_commit).performClick();

        // The checkout is built from the intent that the cart's commit button started.
        ShopActivity checkout = Robolectric.buildActivity(ShopActivity.class, next(ShopActivity.class)).setup().get();
        TextView total = checkout.findViewById(R.id.tv_total_price);
        // 200 points: at most 20 yuan; the points row turns the deduction off and on again
        waitFor(() -> "¥48.00".equals(total.getText().toString()));
        checkout.findViewById(R.id.btn_integral).performClick();
        // The total is read right after the click with no wait, so the points switch has to
        // recompute the total during the click itself.
        assertEquals("¥68.00", total.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        checkout.findViewById(R.id.btn_integral).performClick();
        assertEquals("¥48.00", total.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for the default address, which starts with the name passed to addAddress,
        // ensures the checkout has finished loading before the coupon is picked.
        waitFor(() -> ((TextView) checkout.findViewById(R.id.tv_name_phone)).getText().toString().startsWith("小明"));
        pickCoupon(checkout, 0);
        // 68 - 10, then 20 yuan of points
        waitFor(() -> "¥38.00".equals(total.getText().toString()));

        checkout.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pay dialog is the latest shown dialog, and its btn_pay_ali button sends the payment
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ali).performClick();
        // unpaid: the order list opens
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next(MyOrderActivity.class)).setup().get();
        waitFor(() -> rows(orders, R.id.viewPager) > 0);
        // The total here is 68 - 10 for the coupon, giving 58, minus 20 yuan of points, giving
        // 38.00.
        OrderListBean order = newestUnpaid();
        assertEquals("38.00", order.getMoney());
        // the cart was emptied
        assertEquals(0, (int) await(ShopAPI.getShopCartNum()).values().get(0));

        // forward only records a start on the orders screen, and next below pops it to build the
        // detail page.
        OrderDetailActivity.forward(orders, order);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next(OrderDetailActivity.class)).setup().get();
        // continuing to pay: the billing stand-in leaves it unpaid
        detail.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ali).performClick();
        // The detail page's pay tip is used as the sign that the payment reply arrived and left
        // the order unpaid.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_pay_tip)).getText().toString().equals("需付款"));
        // The newest unpaid order is still the same one, so paying again from the detail page made
        // no new order.
        assertEquals(order.getOrderId(), newestUnpaid().getOrderId());
        // The cancel tap comes close after the pay tap, so pastClickGuard is called first, as the
        // test does before each guarded tap that follows another.
        BackendRule.pastClickGuard();
        detail.findViewById(R.id.btn_cancel_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button comes from the common module's R, not the shop's.
        ShadowDialog.getLatestDialog().findViewById(com.draveno.common.R.id.btn_confirm).performClick();
        waitFor(detail::isFinishing);
        // Page 1 of list 2 no longer holds the cancelled order.
        for (OrderListBean left : await(ShopAPI.getOrderList(1, 2)).values().get(0)) {
            assertNotEquals(order.getOrderId(), left.getOrderId());
        }

        // the same two courses again: a coupon picked, the pay dialog closed, then "no coupon":
        // the order is sent without it
        CourseBean course = new CourseBean();
        for (String id : new String[]{"3011", "3903"}) {
            course.setId(id);
            await(ShopAPI.addShopCart(course));
        }
        // This time the cart opens with a plain intent, since nothing on a page was clicked to
        // start it.
        ShopCartActivity again = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        waitFor(() -> rows(again, R.id.refreshView) == 2);
        again.findViewById(R.id.btn_commit).performClick();
        ShopActivity second = Robolectric.buildActivity(ShopActivity.class, next(ShopActivity.class)).setup().get();
        TextView secondTotal = second.findViewById(R.id.tv_total_price);
        waitFor(() -> ((TextView) second.findViewById(R.id.tv_name_phone)).getText().length() > 0);
        pickCoupon(second, 0);
        waitFor(() -> "¥38.00".equals(secondTotal.getText().toString()));
        second.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the pay dialog drops this attempt without paying, so the checkout stays open
        // for another coupon choice.
        ShadowDialog.getLatestDialog().cancel();
        pickCoupon(second, 1);
        // Picking the second row, "no coupon", puts the total back to 68 - 20 = 48.00.
        waitFor(() -> "¥48.00".equals(secondTotal.getText().toString()));
        second.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ali).performClick();
        // The order list is only popped, not built. Popping keeps the recorded starts in step for
        // any later call to next.
        next(MyOrderActivity.class);
        assertEquals("48.00", newestUnpaid().getMoney());
        // Cancels every order on page 1 of the unpaid list, this flow's order included.
        cancelUnpaid();
    }

    /** opens the checkout's coupon dialog and picks a row: the usable coupon, then "no coupon" */
    static void pickCoupon(ShopActivity checkout, int i) throws InterruptedException {
        // The coupon title filling in shows that the checkout's coupon data has arrived before the
        // dialog is opened.
        waitFor(() -> ((TextView) checkout.findViewById(R.id.tv_coupon_title)).getText().length() > 0);
        checkout.findViewById(R.id.btn_coupon).performClick();
        // Idling lets the coupon DialogFragment commit and show its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-slot array lets the lambda below hand back the list it finds, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : checkout.getSupportFragmentManager().getFragments()) {
                // Only dialog fragments that are showing are searched. If several are, the last
                // one in the fragment manager's order wins.
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    list[0] = ShopScreensTest.find(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
            // The wait holds until the adapter has exactly two entries, the usable coupon and the
            // "no coupon" row, so row i exists before it is clicked.
            return list[0] != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 2;
        });
        row(list[0], i).findViewById(R.id.btn_use).performClick();
    }

    /**
     * Covers a group-buy course: its bottom bar, starting a group, the course's open groups,
     * joining an open group and the label on a full group.
     */
    @Test
    public void groupBuyShowsStartsAndJoins() throws Exception {
        loginAs("13800000001");
        CourseInsDeatailActivity page = productPage("3901");
        // the group-buy header and bottom bar
        waitFor(() -> page.findViewById(R.id.btn_group_work) != null && page.findViewById(R.id.tv_current_price) != null);
        // Only a 15.00 substring is checked, so whatever currency sign or wording the page puts
        // around the price does not matter.
        assertTrue(((TextView) page.findViewById(R.id.tv_current_price)).getText().toString().contains("15.00"));
        // two tiers: the picker opens, on the project's 3-person tier
        page.findViewById(R.id.btn_group_work).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker shows as a dialog fragment, and its commit button confirms the tier it opened
        // on.
        dialogView(page, R.id.btn_commit).performClick();
        pay(next(ShopActivity.class));
        OrderListBean started = newestUnpaid();
        // A pinkid of "0" marks an order that starts a new group rather than joining one.
        assertEquals("0", started.getPinkid());

        // the open groups of the course
        GroupWorkActivity.forward(page, "3901", 0);
        GroupWorkActivity groups = Robolectric.buildActivity(GroupWorkActivity.class, next(GroupWorkActivity.class)).setup().get();
        // The course has one open group listed.
        waitFor(() -> rows(groups, R.id.refreshView) == 1);

        // an open group is joined at its price, a full one offers to start another
        GroupWorkDetailActivity.forward(groups, "P1");
        GroupWorkDetailActivity open = Robolectric.buildActivity(GroupWorkDetailActivity.class, next(GroupWorkDetailActivity.class)).setup().get();
        TextView join = open.findViewById(R.id.btn_commit);
        waitFor(() -> "立即参团".equals(join.getText().toString()));
        join.performClick();
        pay(next(ShopActivity.class));
        // The joined group's id, P1, is stored on the new order as its pinkid.
        assertEquals("P1", newestUnpaid().getPinkid());

        GroupWorkDetailActivity.forward(groups, "P2");
        GroupWorkDetailActivity full = Robolectric.buildActivity(GroupWorkDetailActivity.class, next(GroupWorkDetailActivity.class)).setup().get();
        // Only the button label is checked for the full group P2. Nothing is bought there.
        waitFor(() -> "去开团".equals(((TextView) full.findViewById(R.id.btn_commit)).getText().toString()));
        // Cancels both group orders made above.
        cancelUnpaid();
    }

    @Test
    public void seckillWidgetShowsAndTheCourseSellsAtItsPrice() throws Exception {
        loginAs("13800000001");
        CourseInsDeatailActivity page = productPage("3902");
        // The stock view appears only once the seckill widget has been drawn.
        waitFor(() -> page.findViewById(R.id.tv_stock) != null);
        assertTrue(((TextView) page.findViewById(R.id.tv_current_price)).getText().toString().contains("9.90"));
        TextView buy = page.findViewById(R.id.btn_buy);
        // The buy button's label is compared with the seckill_now string resource, so the check
        // holds in whatever locale the resources resolve.
        waitFor(() -> page.getString(R.string.seckill_now).equals(buy.getText().toString()));
        buy.performClick();
        pay(next(ShopActivity.class));
        // 9.90, less 4 yuan of points
        assertEquals("5.90", newestUnpaid().getMoney());
        cancelUnpaid();
    }

    /**
     * Opens a package detail page for a bean with only an id and returns it once its buy button
     * exists. The duration scale it sets is a static on ValueAnimator, so it stays at zero for
     * everything that runs afterwards in the same process.
     */
    static PackgeInsDetailActivity packagePage(String id) throws Exception {
        // the page shakes a label for about a day of animation: animations end at once
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        PackgeBean bean = new PackgeBean();
        bean.setId(id);
        // The page takes its package from the "data" extra, like the course page.
        PackgeInsDetailActivity page = Robolectric.buildActivity(PackgeInsDetailActivity.class, new Intent().putExtra("data", bean)).setup().get();
        waitFor(() -> page.findViewById(R.id.btn_buy) != null);
        return page;
    }

    @Test
    public void packagePageShowsItsLearnersOpenGroupsAndDescription() throws Exception {
        loginAs("13800000001");
        PackgeInsDetailActivity page = packagePage("5201");
        View groups = page.findViewById(R.id.group_user_container);
        waitFor(() -> groups.findViewById(R.id.tv_size) != null);
        // The group area reports three people grouping, while its list adapter holds two entries.
        assertEquals("3人正在拼团", ((TextView) groups.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(2, ShopScreensTest.find(groups).getAdapter().getItemCount());
        assertEquals("0人学习", ((TextView) page.findViewById(R.id.tv_study_count)).getText().toString());
        // the description the page loads
        waitFor(() -> find(page.findViewById(R.id.web_container), WebView.class) != null
                && shadowOf(find(page.findViewById(R.id.web_container), WebView.class)).getLastLoadedUrl() != null);
        // The URL the WebView last loaded is fetched directly, because Robolectric's WebView does
        // not render a page whose text the test could read.
        String url = shadowOf(find(page.findViewById(R.id.web_container), WebView.class)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The response is decoded as UTF-8 so the Chinese text can be matched. The whole page
            // is the assertion message when the check fails.
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("两人成团，三人更优惠") && html.contains("初二数学思维·课程"));
        }
    }

    @Test
    public void aPackageLineOfTheCartReadsItsLessons() throws Exception {
        loginAs("13800000001");
        // two courses in, the first out again: the package's line comes after the other's
        CourseBean course = new CourseBean();
        for (String id : new String[]{"3011", "3903"}) {
            course.setId(id);
            await(ShopAPI.addShopCart(course));
        }
        // Deletes the first line that getShopCartData returns, leaving one course in the cart.
        await(ShopAPI.delCart(await(ShopAPI.getShopCartData()).values().get(0).get(0).getCartId()));
        PackgeInsDetailActivity page = packagePage("5001");
        View add = page.findViewById(R.id.btn_add_shop);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button turns disabled once the package is in the cart, which is what the test
        // waits for.
        waitFor(() -> !add.isEnabled());
        page.findViewById(R.id.btn_shop_cart).performClick();
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class, next(ShopCartActivity.class)).setup().get();
        waitFor(() -> rows(cart, R.id.refreshView) == 2);
        // Row 1 is the package's line, after the course that stayed in.
        View line = row(ShopScreensTest.find(cart.findViewById(R.id.refreshView)), 1);
        assertEquals("一年级全科套餐", ((TextView) line.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共3节课", ((TextView) line.findViewById(R.id.tv_lesson)).getText().toString());
        // taken out again, line by line, each deleting only itself: the other tests find the cart
        // as it was
        for (com.draveno.shop.bean.ShopCartBean left : await(ShopAPI.getShopCartData()).values().get(0)) {
            // Each cart line is deleted by its own id and each delete must report success.
            assertTrue(await(ShopAPI.delCart(left.getCartId())).values().get(0));
        }
    }

    /**
     * Logs in as a second account with a raw request instead of loginAs, so the member package is
     * checked out at the member price.
     */
    @Test
    public void aMemberBuysAMemberPackageAtTheMemberPrice() throws Exception {
        Data<JSONObject> login = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000002").put("pass", "abc888").build())).values().get(0);
        // The id and token come from the first entry of the reply's info. They are stored as the
        // logged-in session.
        CommonAppConfig.setLoginInfo(login.getInfo_0().getString("id"), login.getInfo_0().getString("token"), true);
        PackgeInsDetailActivity page = packagePage("5101");
        page.findViewById(R.id.btn_buy).performClick();
        pay(next(ShopActivity.class));
        // the member price 99.00, less 5 yuan of the member's 50 points
        assertEquals("94.00", newestUnpaid().getMoney());
        cancelUnpaid();
    }

    /**
     * A depth-first, pre-order search. It returns the root itself when it matches, the first
     * matching descendant otherwise, and null when none matches.
     */
    static <T extends View> T find(View root, Class<T> kind) {
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** gives back the points the tests' unpaid orders hold */
    static void cancelUnpaid() throws Exception {
        // Only page 1 of list 2 is cancelled, and each cancel must report success.
        for (OrderListBean order : await(ShopAPI.getOrderList(1, 2)).values().get(0)) {
            assertTrue(await(ShopAPI.cancleOrder(order.getOrderId())).values().get(0));
        }
    }

    /**
     * The address count before the test is kept as base, so rows and list positions are read
     * relative to whatever earlier tests left behind.
     */
    @Test
    public void addressesAreEditedMadeDefaultAndDeleted() throws Exception {
        loginAs("13800000001");
        int base = await(ShopAPI.getAddressList(1)).values().get(0).size();
        addAddress("小明");
        addAddress("小刚");
        // a tap makes the second the default and goes back to the checkout
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        waitFor(() -> rows(addresses, R.id.refreshView) == base + 2);
        RecyclerView list = ShopScreensTest.find(addresses.findViewById(R.id.refreshView));
        // Row base + 1 is the second address just added. Tapping it sets the default and finishes
        // the screen.
        row(list, base + 1).performClick();
        waitFor(addresses::isFinishing);
        AddressInfoBean second = await(ShopAPI.getDefaultAddress()).values().get(0);
        assertEquals("小刚", second.getName());

        MyAddressActivity again = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        waitFor(() -> rows(again, R.id.refreshView) == base + 2);
        RecyclerView rows = ShopScreensTest.find(again.findViewById(R.id.refreshView));
        BackendRule.pastClickGuard();
        // Row base is the first address added, and its edit button opens the form.
        row(rows, base).findViewById(R.id.btn_edit).performClick();
        CreateAddressActivity edit = Robolectric.buildActivity(CreateAddressActivity.class, next(CreateAddressActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.tv_name)).setText("小明明");
        // The right title button saves the form and finishes it.
        edit.findViewById(R.id.tv_right_title).performClick();
        waitFor(edit::isFinishing);
        assertEquals("小明明", await(ShopAPI.getAddressList(1)).values().get(0).get(base).getName());

        // deleting the default passes it on (the edit's tap went through the same guard)
        BackendRule.pastClickGuard();
        // Row base + 1 is the default address, and deleting it leaves base + 1 rows.
        row(rows, base + 1).findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rows(again, R.id.refreshView) == base + 1);
        // The new default is whatever address comes first in the list.
        assertEquals(await(ShopAPI.getAddressList(1)).values().get(0).get(0).getId(), await(ShopAPI.getDefaultAddress()).values().get(0).getId());

        // an address added after one before it is deleted is deleted on its own
        addAddress("小丽");
        BackendRule.pastClickGuard();
        // Deleting row base, the edited address, must move the address added just now into that
        // row, which shows that only the tapped row went.
        row(rows, base).findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "小丽".equals(((TextView) row(rows, base).findViewById(R.id.tv_name)).getText().toString()));
        // the list's own button waits for the form, and the list shows what it added
        again.findViewById(R.id.btn_add_address).performClick();
        // The add button starts the form for a result, so the list reloads only when the result is
        // delivered.
        ShadowActivity.IntentForResult form = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(CreateAddressActivity.class.getName(), form.intent.getComponent().getClassName());
        // The address is added through the API, not through the form, before the result is handed
        // back.
        addAddress("小芳");
        // RESULT_OK makes the list reload and pick up the address added above.
        shadowOf(again).receiveResult(form.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(again, R.id.refreshView) == base + 2);
        List<AddressInfoBean> left = await(ShopAPI.getAddressList(1)).values().get(0);
        assertEquals(Arrays.asList("小丽", "小芳"), Arrays.asList(left.get(base).getName(), left.get(base + 1).getName()));
        // Deletes the address added last, and the one before it stays in row base.
        assertTrue(await(ShopAPI.deleteAddress(left.get(base + 1).getId())).values().get(0));
        assertEquals("小丽", await(ShopAPI.getAddressList(1)).values().get(0).get(base).getName());
    }

    @Test
    public void couponsOfAProductAreClaimedOnItsPage() throws Exception {
        loginAs("13800000001");
        // Product 3002 has coupons offered on its page.
        CourseInsDeatailActivity page = productPage("3002");
        waitFor(() -> page.findViewById(R.id.btn_get_coupon) != null);
        page.findViewById(R.id.btn_get_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            View refresh = dialogView(page, R.id.refreshView);
            list[0] = refresh == null ? null : ShopScreensTest.find(refresh);
            // dialogView returns null until the coupon dialog shows, so the list is searched again
            // on each poll until it has data.
            return list[0] != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() > 0;
        });
        List<?> coupons = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData();
        // the two current coupons for everything (not the expired one), each with its threshold
        assertEquals(2, coupons.size());
        assertEquals("满50元可用", ((TextView) row(list[0], 0).findViewById(R.id.tv_user_price)).getText().toString());
        assertEquals("¥10", ((TextView) row(list[0], 0).findViewById(R.id.tv_coupon_price)).getText().toString());
        int i = 0;
        // Skips coupons already received. If every coupon is received, i runs past the end and get
        // throws.
        while (((CouponBean) coupons.get(i)).getIsreceive() == 1) {
            i++;
        }
        CouponBean coupon = (CouponBean) coupons.get(i);
        // Page 1 of list 1 returns counts of unused and expired coupons in its first info entry,
        // taken before the claim.
        JSONObject before = await(CouponAPI.getMyCouponList(1, 1)).values().get(0).getInfo_0();
        row(list[0], i).findViewById(R.id.btn_get).performClick();
        // The waited-on bean is the adapter's own item, so the page must update that item after
        // the claim.
        waitFor(() -> coupon.getIsreceive() == 1);
        JSONObject mine = await(CouponAPI.getMyCouponList(1, 1)).values().get(0).getInfo_0();
        // The unused plus expired count grows by exactly one, so the claim added one coupon.
        assertEquals(before.getIntValue("unuse") + before.getIntValue("expired") + 1, mine.getIntValue("unuse") + mine.getIntValue("expired"));
    }

    /**
     * Adds an address with fixed contact and location fields under the given name and fails the
     * test if the backend does not report success.
     */
    static void addAddress(String name) throws Exception {
        AddressCommitBean bean = new AddressCommitBean();
        bean.setName(name);
        bean.setPhone("13800000001");
        bean.setProvince("浙江省");
        bean.setCity("杭州市");
        bean.setArea("西湖区");
        bean.setAddress("文三路1号");
        assertTrue(await(ShopAPI.addAddress(bean)).values().get(0));
    }

    /**
     * Takes the first entry on page 1 of list 2. The tests treat it as the newest unpaid order.
     */
    static OrderListBean newestUnpaid() throws Exception {
        return await(ShopAPI.getOrderList(1, 2)).values().get(0).get(0);
    }

    /** checks out and pays through a channel: unpaid, the order list opens */
    static void pay(Intent checkout) throws Exception {
        // Builds the checkout from the intent that a buy or join click started.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, checkout).setup().get();
        // the points reply, which may take off part of the price, comes first
        waitFor(() -> ((TextView) shop.findViewById(R.id.tv_integral)).getText().length() > 0);
        // The commit opens the pay dialog, and idling lets it show.
        shop.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ali).performClick();
        // The order list is popped but never built, because callers only query orders through the
        // API.
        next(MyOrderActivity.class);
    }

    /**
     * Returns the first view with that id inside a showing dialog fragment of the activity, or
     * null while no such dialog holds it.
     */
    static View dialogView(androidx.fragment.app.FragmentActivity activity, int id) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View v = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
