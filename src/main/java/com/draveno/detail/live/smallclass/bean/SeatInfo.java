/*
 * Represents one seat in the class layout, pairing a user with the view proxy that shows them. A
 * seat counts as empty only when the user is null, whatever the proxy holds. Seats can be cleared,
 * or can take over the content of another seat.
 */
package com.draveno.detail.live.smallclass.bean;

import com.draveno.common.bean.UserBean;
import com.draveno.detail.live.smallclass.view.proxy.element.BaseElementViewProxy;

public class SeatInfo {
    private UserBean userInfo;
    private BaseElementViewProxy mBaseElementViewProxy;

    public boolean isEmpty() {
        return userInfo == null;
    }

    /**
     * Compares by reference, not by equals. It returns false when either side is null, so two
     * seats with no proxy never match.
     */
    public boolean isSameElement(BaseElementViewProxy elementViewProxy) {
        if (mBaseElementViewProxy == null || elementViewProxy == null) {
            return false;
        }
        return mBaseElementViewProxy == elementViewProxy;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public BaseElementViewProxy getElement() {
        return mBaseElementViewProxy;
    }

    public void setElement(BaseElementViewProxy baseElementViewProxy) {
        mBaseElementViewProxy = baseElementViewProxy;
    }

    public void clear() {
        userInfo = null;
        mBaseElementViewProxy = null;
    }

    /**
     * Moves both the user and the proxy out of the given seat and empties that seat, so shifting
     * seats never leaves the same proxy in two places. Passing this seat to itself leaves it
     * empty.
     */
    public void take(SeatInfo seatInfo) {
        userInfo = seatInfo.userInfo;
        this.mBaseElementViewProxy = seatInfo.mBaseElementViewProxy;
        seatInfo.userInfo = null;
        seatInfo.mBaseElementViewProxy = null;
    }
}
