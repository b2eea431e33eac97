// Part of the stand-in backend (see Backend.java): its state, loaded from the data set
// data.json that ships beside it on the class path, plus sessions and sent verification codes.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class Store {

    final JSONObject data;
    /** token -> uid */
    final Map<String, String> sessions = new HashMap<>();
    /** account -> verification code last sent */
    final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 9000;

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("standin/backend/data.json is not on the class path");
            }
            return new Store(Backend.parseJson(Backend.readAll(in)));
        }
    }

    /**
     * Adds the lists of another data file on the class path (beside data.json) to the data set.
     */
    void merge(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("standin/backend/" + resource + " is not on the class path");
            }
            JSONObject more = Backend.parseJson(Backend.readAll(in));
            for (String key : more.keySet()) {
                Object have = data.get(key);
                if (have instanceof JSONArray && more.get(key) instanceof JSONArray) {
                    ((JSONArray) have).addAll(more.getJSONArray(key));
                } else {
                    data.put(key, more.get(key));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    JSONObject find(String list, String id) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            if (id != null && id.equals(item.getString("id"))) {
                return item;
            }
        }
        return null;
    }

    JSONObject userByAccount(String account) {
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (account != null && (account.equals(u.getString("user_login")) || account.equals(u.getString("mobile")))) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByField(String field, String value) {
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (value != null && !value.isEmpty() && value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    JSONObject newUser(String account, String nicename) {
        JSONObject u = new JSONObject();
        u.put("id", String.valueOf(++nextId));
        u.put("user_login", account);
        u.put("mobile", account == null ? "" : account);
        u.put("pass", "");
        u.put("user_nicename", nicename);
        u.put("avatar", "");
        u.put("vip", 0);
        u.put("agentcode", "A" + nextId);
        u.put("coin", "0.00");
        u.put("gradeid", "0");
        u.put("gradename", "");
        u.put("isreg", 1);
        u.put("reg_type", 1);
        u.put("wx_openid", "");
        u.put("wx_nickname", "");
        u.put("qq_openid", "");
        u.put("qq_nickname", "");
        u.put("is_screencap", "0");
        u.put("offline_switch", "1");
        list("users").add(u);
        return u;
    }

    /**
     * A new session for the user; earlier sessions of the user end.
     */
    String login(JSONObject user) {
        String uid = user.getString("id");
        sessions.values().removeIf(uid::equals);
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        sessions.put(token, uid);
        return token;
    }

    String newCode(String account) {
        // The code is only kept in codes and returned; it is not sent to the account, as a real
        // verification service would send it.
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(account, code);
        return code;
    }

    static String hash(String pass) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
