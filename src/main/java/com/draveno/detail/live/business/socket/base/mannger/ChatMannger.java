/*
 * Turns chat-related socket messages into LiveChatBean objects for a ChatMessageListner, and sends
 * outgoing chat through the shared socket. handle reads the _method_ field. "SystemNot" becomes a
 * type-5 bean holding the ct text, and "SendMsg" goes through the filter logic in onChatMessage.
 * setNeedFilter chooses between two behaviours: dropping messages without content, or reporting
 * action 0 as a room entry.
 */
package com.draveno.detail.live.business.socket.base.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;

public class ChatMannger extends SocketManager {

    private ChatMessageListner mChatMessageListner;
    /**
     * Filtering is on by default. While it is on, contentless messages are dropped and the
     * enter-room branch is never reached.
     */
    private boolean mNeedFilter = true;

    public ChatMannger(ILiveSocket mSocket, ChatMessageListner socketMessageListner) {
        super(mSocket);
        this.mChatMessageListner = socketMessageListner;
    }

    /**
     * 发送聊天信息
     *
     * @param mLiveChatBean mLiveChatBean
     */
    public void sendMessage(LiveChatBean mLiveChatBean) {
        //未连接
        if (mILiveSocket == null) {
            // After release() clears the socket, sending silently does nothing.
            return;
        }
        // Outgoing chat always carries action 1, unlike action 0, which incoming messages use for
        // room entries.
        mILiveSocket.send(new SocketSendBean().paramObject(mLiveChatBean).
                param("_method_", "SendMsg").param("action", 1));
    }

    @Override
    public void handle(JSONObject jsonObject) {
        String method = jsonObject.getString("_method_");
        // Methods other than the two below are ignored by this manager.
        switch (method) {
            case "SystemNot":
                //系统消息
                onSystemMessage(jsonObject);
                break;
            case "SendMsg":
                //聊天消息
                onChatMessage(jsonObject);
                break;
        }
    }

    private void onChatMessage(JSONObject jsonObject) {

        // Read as Integer so a missing action stays null; the null check below keeps it from being
        // unboxed.
        Integer action = jsonObject.getInteger("action");
        LiveChatBean mLiveChatBean = jsonObject.toJavaObject(LiveChatBean.class);
        //过滤没有内容的
        if (mNeedFilter && !mLiveChatBean.isHaveContent()) {
            return;
        }
        //不过滤时，action 为0 是进入房间消息
        if (!mNeedFilter && action != null && action == 0) {
            enterRoomMessage(jsonObject);
            return;
        }
        if (mChatMessageListner != null) {
            mChatMessageListner.onChat(mLiveChatBean);
        }
    }

    private void enterRoomMessage(JSONObject jsonObject) {
        LiveChatBean liveChatBean = new LiveChatBean();
        // Item type 6 marks an enter-room row; the nickname comes from the nested ct object only
        // when it is present.
        liveChatBean.setItemType(6);
        JSONObject ct = jsonObject.getJSONObject("ct");
        if (ct != null) {
            liveChatBean.setUserNickName(ct.getString("user_nickname"));
        }
        if (mChatMessageListner != null) {
            mChatMessageListner.onChat(liveChatBean);
        }
    }

    /**
     * 过滤没有内容的消息
     *
     * @param needFilter needFilter
     */
    public void setNeedFilter(boolean needFilter) {
        this.mNeedFilter = needFilter;
    }

    private void onSystemMessage(JSONObject jsonObject) {
        if (mChatMessageListner == null) {
            return;
        }
        LiveChatBean mLiveChatBean = new LiveChatBean();
        // Here ct is read as plain text, whereas enter-room messages read it as an object.
        mLiveChatBean.setContent(jsonObject.getString("ct"));
        mLiveChatBean.setType(5);
        mChatMessageListner.onChat(mLiveChatBean);
    }

}
