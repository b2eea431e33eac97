// Part of the stand-in backend (see Backend.java): the services, by name, each computing its
// answer from the request parameters and the Store.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

class Services {

    static final int PAGE_SIZE = 20;
    static final int CODE_LOGIN_EXPIRED = 700;

    /** the protocol's encoding of values the app reads through StringUtil.decryptUrl */
    private static final String KEY = "1ecxXyLRB.COdrAi:q09Z62ash-QGn8VFNIlb=fM/D74WjS_EUzYuw?HmTPvkJ3otK5gp&";

    final Store store;
    private final Map<String, Function<Req, Reply>> services = new HashMap<>();

    Services(Store store) {
        this.store = store;
        services.put("Home.GetConfig", this::getConfig);
        services.put("Home.GetIndex", this::getIndex);
        services.put("Home.Search", this::search);
        services.put("Login.Login", this::login);
        services.put("Login.getCode", this::getCode);
        services.put("Login.LoginByCode", this::loginByCode);
        services.put("Login.Reg", this::register);
        services.put("Login.Forget", this::forget);
        services.put("Login.LoginByMobile", this::loginByMobile);
        services.put("Login.LoginByThird", this::loginByThird);
        services.put("Login.VerifyMob", r -> Reply.fail(1, "本机号码校验需要运营商服务，此环境不提供"));
        services.put("User.getBaseInfo", this::baseInfo);
        services.put("User.UpUserInfo", this::updateUserInfo);
        services.put("User.GetFollow", this::getFollow);
        services.put("User.GetFans", this::getFans);
        services.put("User.SetAttent", this::setAttent);
        services.put("User.Logoff", this::logoff);
        services.put("User.GetBindInfo", this::getBindInfo);
        services.put("Course.GetGrade", r -> Reply.list(store.list("grades")));
        services.put("Course.GetGradeDef", this::getGradeDef);
        services.put("Course.SetGrade", this::setGrade);
        services.put("Course.GetClass", r -> Reply.list(store.list("classes")));
        services.put("Course.GetList", this::getCourseList);
        services.put("Course.GetClassCourse", this::getClassCourse);
        services.put("Course.GetTeacherCourse", this::getTeacherCourse);
        services.put("Teacher.GetTeachers", r -> Reply.list(page(r, teachers(r, t -> true))));
        services.put("Teacher.Search", r -> Reply.list(page(r, teachers(r, t -> contains(t.getString("user_nicename"), r.get("keyword"))))));
        services.put("Teacher.GetHome", this::teacherHome);
        services.put("Message.GetNew", this::getNewMessage);
        services.put("Message.GetList", this::getMessageList);
        services.put("Tests.Getbanner", this::examBanner);
        services.put("Course.GetMyCourse", this::getMyCourse);
        services.put("Agent.CheckAgent", this::checkAgent);
        services.put("Agent.SetAgent", this::setAgent);
        services.put("Popoads.GetPop", this::getPop);
        services.put("Popoads.UpOpen", this::upPop);
        services.put("Coupon.GetRewardList", this::getRewardCoupons);
        services.put("Package.GetList", r -> Reply.list(page(r, packs(r, p -> p.getString("gradeid").equals(grade(r))))));
        // payment: no payment provider behind the stand-in, every order stays unpaid
        Function<Req, Reply> unpaid = r -> Reply.fail(1, "未支付：此环境不提供支付");
        services.put("Orders.Pay", unpaid);
        services.put("Shoporders.Pay", unpaid);
        services.put("Vip.Buy", unpaid);
        // each later area registers its services from a class of its own, with its data file:
        // XxxServices.register(this);
        MainServices.register(this);
        DetailServices.register(this);
        MediaServices.register(this);
        ExamServices.register(this);
        MeServices.register(this);
        LoginServices.register(this);
        LiveServices.register(this);
        ShopServices.register(this);
        PromoServices.register(this);
        PracticeServices.register(this);
        WrongBookServices.register(this);
    }

    void put(String service, Function<Req, Reply> handler) {
        services.put(service, handler);
    }

    JSONObject call(String service, Map<String, String> params) {
        Function<Req, Reply> handler = service == null ? null : services.get(normalize(service));
        Reply reply = handler == null ? Reply.fail(1, "接口不存在: " + service) : handler.apply(new Req(params));
        JSONObject data = new JSONObject();
        data.put("code", reply.code);
        data.put("msg", reply.msg);
        data.put("info", reply.info);
        // a service answering one string (e.g. a download token) gives it as data.result too
        if (reply.info instanceof String) {
            data.put("result", reply.info);
        }
        JSONObject envelope = new JSONObject();
        envelope.put("ret", 200);
        envelope.put("msg", "");
        envelope.put("data", data);
        return envelope;
    }

    /**
     * "App.User.Logoff" and "User.Logoff" name the same service (App is the default namespace).
     */
    private static String normalize(String service) {
        return service.startsWith("App.") && service.indexOf('.', 4) > 0 ? service.substring(4) : service;
    }

    String page(String path, Map<String, String> params) {
        if (path.equals("/appapi/page/index")) {
            JSONArray page = store.data.getJSONObject("pages").getJSONArray(params.get("id"));
            if (page != null) {
                return html(page.getString(0), "<p>" + page.getString(1) + "</p>");
            }
        }
        if (path.equals("/appapi/course/pdf")) {
            return MediaServices.pdfPage(this, new Req(params));
        }
        // a package's description: its introduction and its courses
        JSONObject pack = path.equals("/appapi/package/content") ? store.find("packs", params.get("packageid")) : null;
        if (pack != null) {
            StringBuilder body = new StringBuilder("<p>" + (pack.getString("introduce") == null ? "" : pack.getString("introduce")) + "</p>");
            for (Object id : pack.getJSONArray("courseids")) {
                JSONObject c = store.find("courses", String.valueOf(id));
                if (c != null) {
                    body.append("<p>").append(c.getString("title")).append("</p>");
                }
            }
            return html(pack.getString("title"), body.toString());
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- home and config

    private Reply getConfig(Req r) {
        JSONObject config = (JSONObject) store.data.getJSONObject("config").clone();
        config.put("txVodAppid", encode(config.getString("txVodAppid")));
        return Reply.one(config);
    }

    private Reply getIndex(Req r) {
        String grade = grade(r);
        JSONObject info = new JSONObject();
        info.put("silide", store.list("banners"));
        info.put("courseclass", store.list("classes"));
        JSONObject user = r.user();
        info.put("cartnums", user == null ? 0 : user.getJSONArray("cart") == null ? 0 : user.getJSONArray("cart").size());
        info.put("course", first(4, courses(r, c -> grade.equals(c.getString("gradeid")) && c.getIntValue("sort") == 1)));
        info.put("live", first(4, courses(r, c -> grade.equals(c.getString("gradeid")) && c.getIntValue("sort") == 2)));
        info.put("list", first(4, courses(r, c -> grade.equals(c.getString("gradeid")) && c.getIntValue("isrecommend") == 1)));
        info.put("packs", first(4, packs(r, p -> grade.equals(p.getString("gradeid")))));
        return Reply.one(info);
    }

    private Reply search(Req r) {
        String key = r.get("keyword");
        String grade = grade(r);
        JSONObject info = new JSONObject();
        info.put("course", courses(r, c -> grade.equals(c.getString("gradeid")) && contains(c.getString("title"), key)));
        info.put("teacher", teachers(r, t -> contains(t.getString("user_nicename"), key)));
        return Reply.one(info);
    }

    // ---- login

    private Reply login(Req r) {
        JSONObject user = store.userByAccount(r.get("username"));
        String pass = r.get("pass");
        if (user == null || pass == null || user.getString("pass").isEmpty() || !user.getString("pass").equals(Store.hash(pass))) {
            return Reply.fail(1001, "账号或密码错误");
        }
        return Reply.one(loginInfo(user));
    }

    private Reply getCode(Req r) {
        String account = r.get("account");
        if (account == null || !account.matches("1\\d{10}")) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        String code = store.newCode(account);
        // The code is only printed to the server console, and nothing goes to the phone even
        // though the reply says it was sent; a real verification-code service would deliver it to
        // the number by text message.
        System.out.println("[stand-in backend] verification code for " + account + ": " + code);
        return Reply.ok("验证码已发送");
    }

    private boolean codeMatches(Req r, String accountKey) {
        String sent = store.codes.get(r.get(accountKey));
        return sent != null && sent.equals(r.get("code"));
    }

    private Reply loginByCode(Req r) {
        if (!codeMatches(r, "username")) {
            return Reply.fail(1, "验证码错误");
        }
        store.codes.remove(r.get("username"));
        JSONObject user = store.userByAccount(r.get("username"));
        if (user == null) {
            user = store.newUser(r.get("username"), "用户" + r.get("username").substring(7));
        }
        return Reply.one(loginInfo(user));
    }

    private Reply register(Req r) {
        if (store.userByAccount(r.get("username")) != null) {
            return Reply.fail(1, "该账号已注册");
        }
        if (!codeMatches(r, "username")) {
            return Reply.fail(1, "验证码错误");
        }
        String pass = r.get("pass");
        if (pass == null || pass.length() < 6) {
            return Reply.fail(1, "密码至少6位");
        }
        store.codes.remove(r.get("username"));
        JSONObject user = store.newUser(r.get("username"), "用户" + r.get("username").substring(7));
        user.put("pass", Store.hash(pass));
        return Reply.one(loginInfo(user));
    }

    private Reply forget(Req r) {
        JSONObject user = store.userByAccount(r.get("username"));
        if (user == null) {
            return Reply.fail(1, "该账号未注册");
        }
        if (!codeMatches(r, "username")) {
            return Reply.fail(1, "验证码错误");
        }
        String pass = r.get("pass");
        if (pass == null || pass.length() < 6) {
            return Reply.fail(1, "密码至少6位");
        }
        store.codes.remove(r.get("username"));
        user.put("pass", Store.hash(pass));
        return Reply.ok("密码已修改");
    }

    private Reply loginByMobile(Req r) {
        String account = r.get("account");
        if (account == null || !account.matches("1\\d{10}")) {
            return Reply.fail(1, "手机号不正确");
        }
        JSONObject user = store.userByAccount(account);
        if (user == null) {
            user = store.newUser(account, "用户" + account.substring(7));
        }
        return Reply.one(loginInfo(user));
    }

    private Reply loginByThird(Req r) {
        String openid = r.get("openid");
        if (openid == null || openid.isEmpty()) {
            return Reply.fail(1, "授权信息不完整");
        }
        boolean qq = "3".equals(r.get("type"));
        String field = qq ? "qq_openid" : "wx_openid";
        JSONObject user = store.userByField(field, openid);
        if (user == null) {
            user = store.newUser("", r.get("nicename") == null ? "用户" : r.get("nicename"));
            user.put(field, openid);
            user.put(qq ? "qq_nickname" : "wx_nickname", r.get("nicename"));
            user.put("avatar", r.get("avatar") == null ? "" : r.get("avatar"));
            user.put("reg_type", qq ? 3 : 2);
        }
        return Reply.one(loginInfo(user));
    }

    private JSONObject loginInfo(JSONObject user) {
        JSONObject info = publicUser(user);
        info.put("token", store.login(user));
        info.put("gradeid", user.getString("gradeid"));
        info.put("gradename", user.getString("gradename"));
        info.put("isreg", user.getIntValue("isreg"));
        info.put("is_screencap", user.getString("is_screencap"));
        info.put("offline_switch", user.getString("offline_switch"));
        return info;
    }

    private static JSONObject publicUser(JSONObject user) {
        JSONObject u = new JSONObject();
        for (String k : new String[]{"id", "user_nicename", "avatar", "mobile", "vip", "agentcode", "coin", "sex", "signature", "birthday"}) {
            if (user.containsKey(k)) {
                u.put(k, user.get(k));
            }
        }
        return u;
    }

    // ---- user (login required)

    private Reply baseInfo(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        JSONObject info = publicUser(user);
        info.put("follows", followsOf(user.getString("id")).size());
        info.put("orders_no", user.getJSONArray("orders") == null ? 0 : user.getJSONArray("orders").size());
        info.put("couponnums", 0);
        info.put("list", new JSONArray());
        info.put("study", new JSONArray());
        return Reply.one(info);
    }

    private Reply updateUserInfo(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        JSONObject fields;
        try {
            fields = JSON.parseObject(r.get("fields"));
        } catch (RuntimeException e) {
            fields = null;
        }
        if (fields == null || fields.isEmpty()) {
            return Reply.fail(1, "没有要修改的信息");
        }
        for (String k : new String[]{"user_nicename", "avatar", "sex", "signature", "birthday"}) {
            if (fields.containsKey(k)) {
                user.put(k, fields.get(k));
            }
        }
        return Reply.ok("修改成功");
    }

    private Reply getFollow(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        List<String> ids = followsOf(user.getString("id"));
        return Reply.list(page(r, teachers(r, t -> ids.contains(t.getString("id")))));
    }

    private Reply getFans(Req r) {
        if (r.user() == null) {
            return Reply.expired();
        }
        String touid = r.get("touid");
        List<JSONObject> fans = new ArrayList<>();
        for (Object o : store.list("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("touid").equals(touid)) {
                JSONObject u = store.find("users", f.getString("uid"));
                if (u != null) {
                    fans.add(publicUser(u));
                }
            }
        }
        return Reply.list(page(r, fans));
    }

    private Reply setAttent(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        String touid = r.get("touid");
        if (store.find("teachers", touid) == null) {
            return Reply.fail(1, "老师不存在");
        }
        String uid = user.getString("id");
        boolean removed = store.list("follows").removeIf(o -> uid.equals(((JSONObject) o).getString("uid")) && touid.equals(((JSONObject) o).getString("touid")));
        if (!removed) {
            JSONObject f = new JSONObject();
            f.put("uid", uid);
            f.put("touid", touid);
            store.list("follows").add(f);
        }
        JSONObject info = new JSONObject();
        info.put("isattent", removed ? 0 : 1);
        return new Reply(0, removed ? "已取消关注" : "关注成功", info(info));
    }

    private Reply logoff(Req r) {
        if (r.user() == null) {
            return Reply.expired();
        }
        store.sessions.remove(r.get("token"));
        return Reply.ok("已退出登录");
    }

    private Reply getBindInfo(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            // info is an object for this service, so none is sent
            return new Reply(CODE_LOGIN_EXPIRED, "登录状态失效，请重新登录", null);
        }
        JSONObject info = new JSONObject();
        for (String k : new String[]{"reg_type", "mobile", "wx_openid", "wx_nickname", "qq_openid", "qq_nickname"}) {
            info.put(k, user.get(k));
        }
        return Reply.object(info);
    }

    // ---- grades and courses

    private Reply getGradeDef(Req r) {
        JSONObject grade = gradeItem(store.data.getString("defaultGrade"));
        return Reply.one(grade);
    }

    private Reply setGrade(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        JSONObject grade = gradeItem(r.get("gradeid"));
        if (grade == null) {
            return Reply.fail(1, "年级不存在");
        }
        user.put("gradeid", grade.getString("id"));
        user.put("gradename", grade.getString("name"));
        return Reply.ok("设置成功");
    }

    /**
     * type as the home page's sections: 0 recommended, 1 courses, 2 live, 3 packages.
     */
    private Reply getCourseList(Req r) {
        String grade = grade(r);
        int type = r.getInt("type", 0);
        if (type == 3) {
            return Reply.list(page(r, packs(r, p -> grade.equals(p.getString("gradeid")))));
        }
        return Reply.list(page(r, courses(r, c -> grade.equals(c.getString("gradeid"))
                && (type == 0 ? c.getIntValue("isrecommend") == 1 : c.getIntValue("sort") == type))));
    }

    private Reply getClassCourse(Req r) {
        String grade = grade(r);
        String classid = r.get("classid");
        return Reply.list(page(r, courses(r, c -> grade.equals(c.getString("gradeid")) && c.getString("classid").equals(classid))));
    }

    private Reply getTeacherCourse(Req r) {
        String touid = r.get("touid");
        return Reply.list(page(r, courses(r, c -> c.getString("uid").equals(touid))));
    }

    private Reply teacherHome(Req r) {
        List<JSONObject> found = teachers(r, t -> t.getString("id").equals(r.get("touid")));
        if (found.isEmpty()) {
            return Reply.fail(1, "老师不存在");
        }
        return Reply.one(found.get(0));
    }

    private Reply examBanner(Req r) {
        JSONObject info = new JSONObject();
        info.put("banner", store.list("examBanners"));
        info.put("testImage", "");
        return Reply.object(info);
    }

    /**
     * The user's bought courses by study state (type 0 all, 1 not started, 2 in progress, 3
     * finished: every lesson studied); keyword matches the title.
     */
    private Reply getMyCourse(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        JSONArray bought = user.getJSONArray("bought");
        int type = r.getInt("type", 0);
        String key = r.get("keyword");
        return Reply.list(page(r, courses(r, c -> bought != null && bought.contains(c.getString("id"))
                && (type == 0 || studyState(user, c) == type)
                && (key == null || key.isEmpty() || contains(c.getString("title"), key)))));
    }

    /** 1 no lesson studied, 3 as many lessons studied as the course has, else 2 */
    private int studyState(JSONObject user, JSONObject course) {
        List<String> studied = new ArrayList<>();
        for (JSONObject p : filter("studyProgress", p -> user.getString("id").equals(p.getString("uid"))
                && course.getString("id").equals(p.getString("courseid")))) {
            if (!studied.contains(p.getString("lessonid"))) {
                studied.add(p.getString("lessonid"));
            }
        }
        return studied.isEmpty() ? 1 : studied.size() >= course.getIntValue("lessons") ? 3 : 2;
    }

    // ---- promotion

    /**
     * After registering (type 1) a user without an inviter is asked for an invitation code.
     */
    private Reply checkAgent(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        JSONObject info = new JSONObject();
        String agent = user.getString("agent");
        info.put("ispop", r.getInt("type", 0) == 1 && (agent == null || agent.isEmpty()) ? 1 : 0);
        info.put("ismust", 0);
        return Reply.one(info);
    }

    private Reply setAgent(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        JSONObject inviter = store.userByField("agentcode", r.get("code"));
        if (inviter == null || inviter == user) {
            return Reply.fail(1, "邀请码不存在");
        }
        user.put("agent", inviter.getString("id"));
        return Reply.ok("设置成功");
    }

    /**
     * Ads the user has not opened yet.
     */
    private Reply getPop(Req r) {
        JSONObject user = r.user();
        JSONArray opened = user == null ? null : user.getJSONArray("ads_opened");
        return Reply.list(filter("ads", a -> opened == null || !opened.contains(a.getString("id"))));
    }

    private Reply upPop(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        if (user.getJSONArray("ads_opened") == null) {
            user.put("ads_opened", new JSONArray());
        }
        user.getJSONArray("ads_opened").add(r.get("adid"));
        return Reply.ok("");
    }

    /**
     * New-user coupons not yet taken.
     */
    private Reply getRewardCoupons(Req r) {
        JSONObject user = r.user();
        JSONArray taken = user == null ? null : user.getJSONArray("coupons");
        return Reply.list(filter("coupons", c -> c.getIntValue("reward") == 1 && (taken == null || !taken.contains(c.getString("id")))));
    }

    // ---- messages

    private Reply getNewMessage(Req r) {
        JSONObject user = r.user();
        int unread = 0;
        if (user != null) {
            for (Object o : store.list("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("uid").equals(user.getString("id")) && m.getIntValue("isread") == 0) {
                    unread++;
                }
            }
        }
        JSONObject info = new JSONObject();
        info.put("nums", unread);
        return Reply.one(info);
    }

    private Reply getMessageList(Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Reply.expired();
        }
        int lastId = r.getInt("lastid", 0);
        String type = r.get("type");
        List<JSONObject> list = filter("messages", m -> m.getString("uid").equals(user.getString("id"))
                && (type == null || type.equals(m.getString("type"))) && (lastId == 0 || m.getIntValue("id") < lastId));
        for (JSONObject m : list) {
            m.put("isread", 1);
        }
        return Reply.list(first(PAGE_SIZE, list));
    }

    // ---- helpers

    private String grade(Req r) {
        String g = r.get("gradeid");
        return g == null || g.isEmpty() || "0".equals(g) ? store.data.getString("defaultGrade") : g;
    }

    private JSONObject gradeItem(String id) {
        for (Object s : store.list("grades")) {
            for (Object o : ((JSONObject) s).getJSONArray("list")) {
                JSONObject g = (JSONObject) o;
                if (g.getString("id").equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    private List<String> followsOf(String uid) {
        List<String> ids = new ArrayList<>();
        for (Object o : store.list("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("uid").equals(uid)) {
                ids.add(f.getString("touid"));
            }
        }
        return ids;
    }

    List<JSONObject> filter(String list, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.list(list)) {
            if (p.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /**
     * Courses with their teacher, whether the user bought them and their seckill (DetailServices.putSeckill).
     */
    List<JSONObject> courses(Req r, Predicate<JSONObject> p) {
        return owned(r, "courses", p, (item, c) -> {
            item.put("lecturerBean", lecturers(c));
            DetailServices.putSeckill(item, c);
        });
    }

    /**
     * Packages with whether the user bought them and their seckill (DetailServices.putSeckill).
     */
    List<JSONObject> packs(Req r, Predicate<JSONObject> p) {
        return owned(r, "packs", p, DetailServices::putSeckill);
    }

    /** copies of the list's items that pass, with whether the user bought each and what more adds from the stored item */
    private List<JSONObject> owned(Req r, String list, Predicate<JSONObject> p, BiConsumer<JSONObject, JSONObject> more) {
        JSONObject user = r.user();
        JSONArray bought = user == null ? null : user.getJSONArray("bought");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject stored : filter(list, p)) {
            JSONObject item = (JSONObject) stored.clone();
            item.put("isbuy", bought != null && bought.contains(stored.getString("id")) ? 1 : 0);
            more.accept(item, stored);
            out.add(item);
        }
        return out;
    }

    /** the course's teachers, as a list row reads them (lecturerBean) */
    JSONArray lecturers(JSONObject course) {
        JSONArray out = new JSONArray();
        JSONObject teacher = store.find("teachers", course.getString("uid"));
        if (teacher != null) {
            out.add(teacher.clone());
        }
        return out;
    }

    /**
     * Teachers with their fan count and whether the user follows them.
     */
    List<JSONObject> teachers(Req r, Predicate<JSONObject> p) {
        JSONObject user = r.user();
        List<String> followed = user == null ? new ArrayList<>() : followsOf(user.getString("id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : filter("teachers", p)) {
            JSONObject item = (JSONObject) t.clone();
            int fans = 0;
            for (Object o : store.list("follows")) {
                if (((JSONObject) o).getString("touid").equals(t.getString("id"))) {
                    fans++;
                }
            }
            item.put("fans", fans);
            item.put("isattent", followed.contains(t.getString("id")) ? 1 : 0);
            out.add(item);
        }
        return out;
    }

    /**
     * Page p (from 1) of PAGE_SIZE items.
     */
    static List<JSONObject> page(Req r, List<JSONObject> all) {
        int p = Math.max(1, r.getInt("p", 1));
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static List<JSONObject> first(int n, List<JSONObject> all) {
        return all.subList(0, Math.min(n, all.size()));
    }

    private static boolean contains(String s, String key) {
        return s != null && key != null && !key.isEmpty() && s.contains(key);
    }

    static JSONArray info(Object o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    static String encode(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            int i = KEY.indexOf(c);
            out.append(i < 0 ? c : KEY.charAt((i + 1) % KEY.length()));
        }
        return out.toString();
    }

    /**
     * A request: its parameters and the logged-in user they name, if uid and token match a
     * session.
     */
    final class Req {

        private final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String get(String k) {
            return params.get(k);
        }

        int getInt(String k, int def) {
            try {
                return Integer.parseInt(params.get(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        JSONObject user() {
            String uid = params.get("uid");
            String token = params.get("token");
            if (uid == null || token == null || !uid.equals(store.sessions.get(token))) {
                return null;
            }
            return store.find("users", uid);
        }

        /** a request naming nobody: neither uid nor token */
        boolean guest() {
            return (get("uid") == null || get("uid").isEmpty()) && (get("token") == null || get("token").isEmpty());
        }
    }

    static final class Reply {

        final int code;
        final String msg;
        final Object info;

        Reply(int code, String msg, Object info) {
            this.code = code;
            this.msg = msg;
            this.info = info;
        }

        /** info as a list */
        static Reply list(List<?> items) {
            return new Reply(0, "", new JSONArray(new ArrayList<Object>(items)));
        }

        /** info as a list of one object */
        static Reply one(Object item) {
            return new Reply(0, "", info(item));
        }

        /** info as the object itself */
        static Reply object(Object item) {
            return new Reply(0, "", item);
        }

        static Reply ok(String msg) {
            return new Reply(0, msg, new JSONArray());
        }

        static Reply fail(int code, String msg) {
            return new Reply(code, msg, new JSONArray());
        }

        static Reply expired() {
            return fail(CODE_LOGIN_EXPIRED, "登录状态失效，请重新登录");
        }
    }
}
