// Stand-in for the Aliyun player SDK com.aliyun.player.bean.ErrorInfo (not served on Maven
// Central): a player error's code and message.
package com.aliyun.player.bean;

public class ErrorInfo {
    private ErrorCode mCode;
    private String mMsg;

    public ErrorCode getCode() {
        return mCode;
    }

    public void setCode(ErrorCode code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }
}
