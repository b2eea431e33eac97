/*
 * Maps the outer ret and msg of a paged answer. Its data goes to a ListInfoData, whose info in
 * turn holds the BaseListInfoData list. ret reads 0 when the answer lacks it.
 */
package com.draveno.common.server.entity;

/**
 * Outer envelope around a {@link ListInfoData}.
 */
public class BaseListObjectInfoData<T> {

    private int ret;
    private String msg;
    private ListInfoData<T> data;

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

    public ListInfoData<T> getData() {
        return data;
    }

    public void setData(ListInfoData<T> data) {
        this.data = data;
    }
}
