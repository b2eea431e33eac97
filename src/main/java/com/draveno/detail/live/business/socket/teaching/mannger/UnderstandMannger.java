/*
 * Runs "understood?" checks: handle calls understand() on action 1 and close() on action 0 and
 * ignores other actions. sendUnderStand replies with a "know" message carrying action 3, isknow
 * and the local user's fields. The reply is dropped when no socket is held.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.UnderstandListner;

public class UnderstandMannger extends SocketManager {

    private UnderstandListner mUnderstandListner;

    public UnderstandMannger(ILiveSocket liveSocket, UnderstandListner listner) {
        super(liveSocket);
        mUnderstandListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        int action = getAction(jsonObject);
        if (action == 1) {// 开启
            if (mUnderstandListner != null) {
                mUnderstandListner.understand();
            }
        } else if (action == 0) {// 关闭
            if (mUnderstandListner != null) {
                mUnderstandListner.close();
            }
        }
    }

    public void sendUnderStand(boolean isknow) {
        SocketSendBean sendBean = new SocketSendBean();
        sendBean.param("_method_", "know");
        sendBean.param("action", 3);
        // Sent as an int: true gives 1, false gives 0.
        sendBean.param("isknow", isknow ? 1 : 0);
        sendBean.param(CommonAppConfig.getUserBean());
        // The bean is built even when no socket is held, and then nothing is sent.
        if (mILiveSocket != null) {
            mILiveSocket.send(sendBean);
        }
    }

    @Override
    public void release() {
        super.release();
        // Listener calls in handle are null-guarded, so messages after release are ignored.
        mUnderstandListner = null;
    }
}
