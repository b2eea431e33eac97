/*
 * Binds quiz questions to rows the user can answer. The row's view type picks the layout and the
 * bind routine: type 1 is single choice, 2 and 5 are multiple choice, 0 is true/false and 4 is
 * fill in the blank. Each choice or blank row creates its option list's child adapter on first
 * bind and only swaps data on later binds. There is one ListPool per kind, created lazily. Answers
 * flow back into the QuestionBean and QuestionOption objects: true/false through one shared group
 * listener keyed by the row position stored in the group's tag, and options through the child
 * adapters.
 */
package com.draveno.detail.live.test.adapter;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.PoolRadioGroup;

import java.util.List;

public class ClassTestAdapter extends AbsClassTestAdapter {
    /**
     * When false, the number view gets null text instead of "n."; a change through
     * setShouldShowNum shows on the next bind.
     */
    private boolean mShouldShowNum = true;
    private ListPool mSingleChoosePool;
    private ListPool mDoubleChoosePool;
    private ListPool mFullBlanksPool;
    /**
     * One listener shared by every true/false row. It finds its question from the Integer tag that
     * convertJudgementChoice puts on the group, and does nothing when the tag is missing. Example:
     * checking btn_right in the row tagged 3 stores "1" as the self answer of mData.get(3);
     * clearing the group stores null.
     */
    private RadioGroup.OnCheckedChangeListener mOnJudgementListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Integer pos = ViewUtil.getTag(group, Integer.class);
            if (pos == null) {
                return;
            }
            QuestionBean questionBean =mData.get(pos);
            if (checkedId == R.id.btn_right) {
                //点击了正确选项
                questionBean.setSelfAnswer("1");
            } else if (checkedId == R.id.btn_error) {
                questionBean.setSelfAnswer("0");
                //点击了错误选项
            } else {
                questionBean.setSelfAnswer(null);
            }
        }
    };
    /**
     * 15dp converted to pixels once, then used as item padding in every option list.
     */
    private int mDefaultPadding;

    public ClassTestAdapter(List<QuestionBean> data) {
        super(data);
        mDefaultPadding = DpUtil.dp2px(15);
        addItemType(1, R.layout.item_recly_class_test_single_choose);
        // Type 5 reuses the multiple-choice layout, and convert sends 2 and 5 to the same binder.
        addItemType(2, R.layout.item_recly_class_test_more_choose);
        addItemType(5, R.layout.item_recly_class_test_more_choose);
        addItemType(0, R.layout.item_recly_class_test_judgement);
        addItemType(4, R.layout.item_recly_class_test_full_blank);

    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, QuestionBean bean) {
        int type = holder.getItemViewType();
        switch (type) {
            case 1:
                //单选题
                convertSingleChoice(holder, bean);
                break;
            case 2:
            case 5:
                //多选题、不定项选择题
                convertMoreChoice(holder, bean);
                break;
            case 0:
                //判断题
                convertJudgementChoice(holder, bean);
                break;
            case 4:
                //填空题
                convertFullBlank(holder, bean);
                break;
            default:
                break;
        }
    }

    private void convertCommon(BaseReclyViewHolder holder, QuestionBean bean) {
        // The layout position is zero-based, so the first row shows "1.".
        int pos = holder.getLayoutPosition();
        if (mShouldShowNum) {
            holder.setText(R.id.tv_num, (pos + 1) + ".");
        } else {
            holder.setText(R.id.tv_num, null);
        }
    }

    private void convertSingleChoice(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        PoolRadioGroup listView = holder.getView(R.id.listView);
        listView.setItemPadding(mDefaultPadding);
        listView.setReclyed(false);
        List<QuestionOption> list = bean.getOptionList();
        // A recycled row keeps its child adapter, so only the first bind creates one; later binds
        // point the existing adapter at this question and its options.
        if (listView.getAdapter() == null) {
            initSingleChoiceAdapter(listView, bean);
        } else {
            ClassTestRadioButtonAdapter adapter = (ClassTestRadioButtonAdapter) listView.getAdapter();
            adapter.setQuestionBean(bean);
            adapter.setData(list);
        }
    }

    private void initSingleChoiceAdapter(PoolRadioGroup listView, QuestionBean bean) {
        // The pool is created on the first single-choice row and then handed to every
        // single-choice list this adapter sets up.
        if (mSingleChoosePool == null) {
            mSingleChoosePool = new ListPool();
        }
        List<QuestionOption> list = bean.getOptionList();
        listView.setListPool(mSingleChoosePool);
        ClassTestRadioButtonAdapter adapter = new ClassTestRadioButtonAdapter(list);
        adapter.setQuestionBean(bean);
        listView.setAdapter(adapter);
    }

    private void convertMoreChoice(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        PoolRadioGroup listView = holder.getView(R.id.listView);
        listView.setItemPadding(mDefaultPadding);
        List<QuestionOption> list = bean.getOptionList();
        // Unlike the single-choice path, the checkbox adapter here gets only the options, never
        // the question.
        if (listView.getAdapter() == null) {
            initMoreChoiceAdapter(listView, list);
        } else {
            ClassTestCheckBoxAdapter adapter = (ClassTestCheckBoxAdapter) listView.getAdapter();
            adapter.setData(list);
        }
    }

    private void initMoreChoiceAdapter(PoolRadioGroup listView, List<QuestionOption> list) {
        if (mDoubleChoosePool == null) {
            mDoubleChoosePool = new ListPool();
        }
        listView.setListPool(mDoubleChoosePool);
        ClassTestCheckBoxAdapter adapter = new ClassTestCheckBoxAdapter(list);
        listView.setAdapter(adapter);
    }

    private void convertFullBlank(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        PoolLinearListView listView = holder.getView(R.id.listView);
        // Same first-bind pattern: the blank adapter is created once per list and later fed the
        // new question's options.
        if (listView.getAdapter() == null) {
            initFullBlank(listView, bean);
        } else {
            FullBlankTestAdapter adapter = (FullBlankTestAdapter) listView.getAdapter();
            adapter.setData(bean.getOptionList());
        }

    }

    private void initFullBlank(PoolLinearListView listView, QuestionBean bean) {
        if (mFullBlanksPool == null) {
            mFullBlanksPool = new ListPool();
        }
        listView.setListPool(mFullBlanksPool);
        FullBlankTestAdapter adapter = new FullBlankTestAdapter(bean.getOptionList());
        listView.setAdapter(adapter);
    }

    private void convertJudgementChoice(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        int pos = holder.getLayoutPosition();
        if (mShouldShowNum) {
            holder.setText(R.id.tv_num, (pos + 1) + ".");
        } else {
            holder.setText(R.id.tv_num, null);
        }
        RadioGroup radioGroup = holder.getView(R.id.radio_group);
        // The listener is attached and the tag set before the check is restored. The callback
        // fired by check or clearCheck then writes into this row's question, not the one this
        // recycled group showed before.
        radioGroup.setOnCheckedChangeListener(mOnJudgementListener);
        radioGroup.setTag(pos);
        // Restores the stored answer: "1" checks btn_right, "0" checks btn_error, and anything
        // else, including null, clears the group.
        if (StringUtil.equals(bean.getSelfAnswer(), "1")) {
            radioGroup.check(R.id.btn_right);
        } else if (StringUtil.equals(bean.getSelfAnswer(), "0")) {
            radioGroup.check(R.id.btn_error);
        } else {
            radioGroup.clearCheck();
        }
    }

    public void setShouldShowNum(boolean shouldShowNum) {
        mShouldShowNum = shouldShowNum;
    }


}
