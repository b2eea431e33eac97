/*
 * Builds the platform entries that a login screen lists. Each MobBean holds a key plus string and
 * drawable resource ids. getLoginTypeList turns a comma-separated config string into beans in the
 * same order, skipping keys it does not know.
 */
package com.draveno.common.mob;

import android.text.TextUtils;

import com.draveno.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A third-party platform entry (sign-in or share target): its key, name and icon.
 */
public class MobBean {
    private String type;
    private int name;
    private int icon1;

    /**
     * The sign-in platforms the config's comma-separated loginType names, in its order; keys
     * without a third-party platform (e.g. "phone") are left out.
     */
    public static List<MobBean> getLoginTypeList(String loginType) {
        List<MobBean> list = new ArrayList<>();
        // Null or empty config gives an empty list, never null.
        if (TextUtils.isEmpty(loginType)) {
            return list;
        }
        // Keys are trimmed, so "wx, phone ,qq" splits into "wx", " phone ", "qq" and yields [wx,
        // qq], with phone dropped. A repeated key yields a repeated entry.
        for (String key : loginType.split(",")) {
            key = key.trim();
            MobBean bean = new MobBean();
            bean.setType(key);
            if ("wx".equals(key)) {
                bean.setName(R.string.login_type_wx);
                bean.setIcon1(R.drawable.icon_login_wx);
            } else if ("qq".equals(key)) {
                bean.setName(R.string.login_type_qq);
                bean.setIcon1(R.drawable.icon_login_qq);
            } else {
                // Any key other than "wx" or "qq" is skipped here, so it never reaches the list.
                continue;
            }
            list.add(bean);
        }
        return list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon1() {
        return icon1;
    }

    public void setIcon1(int icon1) {
        this.icon1 = icon1;
    }
}
