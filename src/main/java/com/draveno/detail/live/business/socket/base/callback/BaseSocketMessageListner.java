/*
 * Groups the connection-state and chat callbacks into one listener type.
 */
package com.draveno.detail.live.business.socket.base.callback;

public interface BaseSocketMessageListner extends SocketStateListner, ChatMessageListner {

}
