package com.draveno.detail.live.business.socket.base.callback;

import com.draveno.detail.live.bean.LiveChatBean;

/**
 * 聊天相关
 */

public interface ChatMessageListner {
    /**
     * 聊天消息
     *
     * @param mLiveChatBean
     */
    void onChat(LiveChatBean mLiveChatBean);
}
