/*
 * Relays quick-answer socket messages to a listener and sends the local success message. handle
 * maps action 1 to openRush(true), 0 to openRush(false) and 3 to rushSucc with the message's
 * fields as a UserBean; other actions do nothing. sendRushSucc sends a "rob" message with action
 * 3, the same action handle reads as a success.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.UserBean;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.RushAnswerListner;

/**
 *@desc ：抢答功能（学生抢答，老师结束抢答）
 */
public class RushAnswerMannger extends SocketManager {
    private RushAnswerListner mRushAnswerListner;

    public RushAnswerMannger(ILiveSocket redSocket, RushAnswerListner listner) {
        super(redSocket);
        mRushAnswerListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        int action = getAction(jsonObject);

        if (action == 1) {// 开启抢答
            if (mRushAnswerListner != null) {
                mRushAnswerListner.openRush(true);
            }
        } else if (action == 3) {// 抢答成功
            // Maps the fields of the whole message onto a UserBean by name, and does this before
            // the listener check.
            UserBean bean = jsonObject.toJavaObject(UserBean.class);
            if (mRushAnswerListner != null) {
                mRushAnswerListner.rushSucc(bean);
            }
        } else if (action == 0) {// 关闭抢答
            if (mRushAnswerListner != null) {
                mRushAnswerListner.openRush(false);
            }
        }
    }

    /**
     * 发送抢答成功信息
     */
    public void sendRushSucc(UserBean userBean) {
        // With no socket held the success is dropped without any error.
        if (mILiveSocket != null) {
            mILiveSocket.send(new SocketSendBean()
                    .param("_method_", "rob")
                    .param("action", 3)
                    .param(userBean)
            );
        }
    }

    @Override
    public void release() {
        super.release();
        // Listener calls in handle are null-guarded, so messages after release are ignored.
        mRushAnswerListner = null;
    }
}
