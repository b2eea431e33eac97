/*
 * Callback that reports the outcome of an operation as a single success flag.
 */
package com.draveno.detail.live.business.socket.base;

/**
 * 成功或失败的回调
 */
public interface SuccessListner {
    void success(boolean b);
}
