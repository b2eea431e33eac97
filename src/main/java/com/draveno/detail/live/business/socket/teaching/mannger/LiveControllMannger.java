/*
 * Decodes device-control messages and forwards them to LiveControllListner by target uid; it never
 * sends anything itself.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;

/**
 * The teacher turns a user's microphone (type 1) or camera (type 2) on (action 1) or off.
 */
public class LiveControllMannger extends SocketManager {
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_VIDEO = 2;
    private LiveControllListner mLiveControllListner;

    public LiveControllMannger(ILiveSocket socket, LiveControllListner listner) {
        super(socket);
        mLiveControllListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        if (mLiveControllListner == null) {
            return;
        }
        String uid = jsonObject.getString("touid");
        // Both flags come from one message: action 1 with type 2 calls muteVideo(touid, true),
        // action 0 with type 1 calls muteAudio(touid, false).
        boolean enable = getAction(jsonObject) == 1;
        // getIntValue yields 0 when type is absent, which matches neither constant, so such a
        // message is dropped.
        int type = jsonObject.getIntValue("type");
        if (type == TYPE_AUDIO) {
            mLiveControllListner.muteAudio(uid, enable);
        } else if (type == TYPE_VIDEO) {
            mLiveControllListner.muteVideo(uid, enable);
        }
    }

    @Override
    public void release() {
        super.release();
        mLiveControllListner = null;
    }
}
