/*
 * Adds two row kinds on top of LiveChatAdapter, registering a layout for each in the constructor
 * and binding them itself. Every other kind is left to the parent's convert.
 */
package com.draveno.detail.live.smallclass.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.im.utils.ImTextRender;

import java.util.List;

/**
 * The chat rows of the small-class room's exchange panel: besides the common rows, type 6 tells
 * who entered the room and type 7 is a line of the teacher (lecturer or tutor).
 */
public class ExchangeChatAdapter extends LiveChatAdapter<LiveChatBean> {

    public ExchangeChatAdapter(List<LiveChatBean> data) {
        super(data);
        // These numbers must equal what getItemType returns for the beans, or the rows fall
        // through to the parent binding.
        addItemType(6, R.layout.item_live_chat_title);
        addItemType(7, R.layout.item_live_chat_text_left);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, LiveChatBean item) {
        int itemType = item.getItemType();
        if (itemType == 6) {
            // The nickname is filled into the enter_room_tip format string.
            holder.setText(R.id.tv_content, mContext.getString(R.string.enter_room_tip, item.getUserNickName()));
        } else if (itemType == 7) {
            holder.setText(R.id.tv_name, item.getUserNickName());
            holder.setImageUrl(item.getAvatar(), R.id.img_avatar);
            // Hides the other-user tag, so only the lecturer or tutor tag shows.
            holder.setVisible(R.id.tv_onther_tag, false);
            // A userType of 2 is labelled tutor; any other value is labelled lecturer.
            holder.setText(R.id.tv_lecturer_tag, item.getUserType() == 2 ? R.string.tutor : R.string.lecturer);
            // The content goes through ImTextRender before it is set, as the chat rows need.
            holder.setText(R.id.text, ImTextRender.renderChatMessage(item.getContent()));
        } else {
            super.convert(holder, item);
        }
    }
}
