/*
 * Forwards whiteboard permission messages to a listener: action 1 grants and 5 revokes permission
 * for the user in "touid", and every other action is ignored. Nothing is sent from this class; it
 * only receives.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;

/**
 *@desc ：白板功能（老师授予给学生）
 */
public class WhiteBroadMannger extends SocketManager {
    /**
     * 授予白板权限
     */
    private static final int UP_WHITE_BOARD =1;
    /**
     * 释放白板权限
     */
    private static final int DOWN_WHITE_BOARD =5;
    private WhiteBroadListner mWhiteBroadListner;

    public WhiteBroadMannger(ILiveSocket redSocket, WhiteBroadListner lisntner) {
        super(redSocket);
        mWhiteBroadListner = lisntner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        int action = getAction(jsonObject);
        // Null when the message has no touid field, and passed on to the listener as it is.
        String uid = jsonObject.getString("touid");
        switch (action) {
            case UP_WHITE_BOARD: { //上白板权限
                if (mWhiteBroadListner != null) {
                    mWhiteBroadListner.setPermisson(uid, true);
                }
            }
            break;

            case DOWN_WHITE_BOARD: { //下白板权限
                if (mWhiteBroadListner != null) {
                    mWhiteBroadListner.setPermisson(uid, false);
                }
            }
            break;
        }
    }

    @Override
    public void release() {
        super.release();
        // Both cases check the listener for null, so after release messages are ignored.
        mWhiteBroadListner = null;
    }
}
