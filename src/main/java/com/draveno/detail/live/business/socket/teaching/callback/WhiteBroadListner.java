/*
 * One callback; touid names the user whose whiteboard drawing permission changes.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * The teacher grants or takes back a user's permission to draw on the whiteboard.
 */
public interface WhiteBroadListner {
    void setPermisson(String touid, boolean permission);
}
