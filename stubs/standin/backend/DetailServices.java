// Part of the stand-in backend (see Backend.java): the services of the detail pages (project
// detail, lessons, reviews, VIP and password checks, packages by course, cart, coupons) and
// course orders. No payment provider is behind it: an order is only completed when its total is 0.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class DetailServices {

    /** Course.CheckVip codes, as VipHelper reads them */
    static final int CODE_NEED_VIP = 1001;
    static final int CODE_NEED_SUPER_VIP = 1002;

    private final Services s;

    private DetailServices(Services s) {
        this.s = s;
    }

    static void register(Services s) {
        s.store.merge("data-detail.json");
        DetailServices d = new DetailServices(s);
        d.markTypes();
        s.put("Course.GetDetail", d::getDetail);
        s.put("Package.GetDetail", d::getPackage);
        s.put("Package.GetListByCourse", d::packagesByCourse);
        s.put("Course.GetLessons", d::getLessons);
        s.put("Course.GetEvaluate", d::getEvaluate);
        s.put("Course.SetEvaluate", d::setEvaluate);
        s.put("Course.CheckVip", d::checkVip);
        s.put("Course.CheckPass", d::checkPass);
        s.put("Orders.Create", d::createOrder);
        s.put("Cart.Add", d::addCart);
        s.put("Coupon.GetList", d::getCoupons);
        s.put("Coupon.Receive", d::receiveCoupon);
    }

    /**
     * Items carry their project type (0 content, 1 course, 2 live, 5 package) so lists open the
     * right detail page; courses without one are typed by their sort (2 live, else course).
     */
    private void markTypes() {
        for (Object o : s.store.list("courses")) {
            JSONObject c = (JSONObject) o;
            if (!c.containsKey("projectType")) {
                c.put("projectType", c.getIntValue("sort") == 2 ? 2 : 1);
            }
        }
        for (Object o : s.store.list("packs")) {
            JSONObject p = (JSONObject) o;
            p.put("projectType", 5);
            if (!p.containsKey("paytype")) {
                p.put("paytype", price(p).signum() > 0 ? 1 : 0);
            }
        }
        startSeckills(s);
    }

    /**
     * A seckill ("seckill": {price, nums (stock), startIn, lasts}) is given relative to the start
     * of the backend: it begins "startIn" seconds later and lasts "lasts" seconds. Areas merging
     * their own data call this after the merge.
     */
    static void startSeckills(Services s) {
        long now = System.currentTimeMillis();
        for (String list : new String[]{"courses", "packs"}) {
            for (Object o : s.store.list(list)) {
                JSONObject seckill = ((JSONObject) o).getJSONObject("seckill");
                if (seckill != null && !seckill.containsKey("start")) {
                    long start = now + seckill.getLongValue("startIn") * 1000;
                    seckill.put("start", start);
                    seckill.put("end", start + seckill.getLongValue("lasts") * 1000);
                }
            }
        }
    }

    /**
     * isseckill 1 not begun (seckillTime: seconds to the start), 2 on (seckillIngTime: seconds to
     * the end), 0 none or over; while it is on, the price paid is the seckill price.
     */
    static void putSeckill(JSONObject item, JSONObject source) {
        item.remove("seckill");
        JSONObject seckill = source.getJSONObject("seckill");
        long now = System.currentTimeMillis();
        int state = 0;
        if (seckill != null && now < seckill.getLongValue("end")) {
            state = now < seckill.getLongValue("start") ? 1 : 2;
            item.put("seckillPrice", seckill.getString("price"));
            item.put("seckillNums", seckill.getIntValue("nums"));
            item.put("seckillTime", (int) Math.max(0, (seckill.getLongValue("start") - now) / 1000));
            item.put("seckillIngTime", (int) Math.max(0, (seckill.getLongValue("end") - now) / 1000));
            if (state == 2) {
                item.put("payMoney", seckill.getString("price"));
            }
        }
        item.put("isseckill", state);
    }

    /** the stored item's seckill is on and has stock left */
    static boolean seckillOn(JSONObject source) {
        JSONObject seckill = source.getJSONObject("seckill");
        long now = System.currentTimeMillis();
        return seckill != null && now >= seckill.getLongValue("start") && now < seckill.getLongValue("end")
                && seckill.getIntValue("nums") > 0;
    }

    // ---- detail

    private Services.Reply getDetail(Services.Req r) {
        JSONObject c = s.store.find("courses", r.get("courseid"));
        if (c == null) {
            return Services.Reply.fail(1, "课程不存在");
        }
        return Services.Reply.one(project(r, c));
    }

    /**
     * A course, live or content with what the user may do with it: isBuy, and btnStatus 0 no bar,
     * 1 view (content), 2 enter the password, 3 buy, 4 enter the live, 5 open VIP.
     */
    private JSONObject project(Services.Req r, JSONObject c) {
        JSONObject user = r.user();
        JSONObject item = (JSONObject) c.clone();
        item.remove("password");
        String id = c.getString("id");
        int type = c.getIntValue("projectType");
        boolean bought = bought(user, id);
        boolean open = bought || isFree(c) || vipFree(user, c);
        item.put("isBuy", bought ? 1 : 0);
        int btnStatus;
        if (open) {
            btnStatus = type == 0 ? 1 : type == 1 ? 0 : 4;
        } else if (c.getIntValue("paytype") == 2) {
            btnStatus = 2;
        } else if (c.getIntValue("viponly") == 1) {
            btnStatus = 5;
        } else {
            btnStatus = 3;
        }
        item.put("btnStatus", btnStatus);
        item.put("ispack", s.filter("packs", p -> p.getJSONArray("courseids") != null && p.getJSONArray("courseids").contains(id)).isEmpty() ? 0 : 1);
        putSeckill(item, c);
        JSONObject teacher = s.store.find("teachers", c.getString("uid"));
        JSONArray lecturers = new JSONArray();
        if (teacher != null) {
            JSONObject t = (JSONObject) teacher.clone();
            t.put("isFollow", user != null && isFollowing(user.getString("id"), t.getString("id")) ? 1 : 0);
            lecturers.add(t);
        }
        item.put("lecturerBean", lecturers);
        item.put("lecturer_nicename", teacher == null ? "" : teacher.getString("user_nicename"));
        item.put("studyCount", String.valueOf(c.getIntValue("views")));
        item.put("lesson", c.getIntValue("lessons") + "课时");
        item.put("star", averageStar(id));
        List<String> couponTitles = new ArrayList<>();
        for (JSONObject coupon : couponsFor(0, id)) {
            couponTitles.add(coupon.getString("title"));
        }
        item.put("couponTitle", couponTitles);
        if ((type == 2 || type == 4) && !item.containsKey("beginTime")) {
            item.put("beginTime", c.getString("starttime"));
        }
        if (type == 2 || type == 4) {
            // 0 not begun, 1 live, 2 ended: its room's state
            JSONObject room = s.store.find("liveRooms", id);
            item.put("liveState", room == null ? 0 : room.getIntValue("liveState"));
        }
        if (type == 0) {
            // a content is one lesson: it plays (or shows) that lesson
            item.put("lessionId", "1");
            MediaServices.putMedia(s, item, id, "1");
            MediaServices.putPlay(s, item, user, id, "1");
        }
        return item;
    }

    private Services.Reply getPackage(Services.Req r) {
        JSONObject p = s.store.find("packs", r.get("packageid"));
        if (p == null) {
            return Services.Reply.fail(1, "套餐不存在");
        }
        return Services.Reply.one(pack(r, p));
    }

    private JSONObject pack(Services.Req r, JSONObject p) {
        JSONObject user = r.user();
        JSONObject item = (JSONObject) p.clone();
        boolean bought = bought(user, p.getString("id"));
        item.put("isBuy", bought ? 1 : 0);
        item.put("btnStatus", bought || isFree(p) ? 0 : 3);
        // what the user pays, which a package row shows: a member the member price, a seckill on
        // its price (putSeckill)
        item.put("payMoney", ShopServices.memberPrice(user, p).toPlainString());
        putSeckill(item, p);
        JSONArray courses = new JSONArray();
        JSONArray ids = p.getJSONArray("courseids");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject c = s.store.find("courses", String.valueOf(id));
                if (c != null) {
                    courses.add(project(r, c));
                }
            }
        }
        item.put("courses", courses);
        item.put("lesson", courses.size() + "门课程");
        // its learners are its buyers
        item.put("studyCount", String.valueOf(s.filter("users", u -> bought(u, p.getString("id"))).size()));
        ShopServices.putOpenGroups(s, item, 1);
        List<String> couponTitles = new ArrayList<>();
        for (JSONObject coupon : couponsFor(1, p.getString("id"))) {
            couponTitles.add(coupon.getString("title"));
        }
        item.put("couponTitle", couponTitles);
        return item;
    }

    private Services.Reply packagesByCourse(Services.Req r) {
        String courseId = r.get("courseid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.filter("packs", p -> p.getJSONArray("courseids") != null && p.getJSONArray("courseids").contains(courseId))) {
            out.add(pack(r, p));
        }
        return Services.Reply.list(Services.page(r, out));
    }

    /**
     * The catalogue: chapters with their lessons (ids 1, 2, ... as the lesson media are keyed); a
     * lesson is open when the course is, or when it is a trial lesson. A lesson a live room is for
     * ("lessonid" of the course's room) is a live lesson (type 4) in its room's state, a live
     * course's lessons are live lessons (type 6), the others play or show their media (type 1
     * video, 3 document).
     */
    private Services.Reply getLessons(Services.Req r) {
        JSONObject c = s.store.find("courses", r.get("courseid"));
        if (c == null) {
            return Services.Reply.fail(1, "课程不存在");
        }
        boolean open = bought(r.user(), c.getString("id")) || isFree(c) || vipFree(r.user(), c);
        JSONArray chapters = new JSONArray();
        int lessons = Math.max(1, c.getIntValue("lessons"));
        int perChapter = 3;
        JSONObject room = s.store.find("liveRooms", c.getString("id"));
        for (int start = 0, chapter = 1; start < lessons; start += perChapter, chapter++) {
            JSONObject ch = new JSONObject();
            ch.put("title", "第" + chapter + "章");
            JSONArray list = new JSONArray();
            for (int i = start; i < Math.min(lessons, start + perChapter); i++) {
                JSONObject lesson = new JSONObject();
                String lessonId = String.valueOf(i + 1);
                lesson.put("id", lessonId);
                lesson.put("courseid", c.getString("id"));
                lesson.put("uid", c.getString("uid"));
                lesson.put("title", "第" + (i + 1) + "课时");
                boolean liveLesson = room != null && lessonId.equals(room.getString("lessonid"));
                if (liveLesson || c.getIntValue("sort") == 2) {
                    lesson.put("type", liveLesson ? 4 : 6);
                    lesson.put("islive", room == null ? 0 : room.getIntValue("liveState"));
                } else {
                    MediaServices.putMedia(s, lesson, c.getString("id"), lessonId);
                    lesson.put("type", lesson.containsKey("doc_path") ? 3 : 1);
                }
                lesson.put("istrial", i == 0 ? 1 : 0);
                lesson.put("isenter", open || i == 0 ? 1 : 0);
                lesson.put("status", open ? 0 : i == 0 ? 1 : 2);
                list.add(lesson);
            }
            ch.put("list", list);
            chapters.add(ch);
        }
        return Services.Reply.list(chapters);
    }

    // ---- reviews

    private Services.Reply getEvaluate(Services.Req r) {
        String id = r.get("courseid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : s.filter("evaluates", e -> id != null && id.equals(e.getString("courseid")))) {
            JSONObject item = (JSONObject) e.clone();
            JSONObject u = s.store.find("users", e.getString("uid"));
            item.put("user_nickname", u == null ? "" : u.getString("user_nicename"));
            item.put("avatar", u == null ? "" : u.getString("avatar"));
            list.add(0, item);
        }
        JSONObject info = new JSONObject();
        info.put("star", averageStar(id));
        info.put("list", Services.page(r, list));
        return Services.Reply.one(info);
    }

    private Services.Reply setEvaluate(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        String content = r.get("content");
        int star = r.getInt("star", 0);
        if (s.store.find("courses", r.get("courseid")) == null) {
            return Services.Reply.fail(1, "课程不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return Services.Reply.fail(1, "请输入评价内容");
        }
        if (star < 1 || star > 5) {
            return Services.Reply.fail(1, "请选择星级");
        }
        JSONObject e = new JSONObject();
        e.put("id", String.valueOf(s.store.list("evaluates").size() + 1));
        e.put("courseid", r.get("courseid"));
        e.put("uid", user.getString("id"));
        e.put("star", star);
        e.put("content", content.trim());
        e.put("addtime", "刚刚");
        s.store.list("evaluates").add(e);
        return Services.Reply.ok("评价成功");
    }

    private float averageStar(String courseId) {
        int sum = 0;
        int n = 0;
        for (JSONObject e : s.filter("evaluates", e -> courseId != null && courseId.equals(e.getString("courseid")))) {
            sum += e.getIntValue("star");
            n++;
        }
        return n == 0 ? 0 : Math.round(sum * 10f / n) / 10f;
    }

    // ---- checks

    private Services.Reply checkVip(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject c = s.store.find("courses", r.get("courseid"));
        if (c == null) {
            return Services.Reply.fail(1, "课程不存在");
        }
        if (bought(user, c.getString("id")) || isFree(c) || vipFree(user, c)) {
            return Services.Reply.ok("");
        }
        if (c.getIntValue("isShowVip") == 2 || c.getIntValue("viponly") == 1) {
            return Services.Reply.fail(CODE_NEED_VIP, "开通会员后可观看");
        }
        return Services.Reply.fail(1, "请先购买");
    }

    /**
     * A right password unlocks the course for the user.
     */
    private Services.Reply checkPass(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject c = s.store.find("courses", r.get("courseid"));
        if (c == null || c.getIntValue("paytype") != 2) {
            return Services.Reply.fail(1, "课程不存在");
        }
        String pass = r.get("password");
        if (pass == null || !pass.equals(c.getString("password"))) {
            return Services.Reply.fail(1, "密码错误");
        }
        addBought(user, c.getString("id"));
        return Services.Reply.ok("验证成功");
    }

    // ---- buying

    /**
     * Creates an order of the goods ([{type 0 course / 1 package, typeid, isseckill}]). A total
     * of 0 completes it at once; otherwise it stays unpaid: the balance can't pay here, and for a
     * payment app the order number is given for a payment that never comes.
     */
    private Services.Reply createOrder(Services.Req r) {
        JSONObject user = r.user();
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
        BigDecimal total = BigDecimal.ZERO;
        List<String> ids = new ArrayList<>();
        for (Object o : goods) {
            JSONObject g = (JSONObject) o;
            JSONObject item = s.store.find(g.getIntValue("type") == 1 ? "packs" : "courses", g.getString("typeid"));
            if (item == null) {
                return Services.Reply.fail(1, "商品不存在");
            }
            if (item.getIntValue("paytype") == 2) {
                return Services.Reply.fail(1, "该课程需输入密码");
            }
            if (!bought(user, item.getString("id")) && !vipFree(user, item)) {
                total = total.add(price(item));
            }
            ids.add(item.getString("id"));
        }
        total = total.subtract(couponMoney(user, r.get("couponid"), total)).max(BigDecimal.ZERO);
        if (total.signum() == 0) {
            for (String id : ids) {
                addBought(user, id);
            }
            return Services.Reply.ok("购买成功");
        }
        String payId = r.get("payid");
        if (payId == null || "0".equals(payId) || "5".equals(payId)) {
            return Services.Reply.fail(1, "未支付：此环境不提供支付");
        }
        if (s.store.data.getJSONArray("orders") == null) {
            s.store.data.put("orders", new JSONArray());
        }
        JSONObject order = new JSONObject();
        order.put("orderid", "D" + (s.store.list("orders").size() + 1));
        order.put("uid", user.getString("id"));
        order.put("goods", ids);
        order.put("money", total.toPlainString());
        order.put("status", 0);
        s.store.list("orders").add(order);
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        return Services.Reply.one(info);
    }

    private Services.Reply addCart(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        String list = r.getInt("type", 0) == 1 ? "packs" : "courses";
        JSONObject item = s.store.find(list, r.get("typeid"));
        if (item == null) {
            return Services.Reply.fail(1, "商品不存在");
        }
        if (bought(user, item.getString("id"))) {
            return Services.Reply.fail(1, "已购买");
        }
        if (user.getJSONArray("cart") == null) {
            user.put("cart", new JSONArray());
        }
        JSONArray cart = user.getJSONArray("cart");
        String key = r.getInt("type", 0) + ":" + item.getString("id");
        boolean had = false;
        int next = 1;
        for (Object o : cart) {
            JSONObject c = (JSONObject) o;
            if (key.equals(c.getString("type") + ":" + c.getString("typeid"))) {
                had = true;
            }
            next = Math.max(next, c.getIntValue("id") + 1);
        }
        if (!had) {
            JSONObject c = new JSONObject();
            c.put("id", String.valueOf(next));
            c.put("type", r.getInt("type", 0));
            c.put("typeid", item.getString("id"));
            cart.add(c);
        }
        JSONObject info = new JSONObject();
        info.put("nums", cart.size());
        return new Services.Reply(0, had ? "已在购物车中" : "加入购物车成功", Services.info(info));
    }

    // ---- coupons of a course (type 0) or package (type 1)

    private Services.Reply getCoupons(Services.Req r) {
        JSONObject user = r.user();
        JSONArray taken = user == null ? null : user.getJSONArray("coupons");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : couponsFor(r.getInt("type", 0), r.get("typeid"))) {
            JSONObject item = ShopServices.couponJson(c);
            item.put("isreceive", taken != null && taken.contains(c.getString("id")) ? 1 : 0);
            out.add(item);
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private Services.Reply receiveCoupon(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject c = s.store.find("coupons", r.get("couponid"));
        if (c == null) {
            return Services.Reply.fail(1, "优惠券不存在");
        }
        if (user.getJSONArray("coupons") == null) {
            user.put("coupons", new JSONArray());
        }
        JSONArray taken = user.getJSONArray("coupons");
        if (taken.contains(c.getString("id"))) {
            return Services.Reply.fail(1, "已领取");
        }
        taken.add(c.getString("id"));
        return Services.Reply.ok("领取成功");
    }

    /**
     * Coupons for an item: those naming it in "typeids" with its type, and those for everything
     * (isall 1). Reward coupons and expired ones are not listed.
     */
    private List<JSONObject> couponsFor(int type, String id) {
        return s.filter("coupons", c -> c.getIntValue("reward") != 1 && ShopServices.current(c) && (c.getIntValue("isall") == 1
                || (c.getIntValue("type") == type && c.getJSONArray("typeids") != null && c.getJSONArray("typeids").contains(id))));
    }

    private BigDecimal couponMoney(JSONObject user, String couponId, BigDecimal total) {
        JSONArray taken = user.getJSONArray("coupons");
        JSONObject c = couponId == null ? null : s.store.find("coupons", couponId);
        if (c == null || taken == null || !taken.contains(couponId)) {
            return BigDecimal.ZERO;
        }
        BigDecimal condition = new BigDecimal(c.getString("condition") == null ? "0" : c.getString("condition"));
        return total.compareTo(condition) >= 0 ? new BigDecimal(c.getString("money")) : BigDecimal.ZERO;
    }

    // ---- helpers

    private static BigDecimal price(JSONObject item) {
        try {
            return new BigDecimal(item.getString("price"));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** paytype 0 or a price of 0 */
    private static boolean isFree(JSONObject item) {
        return item.getIntValue("paytype") == 0 || (item.getIntValue("paytype") == 1 && price(item).signum() == 0);
    }

    /** members get isShowVip 2 items free */
    static boolean vipFree(JSONObject user, JSONObject item) {
        return user != null && user.getIntValue("vip") > 0 && item.getIntValue("isShowVip") == 2;
    }

    private static boolean bought(JSONObject user, String id) {
        JSONArray bought = user == null ? null : user.getJSONArray("bought");
        return bought != null && bought.contains(id);
    }

    private static void addBought(JSONObject user, String id) {
        if (user.getJSONArray("bought") == null) {
            user.put("bought", new JSONArray());
        }
        if (!user.getJSONArray("bought").contains(id)) {
            user.getJSONArray("bought").add(id);
        }
    }

    private boolean isFollowing(String uid, String touid) {
        return !s.filter("follows", f -> f.getString("uid").equals(uid) && f.getString("touid").equals(touid)).isEmpty();
    }
}
