/*
 * Stage callbacks: applyWheat names the user by uid only, while agreeing and going down pass the
 * full UserBean.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.common.bean.UserBean;

/**
 * Going on stage ("wheat"): a user applies, the teacher agrees, or a user goes down.
 */
public interface SimpleWheatLisnter {
    void applyWheat(String uid, boolean enable);

    void argreeUpWheat(UserBean userBean, boolean enable);

    void downWheat(UserBean userBean, boolean self);
}
