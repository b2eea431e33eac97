package com.draveno.detail.live.business.socket.normal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.LiveInfo;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.SocketProxy;
import com.draveno.detail.live.business.socket.normal.mannger.LiveTypeChangeMannger;
import com.draveno.detail.live.business.socket.normal.mannger.PPTMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;

/**
 * Routes incoming socket messages by method name to lazily created managers: "setPPT" to
 * PPTMannger, "roomShutup", "Shutup" and "Kick" to RoomMannger, and "ShareScreen" and "changeMode"
 * to LiveTypeChangeMannger. Each manager is built with the proxy's socket and the shared listener
 * impl. After that switch, "disconnect" and "SendMsg" messages with action "0" are also turned
 * into enter callbacks with a null uid. release frees the base state, then releases and discards
 * every manager created so far.
 */
public class SimplySocketProxy extends SocketProxy<NormalSocketMessageLisnerImpl> {
    private RoomMannger mRoomMannger;
    private PPTMannger mPPTMannger;
    private LiveTypeChangeMannger mLiveTypeChangeMannger;

    public SimplySocketProxy(String socketUrl, NormalSocketMessageLisnerImpl impl, LiveInfo liveInfo) {
        super(socketUrl, impl, liveInfo);
    }

    @Override
    protected void handle(String method, JSONObject jsonObject) {
        // Methods not listed here pass through without a manager being created.
        switch (method) {
            case "setPPT":
                getPPTMannger().handle(jsonObject);
                break;
            case "roomShutup":
            case "Shutup":
            case "Kick":
                getRoomMannger().handle(jsonObject);
                break;
            case "ShareScreen":
            case "changeMode":
                getLiveTypeChangeMannger().handle(jsonObject);
                break;
        }
        // This check runs after the switch for every method, so a message can reach both a manager
        // and this enter logic.
        if (StringUtil.equals("disconnect", method)) {
            if (mSocketMessageListner != null) {
                mSocketMessageListner.enter(null, false);
            }
        } else if (StringUtil.equals("SendMsg", method)) {
            // Action is read as a String, so a numeric 0 in the JSON also compares equal to "0".
            String action = jsonObject.getString("action");
            if (!TextUtils.isEmpty(action) && action.equals("0")) {
                if (mSocketMessageListner != null) {
                    mSocketMessageListner.enter(null, true);
                }
            }
        }
    }

    public PPTMannger getPPTMannger() {
        if (mPPTMannger == null) {
            // The manager keeps the socket and listener current at its first creation, which
            // happens on the first message of its kind.
            mPPTMannger = new PPTMannger(mILiveSocket, mSocketMessageListner);
        }
        return mPPTMannger;
    }

    public RoomMannger getRoomMannger() {
        if (mRoomMannger == null) {
            mRoomMannger = new RoomMannger(mILiveSocket, mSocketMessageListner);
        }
        return mRoomMannger;
    }

    public LiveTypeChangeMannger getLiveTypeChangeMannger() {
        if (mLiveTypeChangeMannger == null) {
            mLiveTypeChangeMannger = new LiveTypeChangeMannger(mILiveSocket, mSocketMessageListner);
        }
        return mLiveTypeChangeMannger;
    }

    @Override
    public void release() {
        // Managers are nulled after release so that a later getter builds a fresh one instead of
        // reusing one whose socket was cleared.
        super.release();
        if (mPPTMannger != null) {
            mPPTMannger.release();
            mPPTMannger = null;
        }
        if (mRoomMannger != null) {
            mRoomMannger.release();
            mRoomMannger = null;
        }
        if (mLiveTypeChangeMannger != null) {
            mLiveTypeChangeMannger.release();
            mLiveTypeChangeMannger = null;
        }
    }
}
