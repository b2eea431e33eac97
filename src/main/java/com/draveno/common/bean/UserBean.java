/*
 * Holds a user as parsed from the server and lets it be passed between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is what Android uses to rebuild the object from a Parcel.
 */
package com.draveno.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the server sends it (login, base info, followed teachers, fans ...).
 */
public class UserBean implements Parcelable {

    private String id;
    private String userNiceName;
    private String avatar;
    private String mobile;
    private int vip;
    private String agentcode;
    /**
     * Kept as text exactly as the server sends it, not as a number.
     */
    private String coin;
    private boolean hide;

    /**
     * Needed by parsers that create the bean empty and then fill it through its setters.
     */
    public UserBean() {
    }

    /**
     * The reads must keep the order and types of writeToParcel. A new field has to be added at the
     * same place in both, or every later field reads the wrong value.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        userNiceName = in.readString();
        avatar = in.readString();
        mobile = in.readString();
        vip = in.readInt();
        agentcode = in.readString();
        coin = in.readString();
        // hide travels as a single byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        hide = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userNiceName);
        dest.writeString(avatar);
        dest.writeString(mobile);
        dest.writeInt(vip);
        dest.writeString(agentcode);
        dest.writeString(coin);
        dest.writeByte((byte) (hide ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Lets Android build a typed array of the bean when it unparcels an array.
            return new UserBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
