// Part of the stand-in backend (see Backend.java): the main screen's services that Services.java
// does not answer (bought courses, exam categories, the book shop, flash sales), and those it
// answers in a way the main screen cannot use (the "me" tab's menus, the start-up popups), with
// their data in data-main.json.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MainServices {

    private MainServices() {
    }

    static void register(Services s) {
        s.store.merge("data-main.json");
        // the signed-in user's bought courses, paged
        s.put("Course.GetMyBuy", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return Services.Reply.expired();
            }
            JSONArray bought = user.getJSONArray("bought");
            return Services.Reply.list(Services.page(r, s.courses(r, c -> bought != null && bought.contains(c.getString("id")))));
        });
        // exam categories of one kind ("identity"); the app reads them as info.list
        s.put("QuestionClassification.GetCatList", r -> {
            String identity = r.get("identity");
            JSONObject info = new JSONObject();
            info.put("list", s.filter("examCats", c -> c.getString("identity").equals(identity)));
            return Services.Reply.object(info);
        });
        // the "me" tab: the user, counters and the menus the tab shows
        s.put("User.getBaseInfo", r -> {
            JSONObject user = r.user();
            // a guest gets the tab as nobody: no profile, nothing counted or held, the menus
            if (user == null && r.guest()) {
                user = new JSONObject();
                user.put("id", "");
                user.put("coin", "0.00");
            }
            if (user == null) {
                return Services.Reply.expired();
            }
            JSONObject info = new JSONObject();
            for (String k : new String[]{"id", "user_nicename", "avatar", "mobile", "vip", "agentcode", "coin", "sex", "signature", "birthday"}) {
                if (user.containsKey(k)) {
                    info.put(k, user.get(k));
                }
            }
            String uid = user.getString("id");
            info.put("avatar_thumb", user.getString("avatar"));
            // the VIP tag by level, the teacher tag for type 1
            info.put("vipid", user.getIntValue("vip"));
            info.put("type", user.getIntValue("type"));
            int integral = 0;
            for (JSONObject p : s.filter("points", p -> uid.equals(p.getString("uid")))) {
                integral = p.getIntValue("integral");
            }
            info.put("integral", integral);
            info.put("praisenums", s.filter("praises", p -> uid.equals(p.getString("uid"))).size());
            info.put("follows", s.filter("follows", f -> uid.equals(f.getString("uid"))).size());
            info.put("orders_no", user.getJSONArray("orders") == null ? 0 : user.getJSONArray("orders").size());
            info.put("couponnums", user.getJSONArray("coupons") == null ? 0 : user.getJSONArray("coupons").size());
            info.put("list", s.store.list("userMenu"));
            info.put("study", s.store.list("userStudy"));
            return Services.Reply.one(info);
        });
        // the user's praises in class by kind, as PraiseBean: the kind's name and how many, paged
        s.put("User.GetPraise", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return Services.Reply.expired();
            }
            JSONArray names = s.store.list("praiseNames");
            int[] counts = new int[names.size()];
            for (JSONObject p : s.filter("praises", p -> user.getString("id").equals(p.getString("uid")))) {
                counts[p.getIntValue("type") - 1]++;
            }
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < counts.length; i++) {
                if (counts[i] > 0) {
                    JSONObject row = new JSONObject();
                    row.put("name", names.getString(i));
                    row.put("num", String.valueOf(counts[i]));
                    out.add(row);
                }
            }
            return Services.Reply.list(Services.page(r, out));
        });
        // new-user coupons: listing them gives them to the user, so they are offered once
        s.put("Coupon.GetRewardList", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return Services.Reply.list(new ArrayList<>());
            }
            if (user.getJSONArray("coupons") == null) {
                user.put("coupons", new JSONArray());
            }
            JSONArray taken = user.getJSONArray("coupons");
            List<JSONObject> given = new ArrayList<>();
            for (JSONObject c : s.filter("coupons", c -> c.getIntValue("reward") == 1 && !taken.contains(c.getString("id")))) {
                taken.add(c.getString("id"));
                given.add(ShopServices.couponJson(c));
            }
            return Services.Reply.list(given);
        });
        // the ads not opened yet that have a picture: the app shows an ad only once its picture loads
        s.put("Popoads.GetPop", r -> {
            JSONObject user = r.user();
            JSONArray opened = user == null ? null : user.getJSONArray("ads_opened");
            return Services.Reply.list(s.filter("ads", a -> (opened == null || !opened.contains(a.getString("id")))
                    && a.getString("thumb") != null && !a.getString("thumb").isEmpty()));
        });
        // a teacher's home: the app reads the fan count as fansNum and being followed as isFollow
        s.put("Teacher.GetHome", r -> {
            List<JSONObject> found = s.teachers(r, t -> t.getString("id").equals(r.get("touid")));
            if (found.isEmpty()) {
                return Services.Reply.fail(1, "老师不存在");
            }
            JSONObject teacher = found.get(0);
            teacher.put("fansNum", teacher.getString("fans"));
            teacher.put("isFollow", teacher.getIntValue("isattent"));
            return Services.Reply.one(teacher);
        });
        // the courses and packages whose seckill is coming or on, with its state, price and stock
        s.put("Seckill.GetCourse", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.courses(r, x -> x.containsKey("seckill"))) {
                onSale(out, c);
            }
            for (JSONObject p : s.packs(r, x -> x.containsKey("seckill"))) {
                onSale(out, p);
            }
            return Services.Reply.list(Services.page(r, out));
        });
    }

    /** adds the item when its seckill is coming or on */
    private static void onSale(List<JSONObject> out, JSONObject item) {
        if (item.getIntValue("isseckill") != 0) {
            out.add(item);
        }
    }
}
