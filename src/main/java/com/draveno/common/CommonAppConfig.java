/*
 * Keeps the login session, the current user, the server config, the chosen grade and the
 * third-party binding details in one private SharedPreferences file, and mirrors uid, token, user
 * and config in static fields. Every accessor goes through prefs(), which reloads the mirrors
 * whenever CommonAppContext.sInstance has changed, so that instance must be set before any call
 * here. User and config are parsed from JSON with fastjson on first read and then served from
 * memory. Setters write the store and the mirror together, and grade changes also post to the
 * "push_id" LiveEventBus channel.
 */
package com.draveno.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.SeverConfig;

/**
 * The session and app state: login (uid, token), the user, the app config, the chosen grade and
 * the bound third-party accounts. Kept in SharedPreferences and, while the app runs, in memory.
 */
public class CommonAppConfig {

    public static final String HOST = SeverConfig.getHost();

    /**
     * Built once, when the class loads, from the root of external storage; every path below hangs
     * off it.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/education";
    public static final String DOWN_LOAD_PATH = ROOT + "/download/";
    public static final String INNER_PATH = ROOT + "/inner";
    public static final String CAMERA_IMAGE_PATH = ROOT + "/camera/";
    public static final String MUSIC_PATH = ROOT + "/music/";

    /**
     * Whether the user may take screenshots (set at login).
     */
    public static boolean isScreenCap;

    private static final String PREFS = "common_app_config";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_GRADE_ID = "grade_id";
    private static final String KEY_GRADE_NAME = "grade_name";
    private static final String KEY_GRADE_DEFAULT = "grade_default";
    private static final String KEY_REG_TYPE = "reg_type";
    private static final String KEY_VX_ID = "vx_id";
    private static final String KEY_VX_NAME = "vx_name";
    private static final String KEY_QQ_ID = "qq_id";
    private static final String KEY_QQ_NAME = "qq_name";

    // memory copies of the stored values, read again when the application changes
    private static Context sLoadedFor;
    private static String sUid;
    private static String sToken;
    private static UserBean sUserBean;
    private static ConfigBean sConfig;

    /**
     * Compares by identity, so the first call or a new Application instance reloads uid and token
     * from storage and drops the parsed user and config so they are read again lazily. If
     * sInstance is still null, this throws on the getSharedPreferences call.
     */
    private static SharedPreferences prefs() {
        if (sLoadedFor != CommonAppContext.sInstance) {
            sLoadedFor = CommonAppContext.sInstance;
            SharedPreferences p = CommonAppContext.sInstance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sUid = p.getString(KEY_UID, "");
            sToken = p.getString(KEY_TOKEN, "");
            sUserBean = null;
            sConfig = null;
        }
        return CommonAppContext.sInstance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never written or has been removed, never null.
     */
    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * save: keep the login beyond this run of the app.
     */
    public static void setLoginInfo(String uid, String token, boolean save) {
        // prefs() runs before the fields are assigned, so any reload it triggers cannot overwrite
        // the new uid and token. With save false they live only in memory and are lost when the
        // store is next reloaded for a new instance.
        SharedPreferences p = prefs();
        sUid = uid;
        sToken = token;
        if (save) {
            p.edit().putString(KEY_UID, uid).putString(KEY_TOKEN, token).apply();
        }
    }

    public static void clearLoginInfo() {
        // Config, grade id, grade name and the grade default flag are kept, so the app config and
        // the grade outlive a logout.
        prefs().edit().remove(KEY_UID).remove(KEY_TOKEN).remove(KEY_USER).remove(KEY_REG_TYPE)
                .remove(KEY_VX_ID).remove(KEY_VX_NAME).remove(KEY_QQ_ID).remove(KEY_QQ_NAME).apply();
        sUid = "";
        sToken = "";
        // Cleared rather than replaced, so the next getUserBean reads the now empty key and
        // returns a new empty UserBean.
        sUserBean = null;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    public static String getUid() {
        prefs();
        return sUid;
    }

    /**
     * Falls back to 0 when the uid is not a plain integer, e.g. "" when logged out or "12a"; "42"
     * gives 42.
     */
    public static int getIntegerUid() {
        try {
            return Integer.parseInt(getUid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getToken() {
        prefs();
        return sToken;
    }

    /**
     * The logged-in user; an empty one when nobody is logged in.
     */
    public static UserBean getUserBean() {
        SharedPreferences p = prefs();
        if (sUserBean == null) {
            String json = p.getString(KEY_USER, "");
            // A missing or removed entry yields a new empty UserBean, so callers never get null.
            // The returned object is shared, and changes to it reach storage only through
            // setUserBean.
            sUserBean = TextUtils.isEmpty(json) ? new UserBean() : JSON.parseObject(json, UserBean.class);
        }
        return sUserBean;
    }

    public static void setUserBean(UserBean userBean) {
        // Null is stored as "", which getUserBean later turns into an empty UserBean.
        put(KEY_USER, userBean == null ? "" : JSON.toJSONString(userBean));
        sUserBean = userBean;
    }

    public static boolean isSelf(UserBean userBean) {
        // The empty-id check keeps a user without an id from matching the "" uid of a logged-out
        // session.
        return userBean != null && !TextUtils.isEmpty(userBean.getId()) && userBean.getId().equals(getUid());
    }

    /**
     * The app config sent by the server at start; an empty one before it came.
     */
    public static ConfigBean getConfig() {
        SharedPreferences p = prefs();
        if (sConfig == null) {
            String json = p.getString(KEY_CONFIG, "");
            // Same pattern as the user: empty storage gives a fresh ConfigBean, never null.
            sConfig = TextUtils.isEmpty(json) ? new ConfigBean() : JSON.parseObject(json, ConfigBean.class);
        }
        return sConfig;
    }

    public static void setConfig(ConfigBean config) {
        put(KEY_CONFIG, config == null ? "" : JSON.toJSONString(config));
        sConfig = config;
    }

    public static String getGradeId() {
        return get(KEY_GRADE_ID);
    }

    public static void setGradeId(String gradeId) {
        // A grade set this way counts as the user's own choice, so isNoGradeId turns false once
        // the id is non-empty and not "0".
        setGradeId(gradeId, false);
    }

    /**
     * isDefault: the grade was given by the server, not chosen by the user. Tells the screens that
     * reload on a new grade or login ("push_id", InsideEvent.GRADE).
     */
    public static void setGradeId(String gradeId, boolean isDefault) {
        prefs().edit().putString(KEY_GRADE_ID, gradeId).putBoolean(KEY_GRADE_DEFAULT, isDefault).apply();
        // Posted on every call, even when the id did not change.
        LiveEventBus.get("push_id").post(true);
    }

    /**
     * True while the user has not chosen a grade.
     */
    public static boolean isNoGradeId() {
        // Example: "" or "0" gives true, "5" stored with isDefault true also gives true, and "5"
        // chosen by the user gives false.
        return TextUtils.isEmpty(getGradeId()) || "0".equals(getGradeId()) || prefs().getBoolean(KEY_GRADE_DEFAULT, false);
    }

    public static String getGradeName() {
        return get(KEY_GRADE_NAME);
    }

    public static void setGradeName(String gradeName) {
        put(KEY_GRADE_NAME, gradeName);
    }

    /**
     * How the account was registered: 1 mobile, 2 WeChat, 3 QQ.
     */
    public static int getRegType() {
        // 0 when never set or after clearLoginInfo.
        return prefs().getInt(KEY_REG_TYPE, 0);
    }

    public static void setRegType(int regType) {
        prefs().edit().putInt(KEY_REG_TYPE, regType).apply();
    }

    public static void setVxBindInfo(String id, String name) {
        // Both values are removed by clearLoginInfo, after which the getters return "".
        prefs().edit().putString(KEY_VX_ID, id).putString(KEY_VX_NAME, name).apply();
    }

    public static String getVxId() {
        return get(KEY_VX_ID);
    }

    public static String getVxName() {
        return get(KEY_VX_NAME);
    }

    public static void setQQBindInfo(String id, String name) {
        prefs().edit().putString(KEY_QQ_ID, id).putString(KEY_QQ_NAME, name).apply();
    }

    public static String getQQId() {
        return get(KEY_QQ_ID);
    }

    public static String getQQName() {
        return get(KEY_QQ_NAME);
    }

    public static String getVotesName() {
        return CommonAppContext.sInstance.getString(R.string.votes_name);
    }

    public static int getWindowWidth() {
        // Read from the system resources, so no activity is needed; the values describe the
        // display, not a particular window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int statuBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int navigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        // Looks up the framework's own dimension by name. getIdentifier returns 0 when the
        // platform has none, and the size is then 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
