/*
 * An immutable value fixed by the constructor, with getters only. MobLoginUtil builds it from the
 * platform's stored user and passes it to the login callback.
 */
package com.draveno.common.mob;

/**
 * A third-party sign-in's result: the platform's user id, name and avatar. The type is the
 * platform key ("wx", "qq"), the flag its number in the server's login and bind calls.
 */
public class LoginData {
    private String type;
    private int flag;
    private String openID;
    private String nickName;
    private String avatar;

    public LoginData(String type, int flag, String openID, String nickName, String avatar) {
        this.type = type;
        this.flag = flag;
        this.openID = openID;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public String getOpenID() {
        return openID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        // Omits the flag and the avatar, so a logged value shows only the platform, id and name.
        return "LoginData{type=" + type + ", openID=" + openID + ", nickName=" + nickName + "}";
    }
}
