/*
 * Base for handlers that each receive a parsed socket message in handle and keep the ILiveSocket
 * for sending. release drops that reference, so later sends become no-ops.
 */
package com.draveno.detail.live.business.socket.base.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;

public abstract class SocketManager {
    protected ILiveSocket mILiveSocket;

    public SocketManager(ILiveSocket mSocket) {
        mILiveSocket = mSocket;

    }

    public abstract void handle(JSONObject jsonObject);
    public void release() {
        mILiveSocket = null;
    }

    public int getAction(JSONObject jsonObject) {
        // getIntValue gives 0 when action is absent, the same as an explicit 0.
        return jsonObject.getIntValue("action");
    }

    public String getMethod(JSONObject jsonObject) {
        return jsonObject.getString("_method_");
    }

}
