package com.draveno.detail.live.business.socket.normal;

import com.draveno.detail.live.business.socket.base.BaseSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.normal.callback.LiveTypeChangeListner;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.inside.bean.GalleryBean;

/**
 * A single listener object that SimplySocketProxy passes to its PPT, room and live-mode managers,
 * alongside the inherited base listener behaviour. Each PPT, room-management and mode callback is
 * forwarded to a delegate set through its own setter. Calls that arrive before a delegate is set,
 * or after it is cleared, are dropped silently. The setters can therefore be called at any point
 * without losing type safety.
 */
public class NormalSocketMessageLisnerImpl extends BaseSocketMessageLisnerImpl implements PPTListner, RoomManngerListner, LiveTypeChangeListner {
    /**
     * Receives slide actions and scroll positions.
     */
    private PPTListner mPPTListner;
    /**
     * Receives mute-all, mute-user and kick events.
     */
    private RoomManngerListner mRoomManngerListner;
    /**
     * Receives live-mode changes.
     */
    private LiveTypeChangeListner mLiveTypeChangeListner;
    @Override
    public void action(int action, GalleryBean pptItem) {
        if (mPPTListner != null) {
            mPPTListner.action(action, pptItem);
        }
    }

    @Override
    public void scroll(int index) {
        if (mPPTListner != null) {
            mPPTListner.scroll(index);
        }
    }

    public void setPPTListner(PPTListner PPTListner) {
        mPPTListner = PPTListner;
    }

    public void setRoomManngerListner(RoomManngerListner roomManngerListner) {
        mRoomManngerListner = roomManngerListner;
    }
    public void setLiveTypeChangeListner(LiveTypeChangeListner liveTypeChangeListner) {
        mLiveTypeChangeListner = liveTypeChangeListner;
    }

    @Override
    public void clear() {
        super.clear();
        // Only the PPT delegate is cleared here; the room and live-mode delegates stay attached
        // after clear and keep receiving calls.
        mPPTListner = null;
    }

    @Override
    public void forbiddenAllUser(boolean forbidden) {
        if (mRoomManngerListner != null) {
            mRoomManngerListner.forbiddenAllUser(forbidden);
        }
    }

    @Override
    public void forbiddenUser(String uid, boolean forbidden) {
        if (mRoomManngerListner != null) {
            mRoomManngerListner.forbiddenUser(uid, forbidden);
        }
    }

    @Override
    public void kickUser(String uid) {
        if (mRoomManngerListner != null) {
            mRoomManngerListner.kickUser(uid);
        }
    }

    @Override
    public void changeLiveMode(int mode) {
        if (mLiveTypeChangeListner != null) {
            mLiveTypeChangeListner.changeLiveMode(mode);
        }
    }
}
