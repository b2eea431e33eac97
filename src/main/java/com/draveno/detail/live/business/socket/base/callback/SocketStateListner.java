package com.draveno.detail.live.business.socket.base.callback;

/**
 * 连接状态监听
 */

public interface SocketStateListner {
    /**
     * 连接
     */
    void onConnect(boolean b);

    /**
     * 断开连接
     */
    void onDisConnect();
}
