package com.draveno.detail.live.smallclass.bean;

import com.draveno.detail.live.bean.LiveChatBean;

/**
 * 聊天相关实体
 */
public class ExchangeChatBean extends LiveChatBean {
}
