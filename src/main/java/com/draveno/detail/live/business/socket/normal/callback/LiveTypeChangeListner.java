/*
 * Callback that receives a new live mode number decoded from socket messages.
 */
package com.draveno.detail.live.business.socket.normal.callback;

public interface LiveTypeChangeListner {
    void changeLiveMode(int mode);
}
