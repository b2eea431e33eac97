/*
 * Maps ret, msg and a data object whose only field is result. A caller reaches the string through
 * getData().getResult(), after checking that data is not null, since a missing data object leaves
 * it null. ret reads 0 when absent.
 */
package com.draveno.common.server.entity;

/**
 * Outer envelope whose data carries a single string result: {"ret", "msg", "data": {"result"}}.
 */
public class BaseObjectStringResponse {

    private int ret;
    private String msg;
    private StringData data;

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

    public StringData getData() {
        return data;
    }

    public void setData(StringData data) {
        this.data = data;
    }

    public static class StringData {

        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
