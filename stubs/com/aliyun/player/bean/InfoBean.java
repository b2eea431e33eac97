// Stand-in for the Aliyun player SDK com.aliyun.player.bean.InfoBean (not served on Maven
// Central): one player information event.
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode mCode;
    private String mExtraMsg;

    public InfoCode getCode() {
        return mCode;
    }

    public void setCode(InfoCode code) {
        mCode = code;
    }

    public String getExtraMsg() {
        return mExtraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        mExtraMsg = extraMsg;
    }
}
