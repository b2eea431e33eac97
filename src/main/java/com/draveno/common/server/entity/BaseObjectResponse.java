/*
 * Non-generic outer envelope for answers whose info stays a JSONObject inside ObjectData; the
 * parser fills ret, msg and data through the setters.
 */
package com.draveno.common.server.entity;

/**
 * Outer envelope around an {@link ObjectData}.
 */
public class BaseObjectResponse {

    private int ret;
    private String msg;
    private ObjectData data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjectData getData() {
        return data;
    }

    public void setData(ObjectData data) {
        this.data = data;
    }
}
