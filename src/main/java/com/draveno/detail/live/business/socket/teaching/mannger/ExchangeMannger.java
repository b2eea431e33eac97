/*
 * Holds one flag for the room's chat exchange, overwritten by every message handled and settable
 * locally.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;

/**
 * Whether the room's chat exchange is open: the teacher opens (action 1) or closes (0) it.
 */
public class ExchangeMannger extends SocketManager {
    private boolean mOpen;

    public ExchangeMannger(ILiveSocket socket) {
        super(socket);
    }

    @Override
    public void handle(JSONObject jsonObject) {
        // Any action other than 1 leaves it closed; no listener is told, so readers poll isOpen.
        mOpen = getAction(jsonObject) == 1;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }
}
