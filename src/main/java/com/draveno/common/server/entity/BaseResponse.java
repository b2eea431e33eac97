/*
 * Generic outer envelope: a runtime type such as BaseResponse<UserBean> makes the parser fill
 * Data<UserBean> and its info list. ret defaults to 0 when missing.
 */
package com.draveno.common.server.entity;

/**
 * The server's outer envelope: {"ret": 200, "msg": "", "data": {"code", "msg", "info": [...]}}.
 */
public class BaseResponse<T> {

    private int ret;
    private String msg;
    private Data<T> data;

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

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }
}
