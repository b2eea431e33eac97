// Stand-in for the Aliyun player SDK com.aliyun.player.bean.ErrorCode (not served on Maven
// Central): error codes reported by players and downloads. ERROR_UNKNOWN covers failures of the
// stand-ins themselves (no source, no VOD service).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(1),
    ERROR_LOADING_TIMEOUT(2),
    ERROR_SERVER_POP_UNKNOWN(3),
    ERROR_SERVER_POP_TOKEN_EXPIRED(4),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(5);

    private final int mValue;

    ErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
