/*
 * Turns "ask" room messages into AskListner calls and sends the user's own questions. handle reads
 * the action and either maps the whole message onto an AskQuestionBean or passes two of its
 * strings on. ask and sameAsk build messages of that same shape, so other clients decode them
 * through the same handle path.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.AskListner;
import com.draveno.detail.live.smallclass.bean.AskQuestionBean;

import java.util.UUID;

/**
 * Questions put to the teacher: action 1 a new question, 2 a student (uid) asking one again.
 */
public class AskMannger extends SocketManager {
    private static final int ASK = 1;
    private static final int SAME_ASK = 2;
    private AskListner mAskListner;

    public AskMannger(ILiveSocket socket, AskListner listner) {
        super(socket);
        mAskListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        // After release the listener is null, so late messages are dropped here.
        if (mAskListner == null) {
            return;
        }
        int action = getAction(jsonObject);
        if (action == ASK) {
            // The whole message, user fields included, is mapped onto the bean, which is why ask
            // lays the question's fields over the user's.
            AskQuestionBean bean = jsonObject.toJavaObject(AskQuestionBean.class);
            mAskListner.ask(bean);
        } else if (action == SAME_ASK) {
            mAskListner.sameAsk(jsonObject.getString("id"), jsonObject.getString("uid"));
        }
    }

    /**
     * Each question gets a new random UUID as its id, and the asker's uid and nickname travel with
     * the text.
     */
    public void ask(String message) {
        if (mILiveSocket == null) {
            return;
        }
        // the user first: the question's own "id" overwrites the user's
        mILiveSocket.send(new SocketSendBean().param(CommonAppConfig.getUserBean())
                .param("_method_", "ask")
                .param("action", ASK)
                .param("id", UUID.randomUUID().toString())
                .param("askQuestion", message)
                .param("askUserId", CommonAppConfig.getUid())
                .param("askUserNick", CommonAppConfig.getUserBean().getUserNiceName()));
    }

    /**
     * Only the user and the existing question's id are sent, with no question text.
     */
    public void sameAsk(String id) {
        if (mILiveSocket == null) {
            return;
        }
        // the user first: its "id" must not overwrite the question's
        mILiveSocket.send(new SocketSendBean().param(CommonAppConfig.getUserBean())
                .param("_method_", "ask")
                .param("action", SAME_ASK)
                .param("id", id));
    }

    @Override
    public void release() {
        super.release();
        mAskListner = null;
    }
}
