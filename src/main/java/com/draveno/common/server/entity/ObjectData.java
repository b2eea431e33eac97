/*
 * Inner envelope that keeps info as a fastjson JSONObject instead of binding it to a class, so the
 * caller reads fields by key. code and msg default to 0 and null.
 */
package com.draveno.common.server.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * Inner envelope whose info is a plain JSON object.
 */
public class ObjectData {

    private int code;
    private String msg;
    private JSONObject info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getInfo() {
        return info;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }
}
