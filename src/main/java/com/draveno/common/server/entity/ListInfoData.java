/*
 * Inner envelope of a paged answer: code and msg as in Data, with info holding a BaseListInfoData
 * whose list has the items. code reads 0 when absent.
 */
package com.draveno.common.server.entity;

/**
 * Inner envelope whose info wraps a paged list.
 */
public class ListInfoData<T> {

    private int code;
    private String msg;
    private BaseListInfoData<T> info;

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

    public BaseListInfoData<T> getInfo() {
        return info;
    }

    public void setInfo(BaseListInfoData<T> info) {
        this.info = info;
    }
}
