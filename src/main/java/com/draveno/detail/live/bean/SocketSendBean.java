/*
 * Builds the JSON text of one message sent over the room's socket. Calls to param and paramObject
 * are chained and all write into one JSONObject, and toString produces the text to send. The two
 * static parse methods read a sender or a target user back out of a received object, using the
 * uid/uname/avatar and touid/touname/toavatar keys.
 */
package com.draveno.detail.live.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.UserBean;

/**
 * One message the room socket sends: a flat JSON object built param by param. A user is carried
 * under "uid", "uname", "avatar" (the sender) and also under UserBean's own field names, so the
 * receiver can read it back either way; a message about another user names that one with "to".
 */
public class SocketSendBean {

    /**
     * A later param with the same key overwrites the earlier value.
     */
    private final JSONObject mJson = new JSONObject();

    public SocketSendBean param(String key, String value) {
        mJson.put(key, value);
        return this;
    }

    public SocketSendBean param(String key, int value) {
        mJson.put(key, value);
        return this;
    }

    /**
     * A null user adds nothing and the chain goes on.
     */
    public SocketSendBean param(UserBean userBean) {
        if (userBean == null) {
            return this;
        }
        mJson.put("uid", userBean.getId());
        mJson.put("uname", userBean.getUserNiceName());
        mJson.put("avatar", userBean.getAvatar());
        // The same id and name are written a second time under UserBean's own names, next to uid
        // and uname.
        mJson.put("id", userBean.getId());
        mJson.put("userNiceName", userBean.getUserNiceName());
        return this;
    }

    /**
     * Copies every field of the bean into the message.
     */
    public SocketSendBean paramObject(Object bean) {
        if (bean != null) {
            // Every bean field is copied in and overwrites keys set before; the bean must
            // serialize to a JSON object, since a string or list would fail the cast.
            mJson.putAll((JSONObject) JSON.toJSON(bean));
        }
        return this;
    }

    /**
     * The object itself is returned, so changes made through it appear in later toString output.
     */
    public JSONObject getJson() {
        return mJson;
    }

    @Override
    public String toString() {
        return mJson.toJSONString();
    }

    /**
     * @return the sender of a message
     */
    public static UserBean parseUserBean(JSONObject jsonObject) {
        UserBean bean = new UserBean();
        // Only the three sender keys are read; a missing key leaves that field null.
        bean.setId(jsonObject.getString("uid"));
        bean.setUserNiceName(jsonObject.getString("uname"));
        bean.setAvatar(jsonObject.getString("avatar"));
        return bean;
    }

    /**
     * @return the user a message is aimed at
     */
    public static UserBean parseToUserBean(JSONObject jsonObject) {
        UserBean bean = new UserBean();
        // param(UserBean) never writes these to-keys, so they must be set with param(key, value).
        bean.setId(jsonObject.getString("touid"));
        bean.setUserNiceName(jsonObject.getString("touname"));
        bean.setAvatar(jsonObject.getString("toavatar"));
        return bean;
    }
}
