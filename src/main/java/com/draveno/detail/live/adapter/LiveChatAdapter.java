/*
 * Renders live chat messages in five row layouts chosen by item type: 1 and 2 are left and right
 * text, 3 and 4 are left and right voice, and 5 is a system line. Left and right variants use
 * identical binding code, so only the layout differs. Text and voice rows both pass through
 * converCommon for name, avatar, status tag and role tag. The adapter also tracks whether the last
 * row is on screen, tells an optional listener when the whole list is replaced, and creates its
 * backing list when the first message is added.
 */
package com.draveno.detail.live.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.im.custom.ChatVoiceLayout;
import com.draveno.im.utils.ImTextRender;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter<T extends LiveChatBean> extends BaseMutiRecyclerAdapter<T, BaseReclyViewHolder> {

    /**
     * Set true when a row at the last position or beyond is attached and false when such a row is
     * detached; with 10 items, attaching position 9 sets it and detaching position 9 clears it.
     */
    private boolean mIsScrollLast;
    private OnAdapterListner mOnAdapterListner;

    public LiveChatAdapter(List<T> data) {
        super(data);
        addItemType(5, R.layout.item_live_chat_title);//系统消息
        addItemType(1, R.layout.item_live_chat_text_left);//文本左边
        addItemType(2, R.layout.item_live_chat_text_right);//文本右边
        addItemType(3, R.layout.item_live_chat_voice_left);//語音左邊
        addItemType(4, R.layout.item_live_chat_voice_right);//語音右邊
    }


    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, LiveChatBean item) {
        switch (item.getItemType()) {
            case 1:
                convertTextLeft(holder, item);
                break;
            case 2:
                convertTextRight(holder, item);
                break;
            case 3:
                convertVoiceLeft(holder, item);
                break;
            case 4:
                convertVoiceRight(holder, item);
                break;
            case 5:
                convertSystem((holder), item);
                break;

        }
    }

    @Override
    public void onViewAttachedToWindow(BaseReclyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // With an empty list, size() - 1 is -1, so any attached row counts as the last.
        if (holder.getLayoutPosition() >= size() - 1) {
            mIsScrollLast = true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseReclyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getLayoutPosition() >= size() - 1) {
            mIsScrollLast = false;
        }
    }

    public boolean isScrollLast() {
        return mIsScrollLast;
    }

    /**
     * Skips system lines (type 5) and returns the first chat message, or null when the list is
     * null or empty or holds only system lines.
     */
    public LiveChatBean getFirstNormalData(){
        if(!ListUtil.haveData(mData)){
            return null;
        }
        for(LiveChatBean liveChatBean:mData){
            if(liveChatBean.getItemType()!=5){
                return liveChatBean;
            }
        }
        return null;
    }
    private void convertVoiceRight(BaseReclyViewHolder holder, LiveChatBean bean) {
        converVoiceCommon(holder, bean);
    }

    private void convertVoiceLeft(BaseReclyViewHolder holder, LiveChatBean bean) {
        converVoiceCommon(holder, bean);
    }

    private void convertTextRight(BaseReclyViewHolder holder, LiveChatBean bean) {
        converTextCommon(holder, bean);
    }

    private void convertTextLeft(BaseReclyViewHolder holder, LiveChatBean bean) {
        converTextCommon(holder, bean);
    }

    /**
     * Voice rows get the shared header fields first; the voice layout is optional in the row, so
     * its absence is tolerated.
     */
    private void converVoiceCommon(BaseReclyViewHolder holder, LiveChatBean bean) {
        converCommon(holder, bean);
        ChatVoiceLayout voiceLayout = holder.getView(R.id.cl_voice);
        if (voiceLayout != null) {
            voiceLayout.setDuration((int) bean.getVoiceLength());
        }
        // The layout receives the length cast to int, while the label shows the unconverted value
        // followed by "s".
        holder.setText(R.id.duration, bean.getVoiceLength()  + "s");
    }

    private void converTextCommon(BaseReclyViewHolder holder, LiveChatBean bean) {
        converCommon(holder, bean);
        holder.setText(R.id.text, ImTextRender.renderChatMessage(bean.getContent()));
    }

    private void converCommon(BaseReclyViewHolder holder, LiveChatBean bean) {
        holder.setText(R.id.tv_name, bean.getUserNickName());
        holder.setImageUrl(bean.getAvatar(), R.id.img_avatar);
        // Status 1 and 2 show the tag with one of two one-character texts; any other status hides
        // it.
        switch (bean.getStatus()) {
            case 1:
                holder.setText(R.id.tv_onther_tag, "问");
                holder.setVisible(R.id.tv_onther_tag, true);
                break;
            case 2:
                holder.setText(R.id.tv_onther_tag, "答");
                holder.setVisible(R.id.tv_onther_tag, true);
                break;
            default:
                holder.setVisible(R.id.tv_onther_tag, false);
        }
        TextView tvTag = holder.getView(R.id.tv_lecturer_tag);
        int userType = bean.getUserType();
        // Type 0 hides the role tag but keeps its space; types 1 and 2 show it with the lecturer
        // or tutor background and text.
        if (userType == 0) {
            ViewUtil.setVisibility(tvTag, View.INVISIBLE);
        } else if (userType == 1) {
            ViewUtil.setVisibility(tvTag, View.VISIBLE);
            tvTag.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_blue_radius_2, false));
            tvTag.setText(R.string.lecturer);
        } else if (userType == 2) {
            ViewUtil.setVisibility(tvTag, View.VISIBLE);
            tvTag.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_global_radiu_2, false));
            tvTag.setText(R.string.tutor);
        }
    }

    private void convertSystem(BaseReclyViewHolder holder, LiveChatBean bean) {
        holder.setText(R.id.tv_content, bean.getContent());
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        // The listener fires only after super.setData has replaced the list, so it sees the new
        // data.
        if(mOnAdapterListner!=null){
            mOnAdapterListner.newData();
        }
    }


    public void setOnAdapterListner(OnAdapterListner onAdapterListner) {
        mOnAdapterListner = onAdapterListner;
    }

    @Override
    public void addData(@NonNull T data) {
        // With no backing list yet, a list is created holding just this message and a full refresh
        // is sent instead of going through super.addData.
        if (mData == null) {
            mData = new ArrayList<>();
            mData.add(data);
            notifyReclyDataChange();
        } else {
            super.addData(data);
        }
    }

    public boolean contain(LiveChatBean data) {
        if (mData == null) {
            return false;
        }
        // Membership uses LiveChatBean's equals; a missing list counts as not containing anything.
        return mData.contains(data);
    }
    /**
     * Callback that the adapter fires from setData each time the whole list is replaced.
     */
    public interface OnAdapterListner{
        void newData();
    }
}
