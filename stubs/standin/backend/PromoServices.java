// Part of the stand-in backend (see Backend.java): the services of promotion (agents, promoter
// authentication, fission posters), membership (VIP levels, buying, member courses), events
// (list, detail, sign-up) and the group-buy course list, with their data in data-promo.json.
// Payments answer unpaid: the balance can't pay here, and an order handed to a payment app is
// never paid.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import standin.backend.Services.Reply;
import standin.backend.Services.Req;

/**
 * Runs the promotion, membership, group-buy and event services against the shared JSON store.
 * register loads data-promo.json, marks each package that has a type-1 fission poster with
 * isfission and binds the handlers; most handlers answer expired through loggedIn when no user is
 * logged in. Promoter state lives on the user: setAuth moves auth to pending. After approval, the
 * first myAgent call returns istips 4 and sets auth_told, so later calls return 0. Paid actions
 * refuse the balance channel (payid 0) and channel 5. Other channels get an order appended to
 * "orders", with an id made of a prefix and the list's size plus one, and a status of 0 that
 * nothing in this class changes. The group-buy list keeps only items that have a group that is not
 * full and whose end time has not passed.
 */
final class PromoServices {

    private static final String UNPAID = "未支付：此环境不提供支付";

    /** promoter authentication: none, waiting for review, approved, refused */
    static final int AUTH_NONE = 0;
    static final int AUTH_PENDING = 1;
    static final int AUTH_PASSED = 2;
    static final int AUTH_REFUSED = 3;

    private PromoServices() {
    }

    static void register(Services s) {
        s.store.merge("data-promo.json");
        // a package with a fission poster offers it on its page
        for (JSONObject poster : s.filter("fissionposters", p -> p.getIntValue("type") == 1)) {
            JSONObject pack = s.store.find("packs", poster.getString("cid"));
            if (pack != null) {
                pack.put("isfission", 1);
            }
        }
        s.put("Agent.MyAgent", r -> loggedIn(r, u -> myAgent(s, u)));
        s.put("Agent.GetAgentList", r -> loggedIn(r, u -> Reply.list(Services.page(r, promoted(s, u)))));
        s.put("Auth.SetAuth", r -> loggedIn(r, u -> setAuth(r, u)));
        s.put("Fissionposter.getPoster", r -> loggedIn(r, u -> poster(s, r)));
        s.put("Vip.GetVip", r -> loggedIn(r, u -> Reply.one(myVip(s, u))));
        s.put("Vip.Buy", r -> loggedIn(r, u -> buyVip(s, r, u)));
        s.put("Vip.GetCourse", r -> Reply.list(Services.page(r, projects(s, r, r.get("type"), p -> p.getIntValue("isShowVip") > 0))));
        s.put("Pink.GetCourse", r -> Reply.list(Services.page(r, pinkProjects(s, r))));
        s.put("Activity.GetList", r -> Reply.list(Services.page(r, activities(s, r.user(), false))));
        s.put("Activity.MyList", r -> loggedIn(r, u -> Reply.list(Services.page(r, activities(s, u, true)))));
        s.put("Activity.GetDetail", r -> activityDetail(s, r));
        s.put("Activity.Enroll", r -> loggedIn(r, u -> enroll(s, r, u)));
    }

    private static Reply loggedIn(Req r, Function<JSONObject, Reply> f) {
        JSONObject user = r.user();
        return user == null ? Reply.expired() : f.apply(user);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JSONObject order(Services s, String prefix, JSONObject user, BigDecimal money) {
        if (s.store.list("orders") == null) {
            s.store.data.put("orders", new JSONArray());
        }
        JSONObject order = new JSONObject();
        order.put("orderid", prefix + (s.store.list("orders").size() + 1));
        order.put("uid", user.getString("id"));
        order.put("money", money.toPlainString());
        order.put("status", 0);
        s.store.list("orders").add(order);
        return order;
    }

    // ---- promotion

    private static List<JSONObject> promoted(Services s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.filter("users", u -> user.getString("id").equals(u.getString("agent")))) {
            JSONObject item = new JSONObject();
            for (String k : new String[]{"id", "user_nicename", "avatar", "add_time"}) {
                item.put(k, u.get(k));
            }
            out.add(item);
        }
        return out;
    }

    /**
     * Points earned, people invited, the invitation code, the tips, and which notice to show:
     * istips 1 not a promoter, 2 under review, 3 refused, 4 just approved (told once).
     */
    private static Reply myAgent(Services s, JSONObject user) {
        BigDecimal income = BigDecimal.ZERO;
        for (JSONObject reward : s.filter("agentrewards", a -> user.getString("id").equals(a.getString("uid")))) {
            income = income.add(money(reward.getString("money")));
        }
        int auth = user.getIntValue("auth");
        int istips;
        if (auth == AUTH_PASSED) {
            istips = user.getIntValue("auth_told") == 1 ? 0 : 4;
            user.put("auth_told", 1);
        } else {
            istips = auth == AUTH_PENDING ? 2 : auth == AUTH_REFUSED ? 3 : 1;
        }
        JSONObject info = new JSONObject();
        info.put("income", income.toPlainString());
        info.put("nums", String.valueOf(promoted(s, user).size()));
        info.put("code", user.getString("agentcode"));
        info.put("isshowauth", auth == AUTH_NONE || auth == AUTH_REFUSED ? 1 : 0);
        info.put("tips", s.store.data.getJSONArray("agenttips"));
        info.put("istips", istips);
        return Reply.one(info);
    }

    private static Reply setAuth(Req r, JSONObject user) {
        int auth = user.getIntValue("auth");
        if (auth == AUTH_PENDING || auth == AUTH_PASSED) {
            return Reply.fail(1, auth == AUTH_PENDING ? "认证资料审核中" : "您已是推广员");
        }
        for (String k : new String[]{"name", "mobile", "cer_no", "front_view", "back_view", "handset_view"}) {
            if (empty(r.get(k))) {
                return Reply.fail(1, "请填写完整的认证资料");
            }
        }
        if (!r.get("mobile").matches("1\\d{10}")) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        JSONObject data = new JSONObject();
        for (String k : new String[]{"name", "mobile", "cer_no", "front_view", "back_view", "handset_view"}) {
            data.put(k, r.get(k));
        }
        user.put("authinfo", data);
        user.put("auth", AUTH_PENDING);
        return Reply.ok("提交成功，请等待审核");
    }

    /** the poster of a package (type 1) or course and the reward for each buyer it brings */
    private static Reply poster(Services s, Req r) {
        List<JSONObject> found = s.filter("fissionposters", p -> p.getIntValue("type") == r.getInt("type", 0)
                && p.getString("cid").equals(r.get("cid")));
        if (found.isEmpty()) {
            return Reply.fail(1, "暂无分享海报");
        }
        JSONObject info = new JSONObject();
        info.put("thumb", found.get(0).getString("thumb"));
        info.put("money", found.get(0).getString("money"));
        return Reply.one(info);
    }

    // ---- membership (user.vip: 0 none, 1 member, 2 super member; user.vip_endtime)

    private static JSONObject myVip(Services s, JSONObject user) {
        int vip = user.getIntValue("vip");
        JSONObject info = new JSONObject();
        info.put("id", vip);
        JSONArray levels = new JSONArray();
        String name = "您还不是会员";
        for (Object o : s.store.list("viplevels")) {
            JSONObject level = (JSONObject) ((JSONObject) o).clone();
            level.put("isbuy", level.getIntValue("id") == vip ? 1 : 0);
            if (level.getIntValue("id") == vip) {
                name = level.getString("name");
            }
            levels.add(level);
        }
        info.put("name", name);
        String end = user.getString("vip_endtime");
        info.put("endTime", vip == 0 ? "" : " 到期时间：" + (empty(end) ? "长期有效" : end));
        info.put("viplist", levels);
        return info;
    }

    /** vipid the level, type its price package, payid the channel */
    private static Reply buyVip(Services s, Req r, JSONObject user) {
        JSONObject level = null;
        for (Object o : s.store.list("viplevels")) {
            if (((JSONObject) o).getString("id").equals(r.get("vipid"))) {
                level = (JSONObject) o;
            }
        }
        if (level == null) {
            return Reply.fail(1, "会员不存在");
        }
        JSONObject pack = null;
        for (Object o : level.getJSONArray("price")) {
            if (((JSONObject) o).getString("id").equals(r.get("type"))) {
                pack = (JSONObject) o;
            }
        }
        if (pack == null) {
            return Reply.fail(1, "请选择会员套餐");
        }
        if (level.getIntValue("id") < user.getIntValue("vip")) {
            return Reply.fail(1, "您已是更高等级的会员");
        }
        String payId = r.get("payid");
        if (empty(payId) || "0".equals(payId) || "5".equals(payId)) {
            return Reply.fail(1, UNPAID);
        }
        JSONObject order = order(s, "V", user, money(pack.getString("price")));
        order.put("vipid", level.getString("id"));
        order.put("months", pack.getIntValue("months"));
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        return Reply.one(info);
    }

    // ---- course lists by tab: 0 packages, 1 courses, 2 live, 3 content

    private static boolean ofTab(JSONObject project, String tab) {
        int type = project.getIntValue("projectType");
        switch (tab == null ? "0" : tab) {
            case "1":
                return type == 1;
            case "2":
                return type >= 2 && type <= 4;
            case "3":
                return type == 0;
            default:
                return type == 5;
        }
    }

    private static List<JSONObject> projects(Services s, Req r, String tab, java.util.function.Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        if ("0".equals(tab) || tab == null) {
            for (JSONObject pack : s.filter("packs", p)) {
                JSONObject item = (JSONObject) pack.clone();
                item.put("projectType", 5);
                out.add(item);
            }
            return out;
        }
        return s.courses(r, c -> ofTab(c, tab) && p.test(c));
    }

    /**
     * Items with an open group-buy, at their own group price (moneyPink), as their pages show it.
     */
    private static List<JSONObject> pinkProjects(Services s, Req r) {
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> open = s.filter("pinks", g -> g.getJSONArray("users").size() < g.getIntValue("nums_total")
                && now < g.getLongValue("endtime"));
        String tab = r.get("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : projects(s, r, tab, p -> true)) {
            int kind = item.getIntValue("projectType") == 5 ? 1 : 0;
            if (open.stream().anyMatch(g -> g.getIntValue("type") == kind && g.getString("typeid").equals(item.getString("id")))) {
                out.add(item);
            }
        }
        return out;
    }

    // ---- events

    private static boolean enrolled(Services s, String activityId, JSONObject user) {
        return user != null && !s.filter("enrolls", e -> e.getString("aid").equals(activityId)
                && e.getString("uid").equals(user.getString("id"))).isEmpty();
    }

    private static JSONObject activity(Services s, JSONObject a, JSONObject user) {
        JSONObject item = (JSONObject) a.clone();
        item.put("nums", a.getIntValue("nums") + s.filter("enrolls", e -> e.getString("aid").equals(a.getString("id"))).size());
        item.put("isenroll", enrolled(s, a.getString("id"), user) ? 1 : 0);
        return item;
    }

    private static List<JSONObject> activities(Services s, JSONObject user, boolean mine) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.filter("activities", a -> !mine || enrolled(s, a.getString("id"), user))) {
            out.add(activity(s, a, user));
        }
        return out;
    }

    private static Reply activityDetail(Services s, Req r) {
        JSONObject a = s.store.find("activities", r.get("id"));
        return a == null ? Reply.fail(1, "活动不存在") : Reply.one(activity(s, a, r.user()));
    }

    /**
     * A free event signs the user up at once. A paid one needs a payment channel: the balance
     * answers unpaid, a payment app gets an order that stays unpaid, so the user is not signed up.
     */
    private static Reply enroll(Services s, Req r, JSONObject user) {
        JSONObject a = s.store.find("activities", r.get("id"));
        if (a == null) {
            return Reply.fail(1, "活动不存在");
        }
        if (enrolled(s, a.getString("id"), user)) {
            return Reply.fail(1, "您已报名该活动");
        }
        if (empty(r.get("name")) || r.get("mobile") == null || !r.get("mobile").matches("1\\d{10}")) {
            return Reply.fail(1, "请填写姓名和正确的手机号");
        }
        BigDecimal price = money(a.getString("price"));
        if (price.signum() <= 0) {
            JSONObject e = new JSONObject();
            e.put("aid", a.getString("id"));
            e.put("uid", user.getString("id"));
            e.put("name", r.get("name"));
            e.put("mobile", r.get("mobile"));
            s.store.list("enrolls").add(e);
            return Reply.ok("报名成功");
        }
        String payId = r.get("payid");
        if (empty(payId)) {
            return Reply.fail(1, "该活动需付费报名");
        }
        JSONObject info = new JSONObject();
        info.put("money", price.toPlainString());
        if ("0".equals(payId) || "5".equals(payId)) {
            return new Reply(1, UNPAID, Services.info(info));
        }
        JSONObject order = order(s, "A", user, price);
        order.put("aid", a.getString("id"));
        info.put("orderid", order.getString("orderid"));
        return Reply.one(info);
    }
}
