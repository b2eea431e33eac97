/*
 * Binds a list of QuestionBean items in a multi-type recycler and registers one layout each for
 * the judgement, single-choice and multiple-choice types. The base adapter picks the layout from
 * each item's getItemType, which QuestionBean returns as its type field. convert then routes the
 * view holder to the binder for that same type.
 */
package com.draveno.detail.live.test.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;

import java.util.List;

/**
 * 考试
 */

public class QuizzesTestingAdapter extends BaseMutiRecyclerAdapter<QuestionBean, BaseReclyViewHolder> {

    private boolean isTesting;

    public QuizzesTestingAdapter(List<QuestionBean> data) {
        super(data);
        this.isTesting = true;
        addItemType(QuestionBean.SINGLE_CHOICE_QUESTION, R.layout.item_recly_class_test_single_choose);
        addItemType(QuestionBean.MORE_CHOICE_QUESTION, R.layout.item_recly_class_test_more_choose);
        addItemType(QuestionBean.JUDGEMENT_QUESTION, R.layout.item_recly_class_test_judgement);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, QuestionBean item) {
        switch (helper.getItemViewType()) {
            case QuestionBean.JUDGEMENT_QUESTION:
                convertJudgementChoice(helper, item);
                break;
            case QuestionBean.SINGLE_CHOICE_QUESTION:
                convertSingleChoice(helper, item);
                break;
            case QuestionBean.MORE_CHOICE_QUESTION:
                convertMoreChoice(helper, item);
                break;
            // Any other view type, such as the answer sheet constants 100 and 101, gets no
            // per-type binding here.
            default:
                break;
        }
    }

    /**
     * 设置是否显示答案
     */
    public void setShowAnswer(boolean testing) {
        // Replaces the flag that the constructor starts at true; rows already on screen are not
        // rebound, since nothing here notifies the adapter.
        isTesting = testing;
    }

    /**
     * 多选
     */
    private void convertMoreChoice(BaseReclyViewHolder helper, QuestionBean item) {

    }

    /**
     * 单选
     */
    private void convertSingleChoice(BaseReclyViewHolder helper, QuestionBean item) {

    }

    /**
     * 判断题
     */
    private void convertJudgementChoice(BaseReclyViewHolder helper, QuestionBean item) {

    }
}
