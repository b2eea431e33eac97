/*
 * Inner envelope read after BaseResponse: code decides success and info carries the payload list.
 * The helpers treat a null info like an empty one, so getInfo_0 and size never throw on it. A null
 * info gives null and 0; info [a, b] gives a and 2.
 */
package com.draveno.common.server.entity;

import java.util.List;

/**
 * The inner part of the server's envelope: a result code (0 is success, 700 an expired login),
 * a message and the payload as a list.
 */
public class Data<T> {

    private int code;
    private String msg;
    private List<T> info;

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

    public List<T> getInfo() {
        return info;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }

    /**
     * The first payload element, or null when there is none.
     */
    public T getInfo_0() {
        return info == null || info.isEmpty() ? null : info.get(0);
    }

    public int size() {
        return info == null ? 0 : info.size();
    }

    public boolean isSucc() {
        return code == 0;
    }
}
