package com.draveno.detail.live.smallclass.adapter;

import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.bean.LiveChatBean;

import java.util.List;

/**
 * The chat rows of the small-class room's exchange panel.
 */
public class ExchangeChatAdapter extends LiveChatAdapter<LiveChatBean> {

    public ExchangeChatAdapter(List<LiveChatBean> data) {
        super(data);
    }
}
