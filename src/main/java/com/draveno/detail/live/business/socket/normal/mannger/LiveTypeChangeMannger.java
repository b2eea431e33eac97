/*
 * Turns mode-change socket messages into LiveTypeChangeListner calls. A ShareScreen message counts
 * as mode 2, and any other message uses its own action. A mode equal to the one last given to
 * setCurrentMode is skipped, and a node-sourced action 0 also posts 18 on the StartEndLive bus.
 */
package com.draveno.detail.live.business.socket.normal.mannger;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.normal.callback.LiveTypeChangeListner;

/**
 * 直播模式切换
 */
public class LiveTypeChangeMannger extends SocketManager {
    private LiveTypeChangeListner mLiveTypeChangeListner;
    /**
     * Stays -1 until setCurrentMode runs, so the first message reaches the listener unless its
     * action is -1.
     */
    private int mCurrentMode = -1;

    public LiveTypeChangeMannger(ILiveSocket iLiveSocket, LiveTypeChangeListner liveListner) {
        super(iLiveSocket);
        mLiveTypeChangeListner = liveListner;
    }

    @Override
    public void handle(JSONObject data) {
        int action;
        if (StringUtil.equals(getMethod(data), "ShareScreen")) {
            action = 2;
        } else {
            action = getAction(data);
        }
        // This reads the raw action again instead of the local one. So a ShareScreen message whose
        // own action is 0 and whose source is node still posts 18.
        if (StringUtil.equals("node", data.getString("source")) && getAction(data) == 0) {
            //动作client:客户端 node:服务器端
            LiveEventBus.get("StartEndLive", Integer.class).post(18);
        }
        if (mCurrentMode == action) {
            return;
        }
        if (mLiveTypeChangeListner != null) {
            mLiveTypeChangeListner.changeLiveMode(action);
        }
    }

    /**
     * handle never updates mCurrentMode itself. Callers must call this after switching, or a
     * repeated mode keeps reaching the listener.
     */
    public void setCurrentMode(int currentMode) {
        mCurrentMode = currentMode;
    }
}
