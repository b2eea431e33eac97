/*
 * Drives the address and coupon screens with Robolectric against the class's test backend,
 * checking both what they show and what the API then returns. loginAs(), waitFor(), rows() and
 * find() are shared helpers, and BookScreensTest imports them. Requests complete off the main
 * thread, so a test acts on a screen and then polls with waitFor(), which idles the main looper
 * until a condition such as a row count holds. rows() finds the first RecyclerView under a view,
 * via find(), and counts its adapter's data.
 */
package com.draveno.shop;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.view.acitivty.MyCouponActivity;
import com.draveno.shop.view.actvity.CreateAddressActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address and coupon screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Stores the id and token from logging in as account; the password is the same for every test
     * account.
     */
    public static void loginAs(String account) throws Exception {
        Data<JSONObject> d = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", account).put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(d.getInfo_0().getString("id"), d.getInfo_0().getString("token"), true);
    }

    /** idles the main looper until the condition holds, at most 10 s */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper runs callbacks already posted, and the 10 ms sleep gives a
        // pending response time to arrive before the next check.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is read once more after the loop, so a timeout fails here and not in a
        // later step.
        assertTrue(condition.getAsBoolean());
    }

    public static int rows(Activity activity, int recyclerParentId) {
        View parent = activity.findViewById(recyclerParentId);
        RecyclerView list = find(parent);
        // -1 while the list or a BaseQuickAdapter is not there yet, so a waitFor on a row count
        // keeps polling and does not throw.
        if (list == null || !(list.getAdapter() instanceof BaseQuickAdapter)) {
            return -1;
        }
        // Counts the adapter's data list, so header or footer views are not included.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Depth-first search that returns the view itself or the first RecyclerView in child order,
     * and null for a null view or a tree without one.
     */
    public static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView r = find(group.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void createAnAddressAndSeeItListed() throws Exception {
        loginAs("13800000001");
        CreateAddressActivity create = Robolectric.buildActivity(CreateAddressActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.tv_name)).setText("小明");
        ((EditText) create.findViewById(R.id.tv_phone)).setText("1380000");
        ((EditText) create.findViewById(R.id.tv_detail_address)).setText("中山路1号");
        create.findViewById(R.id.btn_select_area).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        ((EditText) area.findViewById(com.draveno.common.R.id.content)).setText("江苏省 南京市 玄武区");
        area.findViewById(com.draveno.common.R.id.btn_confirm).performClick();
        assertEquals("江苏省 南京市 玄武区", ((TextView) create.findViewById(R.id.tv_area)).getText().toString());

        // a short phone number is refused before anything is sent
        create.findViewById(R.id.tv_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is still empty, so nothing was saved for the 7-digit number.
        assertTrue(await(ShopAPI.getAddressList(1)).values().get(0).isEmpty());

        ((EditText) create.findViewById(R.id.tv_phone)).setText("13800000001");
        create.findViewById(R.id.tv_right_title).performClick();
        // The screen finishes only after a save succeeds.
        waitFor(create::isFinishing);
        List<AddressInfoBean> list = await(ShopAPI.getAddressList(1)).values().get(0);
        // The listed detail area joins province, city, area and street without the spaces typed
        // into the dialog.
        assertEquals("江苏省南京市玄武区中山路1号", list.get(0).getDetailArea());
        // the first address becomes the default
        assertEquals(list.get(0).getId(), await(ShopAPI.getDefaultAddress()).values().get(0).getId());

        ActivityController<MyAddressActivity> addresses = Robolectric.buildActivity(MyAddressActivity.class).setup();
        // The address list screen shows the one saved address, found under refreshView.
        waitFor(() -> rows(addresses.get(), R.id.refreshView) == 1);
    }

    @Test
    public void myCouponsSplitUsableAndExpired() throws Exception {
        loginAs("13800000001");
        await(CouponAPI.receiveCoupon("12"));
        await(CouponAPI.receiveCoupon("13"));
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // One row shows in the list under viewPager, though two coupons were received.
        waitFor(() -> rows(activity, R.id.viewPager) == 1);
        JSONObject mine = await(CouponAPI.getMyCouponList(1, 1)).values().get(0).getInfo_0();
        assertEquals(1, mine.getIntValue("unuse"));
        // One coupon counts as unused and one as expired, which matches the single row shown.
        assertEquals(1, mine.getIntValue("expired"));
    }
}
