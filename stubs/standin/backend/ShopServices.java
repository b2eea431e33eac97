// Part of the stand-in backend (see Backend.java): the shop's services, with their data in
// data-shop.json: cart, addresses, course orders (with coupon and points), my coupons, books and
// book orders, group-buys ("Pink"). No payment provider is behind it: an order is only paid when
// its total is 0.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ShopServices {

    /** seconds an unpaid course order may wait before it is cancelled */
    static final int PAY_SECONDS = 30 * 60;
    /** points per yuan of deduction */
    static final int POINTS_PER_YUAN = 10;

    private static final String UNPAID = "未支付：此环境不提供支付";

    private final Services s;

    private ShopServices(Services s) {
        this.s = s;
    }

    static void register(Services s) {
        s.store.merge("data-shop.json");
        DetailServices.startSeckills(s);
        ShopServices d = new ShopServices(s);
        s.put("Cart.GetList", d::cartList);
        s.put("Cart.Update", d::cartUpdate);
        s.put("Cart.Del", d::cartDel);
        s.put("Cart.GetNums", r -> user(r) == null ? Services.Reply.expired() : Services.Reply.one(nums(cart(user(r)).size())));
        s.put("Cart.GetDeduct", d::getDeduct);
        s.put("Addr.GetList", d::addrList);
        s.put("Addr.GetDefault", d::addrDefault);
        s.put("Addr.SetAddr", r -> d.saveAddr(r, false));
        s.put("Addr.UpAddr", r -> d.saveAddr(r, true));
        s.put("Addr.SetDefault", d::addrSetDefault);
        s.put("Addr.DelAddr", d::addrDel);
        // supersedes DetailServices' Orders.Create: also takes coupon, points, group-buy and cart
        s.put("Orders.Create", d::createOrder);
        s.put("Orders.GetList", d::orderList);
        s.put("Orders.Cancel", d::cancelOrder);
        // supersede Services' Orders.Pay / Shoporders.Pay: an unpaid order's pay parameters
        s.put("Orders.Pay", r -> d.payOrder(r, "orders", "orderid"));
        s.put("Shoporders.Pay", r -> d.payOrder(r, "shoporders", "orderno"));
        s.put("Coupon.GetMyList", d::myCoupons);
        s.put("Coupon.GetCanList", d::canCoupons);
        s.put("Shop.GetCat", r -> Services.Reply.list(s.filter("bookCats", c -> true)));
        s.put("Shop.GetList", d::bookList);
        s.put("Shop.GetDetail", d::bookDetail);
        s.put("Shoporders.Create", d::createShopOrder);
        s.put("Shoporders.GetList", d::shopOrderList);
        s.put("Shoporders.GetNums", d::shopOrderNums);
        s.put("Shoporders.GetDetail", r -> d.withShopOrder(r, o -> Services.Reply.one(d.shopOrderJson(o))));
        s.put("Shoporders.GetExpress", r -> d.withShopOrder(r, o -> Services.Reply.list(express(o))));
        s.put("Shoporders.Cancel", r -> d.withShopOrder(r, o -> d.moveShopOrder(o, 0, -1, "订单已取消", "只能取消待付款的订单")));
        s.put("Shoporders.Receive", r -> d.withShopOrder(r, o -> d.moveShopOrder(o, 2, 3, "已确认收货", "订单不是待收货状态")));
        s.put("order/del", d::deleteShopOrder);
        s.put("order/comment", d::commentShopOrder);
        s.put("collect/del", d::deleteCollect);
        s.put("Pink.GetPinkList", d::pinkList);
        s.put("Pink.GetPinkInfo", d::pinkInfo);
    }

    // ---- cart (user.cart entries {id, type 0 course / 1 package, typeid}, written by Cart.Add)

    private Services.Reply cartList(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONArray list = new JSONArray();
        for (Object o : cart(user)) {
            JSONObject c = (JSONObject) o;
            JSONObject item = goods(c.getIntValue("type"), c.getString("typeid"));
            if (item == null) {
                continue;
            }
            if (c.getIntValue("type") == 1 && !item.containsKey("payMoney")) {
                // a package line shows what the user pays
                item.put("payMoney", memberPrice(user, item).toPlainString());
            }
            item.put("cartid", c.getString("id"));
            item.put("isselect", c.containsKey("isselect") ? c.getIntValue("isselect") : 1);
            list.add(item);
        }
        JSONObject info = new JSONObject();
        info.put("list", list);
        return Services.Reply.one(info);
    }

    private Services.Reply cartUpdate(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        List<String> ids = ids(r.get("cartid"));
        int select = r.getInt("isselect", 0) == 1 ? 1 : 0;
        int n = 0;
        for (Object o : cart(user)) {
            JSONObject c = (JSONObject) o;
            if (ids.contains(c.getString("id"))) {
                c.put("isselect", select);
                n++;
            }
        }
        return n == 0 ? Services.Reply.fail(1, "购物车中没有该商品") : Services.Reply.ok("");
    }

    private Services.Reply cartDel(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        List<String> ids = ids(r.get("cartid"));
        boolean removed = cart(user).removeIf(o -> ids.contains(((JSONObject) o).getString("id")));
        return removed ? Services.Reply.ok("删除成功") : Services.Reply.fail(1, "购物车中没有该商品");
    }

    /**
     * Points the user may use on money (less the coupon's discount): at most half of it, in whole
     * yuan, and no more than the points held.
     */
    private Services.Reply getDeduct(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        BigDecimal rest = money(r.get("money")).subtract(money(r.get("discount"))).max(BigDecimal.ZERO);
        int yuan = deductYuan(points(user), rest);
        JSONObject info = new JSONObject();
        info.put("deduct_money", String.valueOf(yuan));
        info.put("deduct_integral", String.valueOf(yuan * POINTS_PER_YUAN));
        return Services.Reply.one(info);
    }

    static int deductYuan(int points, BigDecimal money) {
        int half = money.divide(BigDecimal.valueOf(2), 0, RoundingMode.DOWN).intValue();
        return Math.max(0, Math.min(points / POINTS_PER_YUAN, half));
    }

    // ---- addresses

    private Services.Reply addrList(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        return Services.Reply.list(Services.page(r, addresses(user)));
    }

    private Services.Reply addrDefault(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        for (JSONObject a : addresses(user)) {
            if (a.getIntValue("isdefault") == 1) {
                return Services.Reply.one(a);
            }
        }
        return Services.Reply.list(new ArrayList<>());
    }

    private Services.Reply saveAddr(Services.Req r, boolean update) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        for (String k : Arrays.asList("name", "province", "city", "area", "addr")) {
            if (empty(r.get(k))) {
                return Services.Reply.fail(1, "请填写完整的地址信息");
            }
        }
        if (r.get("mobile") == null || !r.get("mobile").matches("1\\d{10}")) {
            return Services.Reply.fail(1, "手机号格式不正确");
        }
        JSONObject a;
        if (update) {
            a = ownAddress(user, r.get("addrid"));
            if (a == null) {
                return Services.Reply.fail(1, "地址不存在");
            }
        } else {
            a = new JSONObject();
            a.put("id", nextId("addresses", "id", "A"));
            a.put("uid", user.getString("id"));
            a.put("isdefault", addresses(user).isEmpty() ? 1 : 0);
            s.store.list("addresses").add(a);
        }
        for (String k : Arrays.asList("name", "mobile", "province", "city", "area", "addr")) {
            a.put(k, r.get(k));
        }
        return Services.Reply.ok("保存成功");
    }

    private Services.Reply addrSetDefault(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject a = ownAddress(user, r.get("addrid"));
        if (a == null) {
            return Services.Reply.fail(1, "地址不存在");
        }
        for (JSONObject other : addresses(user)) {
            other.put("isdefault", other == a ? 1 : 0);
        }
        return Services.Reply.ok("");
    }

    /**
     * Deleting the default makes the next address the default.
     */
    private Services.Reply addrDel(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject a = ownAddress(user, r.get("addrid"));
        if (a == null) {
            return Services.Reply.fail(1, "地址不存在");
        }
        s.store.list("addresses").remove(a);
        List<JSONObject> rest = addresses(user);
        if (a.getIntValue("isdefault") == 1 && !rest.isEmpty()) {
            rest.get(0).put("isdefault", 1);
        }
        return Services.Reply.ok("删除成功");
    }

    // ---- course orders

    /**
     * Goods [{type 0 course / 1 package, typeid}], an address when a material item is in it, a
     * coupon the user holds and whose threshold the goods reach, points ("integral") and a
     * group-buy (ispink, pinkid "0" to start one, pinknums). A total of 0 is paid at once; else the
     * order waits unpaid, holding the coupon and points until it is cancelled.
     */
    private Services.Reply createOrder(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONArray goods;
        try {
            goods = JSON.parseArray(r.get("goods"));
        } catch (RuntimeException e) {
            goods = null;
        }
        if (goods == null || goods.isEmpty()) {
            return Services.Reply.fail(1, "请选择商品");
        }
        boolean pink = r.getInt("ispink", 0) == 1;
        BigDecimal total = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        boolean material = false;
        for (Object o : goods) {
            JSONObject g = (JSONObject) o;
            int type = g.getIntValue("type");
            JSONObject item = goods(type, g.getString("typeid"));
            if (item == null) {
                return Services.Reply.fail(1, "商品不存在");
            }
            if (item.getIntValue("paytype") == 2) {
                return Services.Reply.fail(1, "该课程需输入密码");
            }
            if (bought(user, item.getString("id"))) {
                return Services.Reply.fail(1, "已购买过该课程");
            }
            material |= item.getIntValue("isMaterial") == 1;
            BigDecimal price = pink ? pinkPrice(item, r.get("pinknums")) : memberPrice(user, item);
            JSONObject line = new JSONObject();
            // a seckill under way sells at its price while its stock lasts
            JSONObject stored = s.store.find(type == 1 ? "packs" : "courses", item.getString("id"));
            if (!pink && g.getIntValue("isseckill") == 1 && DetailServices.seckillOn(stored)) {
                price = money(stored.getJSONObject("seckill").getString("price"));
                line.put("seckill", true);
            }
            total = total.add(price);
            line.put("type", type);
            line.put("typeid", item.getString("id"));
            line.put("price", price.toPlainString());
            items.add(line);
        }
        JSONObject address = null;
        if (material) {
            address = ownAddress(user, r.get("addressid"));
            if (address == null) {
                return Services.Reply.fail(1, "请选择收货地址");
            }
        }
        String pinkId = null;
        if (pink) {
            pinkId = empty(r.get("pinkid")) ? "0" : r.get("pinkid");
            if (!"0".equals(pinkId)) {
                String refused = joinRefused(user, s.store.find("pinks", pinkId));
                if (refused != null) {
                    return Services.Reply.fail(1, refused);
                }
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        String couponId = r.get("couponid");
        if (!empty(couponId) && !"-1".equals(couponId)) {
            JSONObject c = s.store.find("coupons", couponId);
            if (c == null || !usable(user, c)) {
                return Services.Reply.fail(1, "优惠券不可用");
            }
            if (total.compareTo(money(c.getString("condition"))) < 0) {
                return Services.Reply.fail(1, "未达到优惠券的使用门槛");
            }
            discount = money(c.getString("money")).min(total);
            usedCoupons(user).add(couponId);
        } else {
            couponId = null;
        }
        int integral = 0;
        BigDecimal deduct = BigDecimal.ZERO;
        if (!empty(r.get("integral"))) {
            integral = r.getInt("integral", -1);
            int yuan = integral / POINTS_PER_YUAN;
            if (integral < 0 || integral % POINTS_PER_YUAN != 0 || yuan > deductYuan(points(user), total.subtract(discount))) {
                if (couponId != null) {
                    usedCoupons(user).remove(couponId);
                }
                return Services.Reply.fail(1, "积分抵扣超出可用额度");
            }
            deduct = BigDecimal.valueOf(yuan);
            setPoints(user, points(user) - integral);
        }
        for (Object l : items) {
            seckillStock((JSONObject) l, -1);
        }
        BigDecimal pay = total.subtract(discount).subtract(deduct).max(BigDecimal.ZERO);
        JSONObject order = new JSONObject();
        order.put("orderid", nextId("orders", "orderid", "D"));
        order.put("uid", user.getString("id"));
        order.put("items", items);
        order.put("money_total", total.toPlainString());
        order.put("money_discount", discount.add(deduct).toPlainString());
        order.put("money", pay.toPlainString());
        order.put("couponid", couponId);
        order.put("integral", integral);
        order.put("addrid", address == null ? "0" : address.getString("id"));
        order.put("pinkid", pinkId == null ? "0" : pinkId);
        order.put("pinknums", r.get("pinknums"));
        order.put("add_time", now());
        order.put("created", System.currentTimeMillis() / 1000);
        order.put("status", 0);
        s.store.list("orders").add(order);
        if (r.getInt("method", 0) == 1) {
            // bought from the cart: those lines leave it
            cart(user).removeIf(o -> {
                JSONObject c = (JSONObject) o;
                for (Object l : items) {
                    if (((JSONObject) l).getString("typeid").equals(c.getString("typeid"))) {
                        return true;
                    }
                }
                return false;
            });
        }
        if (pay.signum() == 0) {
            paid(order);
            return Services.Reply.ok("购买成功");
        }
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        String payId = r.get("payid");
        if (payId == null || "0".equals(payId) || "5".equals(payId)) {
            return new Services.Reply(1, UNPAID, Services.info(info));
        }
        return Services.Reply.one(info);
    }

    /**
     * status 0 all, 1 paid, 2 unpaid, 3 cancelled
     */
    private Services.Reply orderList(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        int want = new int[]{Integer.MIN_VALUE, 1, 0, -1}[Math.max(0, Math.min(3, r.getInt("status", 0)))];
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.store.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (!user.getString("id").equals(order.getString("uid")) || order.getJSONArray("items") == null) {
                continue;
            }
            expire(order);
            if (want == Integer.MIN_VALUE || order.getIntValue("status") == want) {
                out.add(0, orderJson(order));
            }
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private Services.Reply cancelOrder(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject order = findOrder("orders", "orderid", r.get("orderno"), user);
        if (order == null) {
            return Services.Reply.fail(1, "订单不存在");
        }
        expire(order);
        if (order.getIntValue("status") != 0) {
            return Services.Reply.fail(1, "只能取消待支付的订单");
        }
        cancel(order);
        return Services.Reply.ok("订单已取消");
    }

    /**
     * Paying an unpaid order again: the balance (pay id 0 or 5) is refused, any other channel gets
     * the order's pay parameters, which the app hands to the channel (no provider: it stays unpaid).
     */
    private Services.Reply payOrder(Services.Req r, String list, String key) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject order = findOrder(list, key, r.get("orderno"), user);
        if (order == null || order.getBooleanValue("deleted")) {
            return Services.Reply.fail(1, "订单不存在");
        }
        if ("orders".equals(list)) {
            expire(order);
        }
        if (order.getIntValue("status") != 0) {
            return Services.Reply.fail(1, "订单不是待付款状态");
        }
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString(key));
        info.put("money", order.getString("money"));
        String payId = r.get("payid");
        if (payId == null || "0".equals(payId) || "5".equals(payId)) {
            return new Services.Reply(1, UNPAID, Services.info(info));
        }
        return Services.Reply.one(info);
    }

    /** an unpaid order past its pay time is cancelled */
    private void expire(JSONObject order) {
        if (order.getIntValue("status") == 0 && order.containsKey("created")
                && System.currentTimeMillis() / 1000 - order.getLongValue("created") >= PAY_SECONDS) {
            cancel(order);
        }
    }

    private void seckillStock(JSONObject line, int change) {
        if (line.getBooleanValue("seckill")) {
            JSONObject seckill = s.store.find(line.getIntValue("type") == 1 ? "packs" : "courses", line.getString("typeid")).getJSONObject("seckill");
            seckill.put("nums", seckill.getIntValue("nums") + change);
        }
    }

    private void cancel(JSONObject order) {
        order.put("status", -1);
        for (Object l : order.getJSONArray("items")) {
            seckillStock((JSONObject) l, 1);
        }
        JSONObject user = s.store.find("users", order.getString("uid"));
        if (order.getString("couponid") != null) {
            usedCoupons(user).remove(order.getString("couponid"));
        }
        setPoints(user, points(user) + order.getIntValue("integral"));
    }

    private JSONObject orderJson(JSONObject order) {
        JSONObject o = new JSONObject();
        o.put("id", order.getString("orderid"));
        o.put("orderno", order.getString("orderid"));
        JSONArray goods = new JSONArray();
        for (Object l : order.getJSONArray("items")) {
            JSONObject line = (JSONObject) l;
            JSONObject item = goods(line.getIntValue("type"), line.getString("typeid"));
            if (item != null) {
                item.put("paymoney", line.getString("price"));
                goods.add(item);
            }
        }
        o.put("goods", goods);
        o.put("money", order.getString("money"));
        o.put("money_total", order.getString("money_total"));
        o.put("money_discount", order.getString("money_discount"));
        o.put("status", order.getIntValue("status"));
        o.put("add_time", order.getString("add_time"));
        o.put("pinkid", order.getString("pinkid"));
        o.put("showpink", "0".equals(order.getString("pinkid")) ? 0 : 1);
        long left = PAY_SECONDS - (System.currentTimeMillis() / 1000 - order.getLongValue("created"));
        o.put("paytime", order.getIntValue("status") == 0 ? Math.max(0, left) : 0);
        return o;
    }

    private void paid(JSONObject order) {
        paid(s.store, order);
    }

    /** the order's items become the user's; a group-buy order starts or joins its group */
    private static void paid(Store store, JSONObject order) {
        order.put("status", 1);
        JSONObject user = store.find("users", order.getString("uid"));
        if (user.getJSONArray("bought") == null) {
            user.put("bought", new JSONArray());
        }
        for (Object l : order.getJSONArray("items")) {
            String id = ((JSONObject) l).getString("typeid");
            if (!user.getJSONArray("bought").contains(id)) {
                user.getJSONArray("bought").add(id);
            }
        }
        String pinkId = order.getString("pinkid");
        if (pinkId == null || pinkId.isEmpty()) {
            return;
        }
        JSONObject line = order.getJSONArray("items").getJSONObject(0);
        if ("0".equals(pinkId)) {
            JSONObject g = new JSONObject();
            g.put("id", "P" + (store.list("pinks").size() + 1));
            g.put("uid", user.getString("id"));
            g.put("type", line.getIntValue("type"));
            g.put("typeid", line.getString("typeid"));
            g.put("nums_total", Math.max(2, parseInt(order.getString("pinknums"), 2)));
            g.put("money", line.getString("price"));
            g.put("endtime", System.currentTimeMillis() / 1000 + 24 * 3600);
            JSONArray users = new JSONArray();
            users.add(user.getString("id"));
            g.put("users", users);
            store.list("pinks").add(g);
            order.put("pinkid", g.getString("id"));
        } else {
            JSONObject g = store.find("pinks", pinkId);
            if (g != null && pinkStatus(g) == 1 && !g.getJSONArray("users").contains(user.getString("id"))) {
                g.getJSONArray("users").add(user.getString("id"));
            }
        }
    }

    // ---- my coupons (user.coupons: taken; user.usedCoupons: held by an order)

    /** type 1 usable, 2 expired or used */
    private Services.Reply myCoupons(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        List<JSONObject> unused = new ArrayList<>();
        List<JSONObject> expired = new ArrayList<>();
        for (JSONObject c : taken(user)) {
            (usable(user, c) ? unused : expired).add(couponJson(c));
        }
        JSONObject info = new JSONObject();
        info.put("unuse", unused.size());
        info.put("expired", expired.size());
        info.put("list", Services.page(r, r.getInt("type", 1) == 2 ? expired : unused));
        return Services.Reply.one(info);
    }

    /** type 1 those whose threshold money reaches, 2 the others */
    private Services.Reply canCoupons(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        BigDecimal money = money(r.get("money"));
        List<JSONObject> can = new ArrayList<>();
        List<JSONObject> cannot = new ArrayList<>();
        for (JSONObject c : taken(user)) {
            boolean ok = usable(user, c) && money.compareTo(money(c.getString("condition"))) >= 0;
            JSONObject item = couponJson(c);
            item.put("status", ok ? 1 : 2);
            (ok ? can : cannot).add(item);
        }
        JSONObject info = new JSONObject();
        info.put("cannums", can.size());
        info.put("unnums", cannot.size());
        info.put("list", Services.page(r, r.getInt("type", 1) == 2 ? cannot : can));
        return Services.Reply.one(info);
    }

    private List<JSONObject> taken(JSONObject user) {
        JSONArray ids = user.getJSONArray("coupons");
        return s.filter("coupons", c -> ids != null && ids.contains(c.getString("id")));
    }

    private boolean usable(JSONObject user, JSONObject c) {
        JSONArray ids = user.getJSONArray("coupons");
        return ids != null && ids.contains(c.getString("id")) && !usedCoupons(user).contains(c.getString("id")) && current(c);
    }

    /** the coupon has not expired */
    static boolean current(JSONObject c) {
        return c.getString("endtime") == null || c.getString("endtime").compareTo(today()) >= 0;
    }

    /**
     * The app's coupon, as every coupon service gives it: a cash coupon (type 1) of "limit" yuan
     * from "limitVal" on.
     */
    static JSONObject couponJson(JSONObject c) {
        JSONObject o = new JSONObject();
        o.put("id", c.getString("id"));
        o.put("title", c.getString("title"));
        o.put("type", 1);
        o.put("limit", c.getString("money"));
        BigDecimal condition = money(c.getString("condition"));
        o.put("limitType", condition.signum() > 0 ? 1 : 0);
        o.put("limitVal", c.getString("condition"));
        o.put("isall", c.getIntValue("isall"));
        o.put("endTime", c.getString("endtime"));
        o.put("discount", c.getString("money"));
        o.put("text", c.getString("title"));
        return o;
    }

    // ---- books

    private Services.Reply bookList(Services.Req r) {
        String cat = r.get("catid");
        return Services.Reply.list(Services.page(r, s.filter("books", b -> empty(cat) || "0".equals(cat) || cat.equals(b.getString("catid")))));
    }

    private Services.Reply bookDetail(Services.Req r) {
        JSONObject b = s.store.find("books", r.get("id"));
        return b == null ? Services.Reply.fail(1, "商品不存在") : Services.Reply.one(b);
    }

    /**
     * A book order to the user's address; it waits unpaid (status 0).
     */
    private Services.Reply createShopOrder(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject book = s.store.find("books", r.get("shopid"));
        if (book == null) {
            return Services.Reply.fail(1, "商品不存在");
        }
        if (book.getIntValue("stock") <= 0) {
            return Services.Reply.fail(1, "库存不足");
        }
        JSONObject address = ownAddress(user, r.get("addrid"));
        if (address == null) {
            return Services.Reply.fail(1, "请选择收货地址");
        }
        book.put("stock", book.getIntValue("stock") - 1);
        JSONObject order = new JSONObject();
        order.put("orderno", nextId("shoporders", "orderno", "S"));
        order.put("uid", user.getString("id"));
        order.put("shopid", book.getString("id"));
        order.put("shopname", book.getString("name"));
        order.put("thumb", book.getString("thumb"));
        order.put("money", book.getString("price"));
        order.put("addr", address.getString("name") + " " + address.getString("mobile") + " "
                + address.getString("province") + address.getString("city") + address.getString("area") + address.getString("addr"));
        order.put("add_time", now());
        order.put("status", 0);
        order.put("express", new JSONArray());
        s.store.list("shoporders").add(order);
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderno"));
        info.put("money", order.getString("money"));
        boolean wallet = "0".equals(r.get("payid")) || "5".equals(r.get("payid"));
        return new Services.Reply(wallet ? 1 : 0, wallet ? UNPAID : "", Services.info(info));
    }

    /** status 0 unpaid, 1 to ship, 2 to receive, 3 done */
    private Services.Reply shopOrderList(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        int status = r.getInt("status", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : shopOrders(user)) {
            if (o.getIntValue("status") == status) {
                out.add(0, shopOrderJson(o));
            }
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private Services.Reply shopOrderNums(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        int[] counts = new int[4];
        BigDecimal sum = BigDecimal.ZERO;
        List<JSONObject> orders = shopOrders(user);
        for (JSONObject o : orders) {
            int st = o.getIntValue("status");
            if (st >= 0 && st < 4) {
                counts[st]++;
            }
            if (st >= 1) {
                sum = sum.add(money(o.getString("money")));
            }
        }
        JSONObject info = new JSONObject();
        info.put("orderCount", orders.size());
        info.put("sumPrice", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        info.put("unpaidCount", counts[0]);
        info.put("unShippedCount", counts[1]);
        info.put("receivedCount", counts[2]);
        info.put("completeCount", counts[3]);
        return Services.Reply.one(info);
    }

    private Services.Reply withShopOrder(Services.Req r, java.util.function.Function<JSONObject, Services.Reply> f) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject order = findOrder("shoporders", "orderno", r.get("orderno"), user);
        return order == null || order.getBooleanValue("deleted") ? Services.Reply.fail(1, "订单不存在") : f.apply(order);
    }

    private Services.Reply moveShopOrder(JSONObject order, int from, int to, String ok, String refused) {
        if (order.getIntValue("status") != from) {
            return Services.Reply.fail(1, refused);
        }
        order.put("status", to);
        if (to == -1) {
            JSONObject book = s.store.find("books", order.getString("shopid"));
            if (book != null) {
                book.put("stock", book.getIntValue("stock") + 1);
            }
        }
        return Services.Reply.ok(ok);
    }

    /** only a cancelled or completed order may be deleted */
    private Services.Reply deleteShopOrder(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject order = findOrder("shoporders", "orderno", r.get("uni"), user);
        if (order == null || order.getBooleanValue("deleted")) {
            return Services.Reply.fail(1, "订单不存在");
        }
        int st = order.getIntValue("status");
        if (st != -1 && st != 3) {
            return Services.Reply.fail(1, "该订单不能删除");
        }
        order.put("deleted", true);
        return Services.Reply.ok("删除成功");
    }

    private Services.Reply commentShopOrder(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject order = findOrder("shoporders", "orderno", r.get("orderno") != null ? r.get("orderno") : r.get("uni"), user);
        if (order == null || order.getIntValue("status") != 3) {
            return Services.Reply.fail(1, "只能评价已完成的订单");
        }
        order.put("comment", r.get("content"));
        return Services.Reply.ok("评价成功");
    }

    private Services.Reply deleteCollect(Services.Req r) {
        JSONObject user = user(r);
        if (user == null) {
            return Services.Reply.expired();
        }
        boolean removed = s.store.list("collects").removeIf(o -> {
            JSONObject c = (JSONObject) o;
            return user.getString("id").equals(c.getString("uid")) && String.valueOf(r.get("id")).equals(c.getString("id"))
                    && String.valueOf(r.get("category")).equals(c.getString("category"));
        });
        return removed ? Services.Reply.ok("已取消收藏") : Services.Reply.fail(1, "未收藏");
    }

    private List<JSONObject> shopOrders(JSONObject user) {
        return s.filter("shoporders", o -> user.getString("id").equals(o.getString("uid")) && !o.getBooleanValue("deleted"));
    }

    private JSONObject shopOrderJson(JSONObject order) {
        JSONObject o = (JSONObject) order.clone();
        o.remove("express");
        return o;
    }

    private static JSONArray express(JSONObject order) {
        return order.getJSONArray("express") == null ? new JSONArray() : order.getJSONArray("express");
    }

    // ---- group-buy ("pinks": {id, uid, type, typeid, nums_total, money, endtime, users})

    private Services.Reply pinkList(Services.Req r) {
        int type = r.getInt("type", 0);
        String typeId = r.get("typeid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : s.filter("pinks", g -> g.getIntValue("type") == type && String.valueOf(typeId).equals(g.getString("typeid")))) {
            if (pinkStatus(g) == 1) {
                out.add(pinkJson(g));
            }
        }
        return Services.Reply.list(Services.page(r, out));
    }

    /**
     * One group as its viewer sees it: status 2 in it and open, 4 open to join, 3 in it and full,
     * 5 full, 1 in it and ended unfilled, 6 ended.
     */
    private Services.Reply pinkInfo(Services.Req r) {
        JSONObject g = s.store.find("pinks", r.get("pinkid"));
        if (g == null) {
            return Services.Reply.fail(1, "拼团不存在");
        }
        JSONObject user = user(r);
        boolean in = user != null && g.getJSONArray("users").contains(user.getString("id"));
        int st = pinkStatus(g);
        JSONObject o = pinkJson(g);
        o.put("status", st == 1 ? (in ? 2 : 4) : st == 2 ? (in ? 3 : 5) : (in ? 1 : 6));
        return Services.Reply.one(o);
    }

    /**
     * The open groups of a course (type 0) or package (type 1) on its detail page: pinkNum and
     * extra.pink_nums the people in them, extra.pink_list the groups.
     */
    static void putOpenGroups(Services s, JSONObject item, int type) {
        ShopServices d = new ShopServices(s);
        JSONArray groups = new JSONArray();
        int people = 0;
        for (JSONObject g : s.filter("pinks", g -> g.getIntValue("type") == type && item.getString("id").equals(g.getString("typeid")))) {
            if (pinkStatus(g) == 1) {
                groups.add(d.pinkJson(g));
                people += g.getJSONArray("users").size();
            }
        }
        JSONObject extra = item.getJSONObject("extra") == null ? new JSONObject() : (JSONObject) item.getJSONObject("extra").clone();
        extra.put("pink_nums", people);
        extra.put("pink_list", groups);
        item.put("extra", extra);
        item.put("pinkNum", people);
    }

    /** 1 open, 2 full (succeeded), 4 time ran out before it filled (refunded) */
    static int pinkStatus(JSONObject g) {
        if (g.getJSONArray("users").size() >= g.getIntValue("nums_total")) {
            return 2;
        }
        return System.currentTimeMillis() / 1000 >= g.getLongValue("endtime") ? 4 : 1;
    }

    private String joinRefused(JSONObject user, JSONObject g) {
        if (g == null) {
            return "拼团不存在";
        }
        if (g.getJSONArray("users").contains(user.getString("id"))) {
            return "您已在该团中";
        }
        int st = pinkStatus(g);
        return st == 2 ? "该团已满员" : st == 4 ? "该团已结束" : null;
    }

    private JSONObject pinkJson(JSONObject g) {
        JSONObject o = new JSONObject();
        JSONObject owner = s.store.find("users", g.getString("uid"));
        o.put("id", g.getString("id"));
        o.put("pinkid", g.getString("id"));
        o.put("uid", g.getString("uid"));
        o.put("user_nickname", owner == null ? "" : owner.getString("user_nicename"));
        o.put("avatar", owner == null ? "" : owner.getString("avatar"));
        o.put("status", pinkStatus(g));
        int total = g.getIntValue("nums_total");
        int in = g.getJSONArray("users").size();
        o.put("nums_total", total);
        o.put("groupUserNum", in);
        o.put("nums_no", String.valueOf(Math.max(0, total - in)));
        o.put("length", Math.max(0, g.getLongValue("endtime") - System.currentTimeMillis() / 1000));
        o.put("money", g.getString("money"));
        o.put("minNum", total);
        // 1 a package, as the group detail screen reads it
        o.put("ctype", g.getIntValue("type") == 1 ? 1 : 0);
        JSONArray users = new JSONArray();
        for (Object id : g.getJSONArray("users")) {
            JSONObject u = s.store.find("users", (String) id);
            if (u != null) {
                JSONObject pu = new JSONObject();
                pu.put("id", u.getString("id"));
                pu.put("user_nicename", u.getString("user_nicename"));
                pu.put("avatar", u.getString("avatar"));
                users.add(pu);
            }
        }
        o.put("userlist", users);
        o.put("cinfo", goods(g.getIntValue("type"), g.getString("typeid")));
        return o;
    }

    // ---- helpers

    private static JSONObject user(Services.Req r) {
        return r.user();
    }

    private static JSONArray cart(JSONObject user) {
        if (user.getJSONArray("cart") == null) {
            user.put("cart", new JSONArray());
        }
        return user.getJSONArray("cart");
    }

    private static JSONObject nums(int n) {
        JSONObject o = new JSONObject();
        o.put("nums", n);
        return o;
    }

    /**
     * A course (type 0) or package (type 1) as the app's project, with its projectType; a course
     * with its teacher and its lessons as its detail page gives them.
     */
    private JSONObject goods(int type, String id) {
        JSONObject item = s.store.find(type == 1 ? "packs" : "courses", id);
        if (item == null) {
            return null;
        }
        JSONObject o = (JSONObject) item.clone();
        if (type == 1) {
            o.put("projectType", 5);
        } else {
            if (!o.containsKey("projectType")) {
                o.put("projectType", o.getIntValue("sort") == 2 ? 2 : 1);
            }
            o.put("lecturerBean", s.lecturers(item));
            o.put("lesson", item.getIntValue("lessons") + "课时");
        }
        DetailServices.putSeckill(o, item);
        return o;
    }

    /**
     * What the user (null: a guest) pays for the item: members get isShowVip 2 items free and pay
     * the member price (vipMoney) of isShowVip 1 items.
     */
    static BigDecimal memberPrice(JSONObject user, JSONObject item) {
        if (DetailServices.vipFree(user, item)) {
            return BigDecimal.ZERO;
        }
        if (user != null && user.getIntValue("vip") > 0 && item.getIntValue("isShowVip") == 1 && !empty(item.getString("vipMoney"))) {
            return money(item.getString("vipMoney"));
        }
        return money(item.getString("price"));
    }

    private static BigDecimal pinkPrice(JSONObject item, String nums) {
        JSONArray tiers = item.getJSONArray("pink_price");
        if (tiers != null) {
            for (Object t : tiers) {
                JSONObject tier = (JSONObject) t;
                if (String.valueOf(nums).equals(tier.getString("num"))) {
                    return money(tier.getString("price"));
                }
            }
        }
        return money(item.getString("price"));
    }

    private List<JSONObject> addresses(JSONObject user) {
        return s.filter("addresses", a -> user.getString("id").equals(a.getString("uid")));
    }

    private JSONObject ownAddress(JSONObject user, String id) {
        for (JSONObject a : addresses(user)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject findOrder(String list, String key, String id, JSONObject user) {
        for (Object o : s.store.list(list)) {
            JSONObject order = (JSONObject) o;
            if (id != null && id.equals(order.getString(key)) && user.getString("id").equals(order.getString("uid"))) {
                return order;
            }
        }
        return null;
    }

    private static boolean bought(JSONObject user, String id) {
        JSONArray bought = user.getJSONArray("bought");
        return bought != null && bought.contains(id);
    }

    private static JSONArray usedCoupons(JSONObject user) {
        if (user.getJSONArray("usedCoupons") == null) {
            user.put("usedCoupons", new JSONArray());
        }
        return user.getJSONArray("usedCoupons");
    }

    private int points(JSONObject user) {
        for (JSONObject p : s.filter("points", p -> user.getString("id").equals(p.getString("uid")))) {
            return p.getIntValue("integral");
        }
        return 0;
    }

    private void setPoints(JSONObject user, int integral) {
        for (JSONObject p : s.filter("points", p -> user.getString("id").equals(p.getString("uid")))) {
            p.put("integral", integral);
            return;
        }
        JSONObject p = new JSONObject();
        p.put("uid", user.getString("id"));
        p.put("integral", integral);
        s.store.list("points").add(p);
    }

    /** the prefix and one more than the highest number that an id of the list has after it */
    private String nextId(String list, String key, String prefix) {
        if (s.store.data.getJSONArray(list) == null) {
            s.store.data.put(list, new JSONArray());
        }
        int next = 1;
        for (Object o : s.store.list(list)) {
            String id = ((JSONObject) o).getString(key);
            if (id != null && id.startsWith(prefix)) {
                next = Math.max(next, parseInt(id.substring(prefix.length()), 0) + 1);
            }
        }
        return prefix + next;
    }

    private static List<String> ids(String commaList) {
        return commaList == null ? new ArrayList<>() : Arrays.asList(commaList.split(","));
    }

    static BigDecimal money(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
