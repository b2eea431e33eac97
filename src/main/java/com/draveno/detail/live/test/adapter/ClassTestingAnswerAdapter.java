/*
 * Shows the marked results of a quiz. Every question row is read-only, gets a right or wrong icon
 * from the question's isRight, and points out the correct answer on wrong questions. Types 1, 2
 * and 5 share one layout and a disabled checkbox list, type 0 renders true/false buttons with a
 * red frame on the correct one, and type 4 shows the typed blanks colored by correctness plus the
 * full right answer. As in the answering adapter, each option list gets its child adapter on first
 * bind, with one ListPool per kind created lazily. Reuse only updates the data and the
 * answer-display switch.
 */
package com.draveno.detail.live.test.adapter;

import android.os.Build;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.busniess.QuestionHelper;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.PoolRadioGroup;

import java.util.List;

public class ClassTestingAnswerAdapter extends AbsClassTestAdapter {
    private boolean mShouldShowNum = true;
    private int mDefaultPadding;
    private ListPool mChoosePool;
    private ListPool mBlankPool;

    public ClassTestingAnswerAdapter(List<QuestionBean> data) {
        super(data);
        // 15dp in pixels, used as padding for the option rows.
        mDefaultPadding = DpUtil.dp2px(15);
        addItemType(1, R.layout.item_recly_class_test_all_choose_answer);
        addItemType(2, R.layout.item_recly_class_test_all_choose_answer);
        addItemType(5, R.layout.item_recly_class_test_all_choose_answer);
        addItemType(0, R.layout.item_recly_class_test_judgement_answer);
        addItemType(4, R.layout.item_recly_class_test_full_bank_answer);
    }

    /**
     * Needs API 23 because the judgement binder calls setForeground.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, QuestionBean bean) {
        int type = holder.getItemViewType();
        switch (type) {
            // Single choice falls through to the shared choice binder, so its options also appear
            // as checkboxes, like multiple choice.
            case 1:
                //单选题
            case 2:
            case 5:
                //多选题、不定项选择题
                convertChoice(holder, bean);
                break;
            case 0:
                //判断题
                convertJudgementChoice(holder, bean);
                break;
            case 4:
                //填空题
                convertFullBalnk(holder, bean);
                break;
            default:
                break;
        }
    }

    private void convertCommon(BaseReclyViewHolder holder, QuestionBean bean) {
        int pos = holder.getLayoutPosition();
        if (mShouldShowNum) {
            holder.setText(R.id.tv_num, (pos + 1) + ".");
        } else {
            holder.setText(R.id.tv_num, null);
        }
        // The icon depends only on whether the whole question was right, not on single options.
        int imageRes = bean.isRight() ? R.drawable.icon_answer_right : R.drawable.icon_answer_error;
        ImageView imageView = holder.getView(R.id.img_answer);
        imageView.setImageDrawable(ResourceUtil.getDrawable(imageRes, true));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void convertJudgementChoice(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        RadioGroup radioGroup = holder.getView(R.id.radio_group);
        RadioButton btnRight = radioGroup.findViewById(R.id.btn_right);
        RadioButton btnError = radioGroup.findViewById(R.id.btn_error);
        // The group and both buttons are disabled so the shown result cannot be changed.
        radioGroup.setEnabled(false);
        btnRight.setEnabled(false);
        btnError.setEnabled(false);
        boolean isRight = bean.isRight();
        // Self answer "1" means the user picked true and "0" means false. When the question is
        // wrong, the button not chosen gets the red frame, since it must be the correct one.
        // Example: "1" with isRight false frames btn_error.
        if (StringUtil.equals(bean.getSelfAnswer(), "1")) {
            //点击了正确选项
            radioGroup.check(R.id.btn_right);
            btnRight.setForeground(null);
            if (!isRight) {
                //错题
                btnError.setForeground(ResourceUtil.getDrawable(R.drawable.bound_red, false));
            } else {
                btnError.setForeground(null);
            }
        } else if (StringUtil.equals(bean.getSelfAnswer(), "0")) {
            //点击了错误选项
            radioGroup.check(R.id.btn_error);
            btnError.setForeground(null);
            if (!isRight) {
                //错题
                btnRight.setForeground(ResourceUtil.getDrawable(R.drawable.bound_red, false));
            } else {
                btnRight.setForeground(null);
            }
        } else {
            //没有选择
            radioGroup.clearCheck();
            boolean beRight=StringUtil.equals(bean.getAnswer(),"1");
            if(beRight){
                //实际为正确
                btnRight.setForeground(ResourceUtil.getDrawable(R.drawable.bound_red, false));
                btnError.setForeground(null);
            }else{
                //实际为错误
                btnError.setForeground(ResourceUtil.getDrawable(R.drawable.bound_red, false));
                btnRight.setForeground(null);
            }
        }
    }

    private void convertFullBalnk(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        PoolLinearListView listView = holder.getView(R.id.listView);
        // The full correct answer text is built by QuestionHelper from the raw answer string.
        holder.setText(R.id.tv_total_answer, QuestionHelper.getFullBankRightAnswer(bean.getAnswer()));
        List<QuestionOption> optionList = bean.getOptionList();
        // The child adapter is created on the first bind of this list and only gets new options
        // afterwards.
        if (listView.getAdapter() == null) {
            initFullBalnkAdapter(listView, optionList);
        } else {
            FullBlankTestAdapter adapter = (FullBlankTestAdapter) listView.getAdapter();
            adapter.setData(optionList);
        }

    }

    private void initFullBalnkAdapter(PoolLinearListView listView, List<QuestionOption> optionList) {
        if (mBlankPool == null) {
            mBlankPool = new ListPool();

        }
        listView.setListPool(mBlankPool);
        FullBlankTestAdapter adapter = new FullBlankTestAdapter(optionList);
        // Result mode colors each blank by correctness and locks its editing.
        adapter.setNeedShowResult(true);
        listView.setAdapter(adapter);

    }

    private void convertChoice(BaseReclyViewHolder holder, QuestionBean bean) {
        convertCommon(holder, bean);
        PoolRadioGroup listView = holder.getView(R.id.listView);
        listView.setItemPadding(mDefaultPadding);
        List<QuestionOption> optionList = bean.getOptionList();
        if (listView.getAdapter() == null) {
            initMoreChoiceAdapter(bean, listView, optionList);
        } else {
            ClassTestCheckBoxAdapter adapter = (ClassTestCheckBoxAdapter) listView.getAdapter();
            // Correct options are framed only when the question was answered wrong; this is set on
            // every rebind because the row may now show another question.
            adapter.setShowRightAnswer(!bean.isRight());
            adapter.setData(optionList);
        }

    }

    private void initMoreChoiceAdapter(QuestionBean bean, PoolRadioGroup listView, List<QuestionOption> optionList) {
        if (mChoosePool == null) {
            mChoosePool = new ListPool();
        }
        listView.setListPool(mChoosePool);
        ClassTestCheckBoxAdapter adapter = new ClassTestCheckBoxAdapter(optionList);
        adapter.setShowRightAnswer(!bean.isRight());
        // Disabled only at creation; this adapter never enables it again, so reused lists stay
        // read-only.
        adapter.setEnble(false);
        listView.setAdapter(adapter);


    }

    public void setShouldShowNum(boolean shouldShowNum) {
        mShouldShowNum = shouldShowNum;
    }


}
