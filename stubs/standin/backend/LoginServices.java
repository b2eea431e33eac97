// Part of the stand-in backend (see Backend.java): the account's bindings (phone, WeChat, QQ),
// beyond the login services Services.java has.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class LoginServices {

    /** a refused binding: the app shows the message and records nothing only for this code */
    private static final int REFUSED = 1009;

    /** bind type as the app sends it: 1 phone, 2 WeChat, 3 QQ (also the account's reg_type) */
    private static final String[] ID_FIELD = {null, "mobile", "wx_openid", "qq_openid"};
    private static final String[] NAME_FIELD = {null, null, "wx_nickname", "qq_nickname"};

    static void register(Services s) {
        // the login screen offers the third-party sign-ins (they report that they are not
        // available on this host)
        s.store.data.getJSONObject("config").put("loginType", "phone,wx,qq");
        s.put("User.GetBindInfo", r -> getBindInfo(s, r));
        s.put("User.UpBindInfo", r -> upBindInfo(s, r));
    }

    /**
     * As Services' own, plus the account's own third-party id and name (openid, user_nickname,
     * for accounts registered by WeChat or QQ) and whether each binding may change.
     */
    private static Services.Reply getBindInfo(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return new Services.Reply(Services.CODE_LOGIN_EXPIRED, "登录状态失效，请重新登录", null);
        }
        JSONObject info = new JSONObject();
        for (String k : new String[]{"reg_type", "mobile", "wx_openid", "wx_nickname", "qq_openid", "qq_nickname"}) {
            info.put(k, user.get(k));
        }
        int regType = user.getIntValue("reg_type");
        if (regType == 2 || regType == 3) {
            info.put("openid", user.getString(ID_FIELD[regType]));
            info.put("user_nickname", user.getString(NAME_FIELD[regType]));
        }
        info.put("mobile_can_change", 1);
        info.put("wx_can_change", 1);
        info.put("qq_can_change", 1);
        return Services.Reply.object(info);
    }

    /**
     * optype 1 binds, 2 unbinds. A phone is bound with the code sent to it (a wrong code, or one
     * already used, is refused); an id another account holds is refused, and so is unbinding the
     * way the account was registered.
     */
    private static Services.Reply upBindInfo(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return new Services.Reply(Services.CODE_LOGIN_EXPIRED, "登录状态失效，请重新登录", null);
        }
        int type = r.getInt("type", 0);
        if (type < 1 || type > 3) {
            return fail(REFUSED, "绑定类型错误");
        }
        JSONObject fields;
        try {
            fields = JSON.parseObject(r.get("fields"));
        } catch (RuntimeException e) {
            fields = null;
        }
        String id = fields == null ? null : fields.getString("opstr");
        if ("2".equals(r.get("optype"))) {
            if (user.getIntValue("reg_type") == type) {
                return fail(REFUSED, "注册方式不能解绑");
            }
            user.put(ID_FIELD[type], "");
            if (NAME_FIELD[type] != null) {
                user.put(NAME_FIELD[type], "");
            }
            return Services.Reply.object(new JSONObject());
        }
        if (id == null || id.isEmpty()) {
            return fail(REFUSED, "绑定信息不完整");
        }
        JSONObject holder = type == 1 ? s.store.userByAccount(id) : s.store.userByField(ID_FIELD[type], id);
        if (holder != null && holder != user) {
            return fail(REFUSED, type == 1 ? "该手机号已绑定其他账号" : "该账号已绑定其他用户");
        }
        if (type == 1) {
            String sent = s.store.codes.get(id);
            if (sent == null || !sent.equals(fields.getString("code"))) {
                return fail(REFUSED, "验证码错误");
            }
            s.store.codes.remove(id);
        }
        user.put(ID_FIELD[type], id);
        if (NAME_FIELD[type] != null) {
            user.put(NAME_FIELD[type], fields.getString("nickname"));
        }
        return Services.Reply.object(new JSONObject());
    }

    /** info is an object for these services */
    private static Services.Reply fail(int code, String msg) {
        return new Services.Reply(code, msg, new JSONObject());
    }
}
