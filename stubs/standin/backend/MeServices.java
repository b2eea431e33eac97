// Part of the stand-in backend (see Backend.java): the services of the "me" tab's screens
// (messages, news, feedback, redeem codes, practice settings, balance, withdrawal and its
// accounts, points) and the file service uploads go to, with their data in data-me.json.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import standin.backend.Services.Reply;
import standin.backend.Services.Req;

/**
 * Runs the "me" tab's services against the shared JSON store: register loads data-me.json, merges
 * the news pages into "pages", sets the upload type to 3 and binds each service name to a handler.
 * Most handlers go through loggedIn, which answers expired when the request has no user. Handlers
 * change the store in place: they append records to its lists with an id one above the list's
 * current largest, and set fields such as coin, bought and exammode directly on the user object.
 * Uploads are kept Base64-encoded in the store's "files" object under /files/bucket/key. Feedback
 * finds its picture there by the end of that path, so the upload has to come before the feedback
 * that names it. A redeem code is looked up only after the request's sign matches the MD5 of code,
 * uid and the key.
 */
final class MeServices {

    /** the key MainAPI signs redeem requests with */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private MeServices() {
    }

    static void register(Services s) {
        s.store.merge("data-me.json");
        s.store.data.getJSONObject("pages").putAll(s.store.data.getJSONObject("newspages"));
        // uploads: of the three storage services the config can name (1 Qiniu, 2 Aliyun, 3 Tencent
        // COS) only COS has a stand-in, which stores files here
        s.store.data.getJSONObject("config").put("uptype", 3);
        s.put("Message.GetNew", r -> newMessages(s, r));
        s.put("News.GetList", r -> Reply.list(Services.page(r, s.filter("news", n -> true))));
        s.put("Feedback.Add", r -> loggedIn(r, u -> feedback(s, r, u)));
        s.put("Cdkey.Exchange", r -> loggedIn(r, u -> exchange(s, r, u)));
        s.put("BrushTopicConfig.GetConfig", r -> loggedIn(r, u -> Reply.object(examMode(s, u))));
        s.put("BrushTopicConfig.SetConfig", r -> loggedIn(r, u -> setExamMode(s, r, u)));
        s.put("Balance.GetList", r -> loggedIn(r, u -> Reply.list(byLastId(r, mine(s, "balance", u)))));
        s.put("Integral.getList", r -> loggedIn(r, u -> Reply.list(Services.page(r, mine(s, "integral", u)))));
        s.put("Cash.GetAccountList", r -> loggedIn(r, u -> Reply.list(mine(s, "cashaccounts", u))));
        s.put("Cash.SetAccount", r -> loggedIn(r, u -> setAccount(s, r, u)));
        s.put("Cash.DelAccount", r -> loggedIn(r, u -> delAccount(s, r, u)));
        s.put("Cash.SetCash", r -> loggedIn(r, u -> cash(s, r, u)));
        // top-up is a payment: no payment provider behind the stand-in
        s.put("Charge.GetRules", r -> Reply.list(s.store.list("chargerules")));
        s.put("Charge.Pay", r -> Reply.fail(1, "未支付：此环境不提供支付"));
        s.put("Upload.GetTxCos", r -> Reply.one(txCos(s)));
        s.put("Upload.File", r -> storeFile(s, r));
    }

    private static Reply loggedIn(Req r, Function<JSONObject, Reply> f) {
        JSONObject user = r.user();
        return user == null ? Reply.expired() : f.apply(user);
    }

    /** the items of a list that belong to the user, newest (highest id) first */
    private static List<JSONObject> mine(Services s, String list, JSONObject user) {
        List<JSONObject> out = s.filter(list, o -> user.getString("id").equals(o.getString("uid")));
        out.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
        return out;
    }

    /** a page of items older than lastid (0: the newest) */
    private static List<JSONObject> byLastId(Req r, List<JSONObject> all) {
        int lastId = r.getInt("lastid", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) {
            if ((lastId == 0 || o.getIntValue("id") < lastId) && out.size() < Services.PAGE_SIZE) {
                out.add(o);
            }
        }
        return out;
    }

    private static String newId(Services s, String list) {
        int max = 0;
        for (Object o : s.store.list(list)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return String.valueOf(max + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- messages: the number unread and the newest of each category

    private static Reply newMessages(Services s, Req r) {
        JSONObject user = r.user();
        JSONObject info = new JSONObject();
        int unread = 0;
        String[] names = {"sys", "course", "teacher"};
        for (int type = 0; type < names.length; type++) {
            String t = String.valueOf(type);
            List<JSONObject> list = user == null ? Collections.emptyList()
                    : s.filter("messages", m -> m.getString("uid").equals(user.getString("id")) && t.equals(m.getString("type")));
            list.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
            for (JSONObject m : list) {
                unread += m.getIntValue("isread") == 0 ? 1 : 0;
            }
            info.put(names[type], new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(1, list.size())))));
        }
        info.put("nums", unread);
        return Reply.one(info);
    }

    // ---- feedback

    private static Reply feedback(Services s, Req r, JSONObject user) {
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(1, "请输入反馈内容");
        }
        String thumb = r.get("thumb");
        JSONObject item = new JSONObject();
        item.put("id", newId(s, "feedbacks"));
        item.put("uid", user.getString("id"));
        item.put("content", content);
        if (thumb != null && !thumb.isEmpty()) {
            // the picture is the key of a file uploaded before
            String path = filePath(s, thumb);
            if (path == null) {
                return Reply.fail(1, "图片不存在");
            }
            item.put("thumb", path);
        }
        item.put("addtime", now());
        s.store.list("feedbacks").add(item);
        return Reply.ok("反馈成功");
    }

    // ---- redeem code

    private static Reply exchange(Services s, Req r, JSONObject user) {
        String code = r.get("code");
        String sign = md5("code=" + code + "&uid=" + user.getString("id") + "&" + SIGN_KEY);
        if (code == null || !sign.equalsIgnoreCase(r.get("sign"))) {
            return Reply.fail(1, "签名错误");
        }
        JSONObject key = null;
        for (JSONObject k : s.filter("cdkeys", k -> code.equalsIgnoreCase(k.getString("code")))) {
            key = k;
        }
        if (key == null) {
            return Reply.fail(1002, "兑换码不存在");
        }
        if (key.getString("useuid") != null && !key.getString("useuid").isEmpty()) {
            return Reply.fail(1003, "兑换码已被使用");
        }
        key.put("useuid", user.getString("id"));
        JSONArray bought = user.getJSONArray("bought");
        if (bought == null) {
            bought = new JSONArray();
            user.put("bought", bought);
        }
        if (!bought.contains(key.getString("courseid"))) {
            bought.add(key.getString("courseid"));
        }
        JSONObject info = new JSONObject();
        info.put("courseid", key.getString("courseid"));
        return new Reply(0, "兑换成功", Services.info(info));
    }

    // ---- practice mode

    private static JSONObject examMode(Services s, JSONObject user) {
        JSONObject mode = (JSONObject) s.store.data.getJSONObject("exammode").clone();
        JSONObject own = user.getJSONObject("exammode");
        if (own != null) {
            mode.putAll(own);
        }
        return mode;
    }

    /**
     * key is the index of the chosen question count in the list, pattern 1 or 2 the answering
     * mode.
     */
    private static Reply setExamMode(Services s, Req r, JSONObject user) {
        JSONArray counts = s.store.data.getJSONObject("exammode").getJSONArray("list");
        int key = r.getInt("key", -1);
        int pattern = r.getInt("pattern", 0);
        int number = r.getInt("number", 0);
        if (key < 0 || key >= counts.size() || (pattern != 1 && pattern != 2) || number <= 0) {
            return Reply.fail(1, "设置有误");
        }
        JSONObject own = new JSONObject();
        own.put("key", key);
        own.put("pattern", pattern);
        own.put("number", number);
        user.put("exammode", own);
        return Reply.ok("设置成功");
    }

    // ---- withdrawal

    private static Reply setAccount(Services s, Req r, JSONObject user) {
        String account = r.get("account");
        int type = r.getInt("type", 0);
        if (account == null || account.trim().isEmpty() || type < 1 || type > 3) {
            return Reply.fail(1, "请填写账号信息");
        }
        if (type == 3 && (r.get("account_bank") == null || r.get("account_bank").isEmpty())) {
            return Reply.fail(1, "请填写银行名称");
        }
        JSONObject item = new JSONObject();
        item.put("id", newId(s, "cashaccounts"));
        item.put("uid", user.getString("id"));
        item.put("type", type);
        item.put("account", account.trim());
        item.put("name", r.get("name"));
        item.put("account_bank", r.get("account_bank"));
        s.store.list("cashaccounts").add(item);
        return Reply.one(item);
    }

    private static Reply delAccount(Services s, Req r, JSONObject user) {
        for (JSONObject a : mine(s, "cashaccounts", user)) {
            if (a.getString("id").equals(r.get("id"))) {
                s.store.list("cashaccounts").remove(a);
                return Reply.ok("删除成功");
            }
        }
        return Reply.fail(1, "账号不存在");
    }

    private static Reply cash(Services s, Req r, JSONObject user) {
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("money"));
        } catch (RuntimeException e) {
            return Reply.fail(1, "请输入提现金额");
        }
        if (money.signum() <= 0) {
            return Reply.fail(1, "请输入提现金额");
        }
        JSONObject account = null;
        for (JSONObject a : mine(s, "cashaccounts", user)) {
            if (a.getString("id").equals(r.get("accountid"))) {
                account = a;
            }
        }
        if (account == null) {
            return Reply.fail(1, "请选择提现账号");
        }
        BigDecimal coin = new BigDecimal(user.getString("coin"));
        if (money.compareTo(coin) > 0) {
            return Reply.fail(1004, "余额不足");
        }
        String left = coin.subtract(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        user.put("coin", left);
        JSONObject record = new JSONObject();
        record.put("id", newId(s, "balance"));
        record.put("uid", user.getString("id"));
        record.put("title", "提现到 " + account.getString("account"));
        record.put("result", "-" + money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        record.put("add_time", now());
        record.put("type", 2);
        s.store.list("balance").add(record);
        JSONObject info = new JSONObject();
        info.put("coin", left);
        return Reply.one(info);
    }

    // ---- files: uploads (the Tencent COS stand-in sends here) and the address they are served at

    private static JSONObject txCos(Services s) {
        JSONObject cos = (JSONObject) s.store.data.getJSONObject("txcos").clone();
        cos.put("appid", Services.encode(cos.getString("appid")));
        JSONObject info = new JSONObject();
        info.put("txcos", cos);
        return info;
    }

    private static Reply storeFile(Services s, Req r) {
        String bucket = r.get("bucket");
        String key = r.get("key");
        if (bucket == null || key == null || !bucket.matches("[\\w.-]+") || !key.matches("[\\w./-]+") || key.contains("..")) {
            return Reply.fail(1, "文件名有误");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(r.get("data"));
        } catch (RuntimeException e) {
            return Reply.fail(1, "文件内容有误");
        }
        if (bytes.length == 0) {
            return Reply.fail(1, "文件为空");
        }
        String path = "/files/" + bucket + "/" + key;
        files(s).put(path, Base64.getEncoder().encodeToString(bytes));
        JSONObject info = new JSONObject();
        info.put("url", path);
        return Reply.one(info);
    }

    static JSONObject files(Services s) {
        JSONObject files = s.store.data.getJSONObject("files");
        if (files == null) {
            files = new JSONObject();
            s.store.data.put("files", files);
        }
        return files;
    }

    /** the path of a stored file by its key, or null */
    static String filePath(Services s, String key) {
        for (String path : files(s).keySet()) {
            if (path.endsWith("/" + key)) {
                return path;
            }
        }
        return null;
    }

    /**
     * The bytes of the file stored at path (/files/bucket/key), or null.
     */
    static byte[] file(Services s, String path) {
        String data = files(s).getString(path);
        return data == null ? null : Base64.getDecoder().decode(data);
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
