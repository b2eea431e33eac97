/*
 * Fans socket events out to three optional delegates: connection state, chat, and system events
 * such as live end and user enter or leave. Each event is forwarded only when its delegate is set
 * and is otherwise dropped. clear() unsets all three delegates at once.
 */
package com.draveno.detail.live.business.socket.base;

import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.callback.BaseSocketMessageListner;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageListnter;

public class BaseSocketMessageLisnerImpl implements BaseSocketMessageListner, SystemMessageListnter {

    /**
     * Each delegate may be null, and is set independently through its setter.
     */
    private BaseSocketMessageListner mBaseSocketMessageListner;
    private ChatMessageListner mChatMessageListner;
    private SystemMessageListnter mSystemMessageListnter;

    @Override
    public void onConnect(boolean b) {
        if (mBaseSocketMessageListner != null) {
            mBaseSocketMessageListner.onConnect(b);
        }
    }

    public void setBaseSocketMessageListner(BaseSocketMessageListner baseSocketMessageListner) {
        mBaseSocketMessageListner = baseSocketMessageListner;
    }

    public ChatMessageListner getChatMessageListner() {
        return mChatMessageListner;
    }

    @Override
    public void onDisConnect() {
        if (mBaseSocketMessageListner != null) {
            mBaseSocketMessageListner.onDisConnect();
        }
    }

    /**
     * After this, every event is dropped until new delegates are set.
     */
    public void clear() {
        mBaseSocketMessageListner = null;
        mChatMessageListner = null;
        mSystemMessageListnter = null;
    }

    /**
     * Chat messages go to the chat delegate, separate from the connection delegate.
     */
    @Override
    public void onChat(LiveChatBean bean) {
        if (mChatMessageListner != null) {
            mChatMessageListner.onChat(bean);
        }
    }

    public void setChatMessageListner(ChatMessageListner chatMessageListner) {
        mChatMessageListner = chatMessageListner;
    }

    public void setSystemMessageListnter(SystemMessageListnter systemMessageListnter) {
        mSystemMessageListnter = systemMessageListnter;
    }

    @Override
    public void endLive() {
        if (mSystemMessageListnter != null) {
            mSystemMessageListnter.endLive();
        }
    }

    @Override
    public void enter(String uid, boolean isEnter) {
        if (mSystemMessageListnter != null) {
            mSystemMessageListnter.enter(uid, isEnter);
        }
    }
}
