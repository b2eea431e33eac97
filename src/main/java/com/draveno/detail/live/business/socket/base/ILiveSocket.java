/*
 * Contract for the live room's socket: connecting, disconnecting and sending outgoing messages.
 */
package com.draveno.detail.live.business.socket.base;

import com.draveno.detail.live.bean.SocketSendBean;

/**
 * 直播socket，包括长连接操作管理，消息管理
 */
public interface ILiveSocket {
    void connect();
    void disConnect();
    void send(SocketSendBean newInstance);
}
