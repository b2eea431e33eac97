/*
 * Checks the order rules through the API classes, each test logging in first and then calling the
 * test backend that BACKEND starts for the class. create() places a course order for the goods
 * JSON, with optional points, coupon and group. inTab() looks for an order in one status tab of
 * the order list. canCoupons() counts the user's coupons usable at a given amount. The first test
 * makes an order worth 68 and follows it through a failed payment and a cancel. The second shows
 * that only a group listed as open can be joined.
 */
package com.draveno.shop;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.api.DetailApi;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.groupwork.api.GroupWorkAPI;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Course orders against the stand-in backend: coupon threshold, points deduction, the total,
 * cancelling, and the group-buy join rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderRulesTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    private static final String GOODS = "[{\"type\":0,\"typeid\":\"3001\"},{\"type\":0,\"typeid\":\"3002\"}]";

    @Before
    public void login() throws Exception {
        // Each test starts logged in, with the returned id and token stored as the login info.
        Data<JSONObject> d = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(d.getInfo_0().getString("id"), d.getInfo_0().getString("token"), true);
    }

    /**
     * isPink is 1 with a pinkId to join a group, and 0 with a null pinkId otherwise; the other
     * arguments are the same for every order.
     */
    private static Data<JSONObject> create(String goods, String integral, String couponId, int isPink, String pinkId) throws Exception {
        return await(DetailApi.getPayMessage("1", "0", 0, goods, integral, couponId, isPink, pinkId, "2")).values().get(0);
    }

    private static boolean inTab(int status, String orderId) throws Exception {
        // Only page 1 of the tab is searched, so an order further down would not be found.
        for (OrderListBean bean : await(ShopAPI.getOrderList(1, status)).values().get(0)) {
            if (orderId.equals(bean.getOrderId())) {
                return true;
            }
        }
        return false;
    }

    private static int canCoupons(double money) throws Exception {
        return await(CouponAPI.getUseCouponNum(money)).values().get(0);
    }

    @Test
    public void couponThresholdPointsAndCancel() throws Exception {
        await(CouponAPI.receiveCoupon("11"));
        await(CouponAPI.receiveCoupon("12"));
        // 满50减10 is offered from 50 on, 满200减30 not for 68
        assertEquals(0, canCoupons(49));
        assertEquals(1, canCoupons(68));
        assertFalse(create(GOODS, "", "12", 0, null).isSucc());

        // points: at most half of 68 - 10, and 200 points give at most 20 yuan
        JSONObject deduct = await(ShopAPI.getUserIntegral(GOODS, 10, "68.00")).values().get(0);
        assertEquals("20", deduct.getString("deduct_money"));
        // 300 points would be worth more than the 20 allowed, so the order is refused.
        assertFalse(create(GOODS, "300", "11", 0, null).isSucc());

        Data<JSONObject> order = create(GOODS, "200", "11", 0, null);
        assertTrue(order.getMsg(), order.isSucc());
        // 68 - 10 for the coupon - 20 for 200 points = 38.00.
        assertEquals("38.00", order.getInfo_0().getString("money"));
        String orderId = order.getInfo_0().getString("orderid");
        // Coupon 11 is used up by the order, so none is left to use at 68.
        assertEquals(0, canCoupons(68));

        // no balance to pay from: it stays unpaid
        assertFalse(await(ShopAPI.payOrder("5", orderId)).values().get(0).isSucc());
        // Tab 2 holds the order while it is unpaid.
        assertTrue(inTab(2, orderId));

        assertTrue(await(ShopAPI.cancleOrder(orderId)).values().get(0));
        assertFalse(inTab(2, orderId));
        assertTrue(inTab(3, orderId));
        // After the cancel the order sits in tab 3 only, and a second cancel returns false.
        assertFalse(await(ShopAPI.cancleOrder(orderId)).values().get(0));
        // the coupon comes back
        assertEquals(1, canCoupons(68));
    }

    @Test
    public void onlyOpenGroupsCanBeJoined() throws Exception {
        List<GroupworkBean> open = await(GroupWorkAPI.getGroupWorkList(0, "3901", 1)).values().get(0);
        assertEquals(1, open.size());
        assertEquals("P1", open.get(0).getPinkid());
        String one = "[{\"type\":0,\"typeid\":\"3901\"}]";
        // P2 and P3 are not in the open list, and each is refused with its own message: the group
        // is full, or it has ended.
        assertEquals("该团已满员", create(one, "", null, 1, "P2").getMsg());
        assertEquals("该团已结束", create(one, "", null, 1, "P3").getMsg());
        assertTrue(create(one, "", null, 1, "P1").isSucc());
    }
}
