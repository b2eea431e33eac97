/*
 * Maps the outer ret and msg of an answer whose data is an ObjectInfoData, where info is one T.
 * Missing fields leave ret at 0 and msg and data null.
 */
package com.draveno.common.server.entity;

/**
 * Outer envelope around an {@link ObjectInfoData}.
 */
public class BaseObjectInfoData<T> {

    private int ret;
    private String msg;
    private ObjectInfoData<T> data;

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

    public ObjectInfoData<T> getData() {
        return data;
    }

    public void setData(ObjectInfoData<T> data) {
        this.data = data;
    }
}
