/*
 * Inner envelope for an info that is one T instead of a list. code and msg mirror Data, and info
 * stays null when the answer has none.
 */
package com.draveno.common.server.entity;

/**
 * Inner envelope whose info is a single object rather than a list.
 */
public class ObjectInfoData<T> {

    private int code;
    private String msg;
    private T info;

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

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
