/*
 * Plain getter and setter holder for the bound phone, the general, WeChat and QQ open ids, and the
 * nicknames that go with them. It also holds an int registration type and three int change flags.
 * It has no logic, so all meaning of the ints is decided by the code that reads them.
 */
package com.draveno.main.bean;

/**
 * The accounts bound to the user (phone, WeChat, QQ) and which of them may still be changed.
 */
public class BindAccountBean {
    private String mobile;
    /**
     * openid is kept apart from wx_openid and qq_openid. Nothing in this class ties it to either
     * platform.
     */
    private String openid;
    private String user_nickname;
    private String wx_openid;
    private String wx_nickname;
    private String qq_openid;
    private String qq_nickname;
    /**
     * An int code whose values are not defined in this class. It stays 0 when the field is never
     * filled.
     */
    private int reg_type;
    /**
     * The change flags are ints, not booleans, so callers compare them to a number. Each one
     * defaults to 0 when not filled.
     */
    private int mobile_can_change;
    private int wx_can_change;
    private int qq_can_change;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getQq_nickname() {
        return qq_nickname;
    }

    public void setQq_nickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public int getReg_type() {
        return reg_type;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public int getMobile_can_change() {
        return mobile_can_change;
    }

    public void setMobile_can_change(int mobile_can_change) {
        this.mobile_can_change = mobile_can_change;
    }

    public int getWx_can_change() {
        return wx_can_change;
    }

    public void setWx_can_change(int wx_can_change) {
        this.wx_can_change = wx_can_change;
    }

    public int getQq_can_change() {
        return qq_can_change;
    }

    public void setQq_can_change(int qq_can_change) {
        this.qq_can_change = qq_can_change;
    }
}
