/*
 * Turns room-control socket messages into listener calls for muting the whole room, kicking a user
 * and muting one user, and keeps two flags: whether the room is muted and whether the local user
 * is muted. handle picks the case from the message method. The setters change a flag and notify
 * the same listener without sending anything over the socket. After release the listener is null,
 * so later calls still update the flags but reach no listener.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;

/**
 *@desc ：房间管理类(禁言管理，踢人)
 */
public class RoomMannger extends SocketManager {
    private RoomManngerListner mRoomManngerListner;
    /**
     * Set to true only when a "roomShutup" message carries action SHUT_UP; any other action value,
     * such as 0 or 2, clears it.
     */
    private boolean mShutUpAll;
    /**
     * Changes only when a "Shutup" message targets the uid from CommonAppConfig, or through
     * setShutSelf.
     */
    private boolean mShutSelf;
    private static final int CANCLE_SHUT_UP = 0;
    private static final int SHUT_UP = 1;

    public RoomMannger(ILiveSocket iLiveSocket, RoomManngerListner listner) {
        super(iLiveSocket);
        mRoomManngerListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {

        String method = getMethod(jsonObject);
        // Read once for every method; "roomShutup" ignores it, and it is null when the message has
        // no touid field.
        String uid = jsonObject.getString("touid");
        // A switch on a String throws NullPointerException if getMethod returns null; methods with
        // no case fall through and do nothing.
        switch (method) {
            case "roomShutup": {// 全体禁言
                int action = getAction(jsonObject);
                // Only action 1 mutes; 0 and every other value unmute.
                mShutUpAll = action == SHUT_UP;
                if (mRoomManngerListner != null) {
                    mRoomManngerListner.forbiddenAllUser(mShutUpAll);
                }
            }
            break;
            case "Kick": {// 踢出
                if (mRoomManngerListner != null) {
                    mRoomManngerListner.kickUser(uid);
                }
            }
            break;
            case "Shutup": {// 禁言
                int action = getAction(jsonObject);
                if (StringUtil.equals(uid, CommonAppConfig.getUid())) {//如果就是自己
                    // Messages for other users leave mShutSelf as it was.
                    mShutSelf = action == SHUT_UP;
                }
                if (mRoomManngerListner != null) {
                    mRoomManngerListner.forbiddenUser(uid, mShutSelf);
                }
            }
            break;
        }
    }

    public boolean isShutUpAll() {
        return mShutUpAll;
    }

    /**
     * Changes local state only: notifiShutRoom calls the listener and nothing is written to
     * mILiveSocket.
     */
    public void setShutUpAll(boolean shutUpAll) {
        mShutUpAll = shutUpAll;
        notifiShutRoom(shutUpAll);
    }

    public boolean isShutSelf() {
        return mShutSelf;
    }

    /**
     * Same pattern as setShutUpAll, but the listener gets the local uid from CommonAppConfig
     * together with the new flag.
     */
    public void setShutSelf(boolean shutSelf) {
        mShutSelf = shutSelf;
        notifiShutUser(shutSelf);
    }

    @Override
    public void release() {
        super.release();
        // Every callback in this class checks the listener for null, so clearing it after the base
        // release makes later messages touch only the flags.
        mRoomManngerListner = null;
    }

    private void notifiShutUser(boolean shut) {
        if (mRoomManngerListner != null) {
            mRoomManngerListner.forbiddenUser(CommonAppConfig.getUid(), shut);
        }
    }

    private void notifiShutRoom(boolean shut) {
        if (mRoomManngerListner != null) {
            mRoomManngerListner.forbiddenAllUser(shut);
        }
    }
}
