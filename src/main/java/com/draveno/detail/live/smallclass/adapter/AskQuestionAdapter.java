/*
 * Binds each AskQuestionBean to one item_ask_question row, filling in the asker, the question and
 * the label of the same-question button. Taps on that button go to the adapter's shared click
 * listener, which the screen sets.
 */
package com.draveno.detail.live.smallclass.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.live.smallclass.bean.AskQuestionBean;

import java.util.List;

/**
 * The questions put in the room: who asked and what; "same question" marks one this user asks
 * too (tapping it asks it again).
 */
public class AskQuestionAdapter extends BaseRecyclerAdapter<AskQuestionBean, BaseReclyViewHolder> {

    public AskQuestionAdapter(List<AskQuestionBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ask_question;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, AskQuestionBean item) {
        // A tip text, when present, takes the place of the asker's nickname.
        holder.setText(R.id.tv_ask_user, item.getAskUserTip() != null ? item.getAskUserTip() : item.getAskUserNick());
        holder.setText(R.id.tv_ask_question, item.getAskQuestion());
        // A sameQuestion of 1 shows the asked label; any other value shows the plain label.
        holder.setText(R.id.btn_same_question, item.getSameQuestion() == 1 ? R.string.live_same_question_asked : R.string.live_same_question);
        holder.setOnChildClickListner(R.id.btn_same_question, mOnClickListener);
    }
}
