/*
 * Callbacks for a user entering or leaving, and for the live ending.
 */
package com.draveno.detail.live.business.socket.base.mannger;

public interface SystemMessageListnter {


    void enter(String uid, boolean isEnter);

    void endLive();

}
