/*
 * rushSucc receives the winning user as a full UserBean rather than just a uid.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.common.bean.UserBean;

/**
 * Rush to answer: the teacher opens or closes it, and who won it.
 */
public interface RushAnswerListner {
    void openRush(boolean open);

    void rushSucc(UserBean userBean);
}
