/*
 * Walks book orders through the screens and BookAPI against the class's test backend, logged in as
 * one account. address() makes sure that account has an address and returns the first one's id.
 * checkOutWithAli() takes a book page through the commit screen to the btn_pay_ali button, and the
 * order is left unpaid. The tests then cover cancelling and deleting an order, a book's last copy,
 * and a shipped and a completed order on the detail screen. The order status counts are read
 * before and after a change, so the checks hold whatever orders the account already has.
 */
package com.draveno.shop.book;

import static com.draveno.common.server.BackendRule.await;
import static com.draveno.shop.ShopScreensTest.loginAs;
import static com.draveno.shop.ShopScreensTest.rows;
import static com.draveno.shop.ShopScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.book.adapter.BookOrderAdaper;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.ShopFlowTest;
import com.draveno.shop.ShopScreensTest;
import com.draveno.shop.book.view.activity.BookCommitOrderActivity;
import com.draveno.shop.book.view.activity.BookDetailActivity;
import com.draveno.shop.book.view.activity.BookMailActivity;
import com.draveno.shop.book.view.activity.BookOrderDetailActivity;
import com.draveno.shop.book.view.activity.MyBookOrderActivity;
import com.draveno.shop.book.view.activity.ViewLogisticsActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Book shop and book orders against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /** the user's default address, made on first use */
    private static String address() throws Exception {
        // Only page 1 is read; an empty page means there is no address yet.
        List<AddressInfoBean> list = await(ShopAPI.getAddressList(1)).values().get(0);
        if (list.isEmpty()) {
            AddressCommitBean bean = new AddressCommitBean();
            bean.setName("小明");
            bean.setPhone("13800000001");
            bean.setProvince("浙江省");
            bean.setCity("杭州市");
            bean.setArea("西湖区");
            bean.setAddress("文三路1号");
            // A failed add stops the test here rather than at list.get(0) below.
            assertTrue(await(ShopAPI.addAddress(bean)).values().get(0));
            list = await(ShopAPI.getAddressList(1)).values().get(0);
        }
        // Both tests that need an address share this one, because a later call finds the saved
        // one.
        return list.get(0).getId();
    }

    @Test
    public void fromTheBookShopToAnUnpaidOrderThatCanBeCancelledAndDeleted() throws Exception {
        loginAs("13800000001");
        address();
        // the shop lists the first category; a book opens its page, whose buy button checks out
        BookMailActivity shop = Robolectric.buildActivity(BookMailActivity.class).setup().get();
        // The first category holds two books, so two rows are shown once the load is done.
        waitFor(() -> rows(shop, R.id.viewPager) == 2);
        RecyclerView list = ShopScreensTest.find(shop.findViewById(R.id.viewPager));
        ShopFlowTest.row(list, 0).performClick();
        // The page is built from the Intent that ShopFlowTest.next returns for BookDetailActivity,
        // and the test waits until the title is filled.
        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class, ShopFlowTest.next(BookDetailActivity.class)).setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_title)).getText().length() > 0);
        checkOutWithAli(page);
        // unpaid: the buyer reports an error and the order list opens
        ShopFlowTest.next(MyBookOrderActivity.class);
        // Takes the first order in status 0 on page 1 as the one just made.
        String orderNo = await(BookAPI.getOrderList(0, 1)).values().get(0).get(0).getOrderId();
        // no balance to pay from: it stays unpaid
        assertFalse(await(BookAPI.buyContinueShoporder(orderNo, "5")).values().get(0).isSucc());

        MyBookOrderActivity orders = Robolectric.buildActivity(MyBookOrderActivity.class).setup().get();
        // The order list screen shows exactly one order under viewPager.
        waitFor(() -> rows(orders, R.id.viewPager) == 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOrderDetailActivity.class).putExtra("orderno", orderNo);
        BookOrderDetailActivity detail = Robolectric.buildActivity(BookOrderDetailActivity.class, intent).setup().get();
        // The buy button is found only once the detail screen has loaded.
        waitFor(() -> detail.findViewById(R.id.btn_buy) != null);

        OrderStatementBean before = await(BookAPI.getMyOrderStatement()).values().get(0);
        // only a cancelled or completed order may be deleted, only an unpaid one cancelled
        assertFalse(await(BookAPI.deleteOrder(orderNo)).values().get(0));
        assertTrue(await(BookAPI.cancleOrder(orderNo)).values().get(0));
        assertFalse(await(BookAPI.cancleOrder(orderNo)).values().get(0));
        assertFalse(await(BookAPI.receiveOrder(orderNo)).values().get(0));
        assertTrue(await(BookAPI.deleteOrder(orderNo)).values().get(0));
        OrderStatementBean counts = await(BookAPI.getMyOrderStatement()).values().get(0);
        assertEquals(before.getOrderCount() - 1, counts.getOrderCount());
        // Deleting the order removes it from the total, and cancelling it moves it out of the
        // unpaid count, so each count drops by one.
        assertEquals(before.getUnpaidCount() - 1, counts.getUnpaidCount());
    }

    /** from a book's page through the checkout to a payment app */
    private static void checkOutWithAli(BookDetailActivity page) throws InterruptedException {
        page.findViewById(R.id.btn_commit).performClick();
        BookCommitOrderActivity commit = Robolectric.buildActivity(BookCommitOrderActivity.class, ShopFlowTest.next(BookCommitOrderActivity.class)).setup().get();
        // The name and phone line is filled once the address has loaded, which the commit needs.
        waitFor(() -> ((TextView) commit.findViewById(R.id.tv_name_phone)).getText().length() > 0);
        commit.findViewById(R.id.btn_commit).performClick();
        // Idling shows the payment dialog, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ali).performClick();
    }

    @Test
    public void lastCopyAndAddressRules() throws Exception {
        loginAs("13800000001");
        String addr = address();
        // This first order takes B2's last copy.
        Data<JSONObject> first = await(BookAPI.buyShoporder("B2", addr, "1")).values().get(0);
        assertTrue(first.isSucc());
        // checking the sold-out book out again is refused: the order list opens, as for an unpaid order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("id", "B2");
        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_title)).getText().length() > 0);
        checkOutWithAli(page);
        ShopFlowTest.next(MyBookOrderActivity.class);
        // B2 is now refused with the out-of-stock message.
        assertEquals("库存不足", await(BookAPI.buyShoporder("B2", addr, "1")).values().get(0).getMsg());
        // Cancelling returns the copy, so the next order succeeds, and it is cancelled in turn so
        // the copy is free again.
        assertTrue(await(BookAPI.cancleOrder(first.getInfo_0().getString("orderid"))).values().get(0));
        Data<JSONObject> again = await(BookAPI.buyShoporder("B2", addr, "1")).values().get(0);
        assertTrue(again.isSucc());
        assertTrue(await(BookAPI.cancleOrder(again.getInfo_0().getString("orderid"))).values().get(0));
        // The order is also refused for B1 when the address id given is A9 rather than one
        // returned by address().
        assertFalse(await(BookAPI.buyShoporder("B1", "A9", "1")).values().get(0).isSucc());
    }

    private static BookOrderDetailActivity detail(String orderNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOrderDetailActivity.class).putExtra("orderno", orderNo);
        BookOrderDetailActivity detail = Robolectric.buildActivity(BookOrderDetailActivity.class, intent).setup().get();
        // tv_state is filled once the order has loaded, so the returned screen is ready to use.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_state)).getText().length() > 0);
        return detail;
    }

    private static void tapAndConfirm(BookOrderDetailActivity detail, int button) throws InterruptedException {
        // Each tap on a button of the detail screen comes after BackendRule.pastClickGuard, here
        // and before the logistics button.
        BackendRule.pastClickGuard();
        detail.findViewById(button).performClick();
        // Idling shows the confirm dialog before its confirm button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.draveno.common.R.id.btn_confirm).performClick();
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsReceivedACompletedOneIsDeleted() throws Exception {
        loginAs("13800000001");
        BookOrderDetailActivity shipped = detail("S1");
        // S1 is shipped and shows the text for state 2.
        assertEquals(BookOrderAdaper.stateText(2), ((TextView) shipped.findViewById(R.id.tv_state)).getText().toString());
        BackendRule.pastClickGuard();
        shipped.findViewById(R.id.btn_check_wuliu).performClick();
        Intent intent = ShopFlowTest.next(ViewLogisticsActivity.class);
        ViewLogisticsActivity logistics = Robolectric.buildActivity(ViewLogisticsActivity.class, intent).setup().get();
        TextView track = logistics.findViewById(R.id.tv_logistics);
        waitFor(() -> track.getText().length() > 0);
        assertEquals("S1", ((TextView) logistics.findViewById(R.id.tv_order_id)).getText().toString());
        // The track has three lines, one per entry, and the last line is the latest entry.
        assertEquals(3, track.getText().toString().split("\n").length);
        assertTrue(track.getText().toString().endsWith("2026-12-03 14:10  派送中"));

        tapAndConfirm(shipped, R.id.btn_take_goods);
        // Confirming the receive moves S1 to the text for state 3 on the same screen.
        waitFor(() -> ((TextView) shipped.findViewById(R.id.tv_state)).getText().toString().equals(BookOrderAdaper.stateText(3)));

        BookOrderDetailActivity completed = detail("S2");
        tapAndConfirm(completed, R.id.btn_delete);
        // After a confirmed delete the completed order's screen finishes.
        waitFor(completed::isFinishing);
        // S2 is no longer in page 1 of the list for status 3.
        assertFalse(await(BookAPI.getOrderList(3, 1)).values().get(0).stream().anyMatch(o -> "S2".equals(o.getOrderId())));
    }
}
