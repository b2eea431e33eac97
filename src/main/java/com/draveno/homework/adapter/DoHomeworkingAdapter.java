/*
 * Binds questions while the student is answering. Judgement (type 0) uses a two-button RadioGroup,
 * single choice (1) a pooled radio list, multiple choice (2, 5) a pooled checkbox list, fill-in
 * (4) a pooled blank list, and written answers (3) the base class's edit, image and audio row.
 * Each nested list gets its adapter on first bind and only new data afterwards. Each kind of list
 * keeps its own lazily created ListPool, shared by all rows. Judgement choices are written back to
 * the bean in mData at the position tagged on the group, as "1", "0" or null.
 */
package com.draveno.homework.adapter;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.adapter.ClassTestCheckBoxAdapter;
import com.draveno.detail.live.test.adapter.ClassTestRadioButtonAdapter;
import com.draveno.detail.live.test.adapter.FullBlankTestAdapter;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.PoolRadioGroup;

import java.util.List;

/**
 * 作业回答中
 */
public class DoHomeworkingAdapter extends BaseDoHomeworkAdapter {
    private ListPool mFullBlanksPool;
    private ListPool mSingleChoosePool;
    private ListPool mDoubleChoosePool;
    /**
     * 15 dp converted to pixels once per adapter and used as item padding in the choice lists.
     */
    private int mDefaultPadding = DpUtil.dp2px(15);

    public DoHomeworkingAdapter(List<HomeWorkQuestionBean> list, BaseProxyMannger baseProxyMannger) {
        super(list, baseProxyMannger);
        addItemType(1, R.layout.item_relcy_home_work_single_choose);
        addItemType(2, R.layout.item_relcy_home_work_more_choose);
        addItemType(5, R.layout.item_relcy_home_work_more_choose);
        addItemType(0, R.layout.item_relcy_home_work_judgement);
        addItemType(3, R.layout.item_relcy_home_work_write);
        addItemType(4, R.layout.item_relcy_home_work_full_blank);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                convertJudgement(helper, item);
                break;
            case 4:
                convertFullBlank(helper, item);
                break;
            case 2:
            case 5:
                convertMoreChoice(helper, item);
                break;
            case 1:
                convertSinglechoice(helper, item);
                break;
            case 3:
                convertWriteAnswer(helper, item);
                break;
        }
    }

    private void convertFullBlank(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        convertAnsweringCommon(helper, item);
        PoolLinearListView listView=helper.getView(R.id.listView);
        // The adapter is created once per nested list; on recycled rows only the option list is
        // swapped.
        if (listView.getAdapter()==null){
            initFullBlank(listView,item);
        }else{
            FullBlankTestAdapter adapter=(FullBlankTestAdapter)listView.getAdapter();
            adapter.setData(item.getOptionList());
        }
    }

    private void initFullBlank(PoolLinearListView fullBankBlanksLv, QuestionBean item) {
        if (mFullBlanksPool==null){
            mFullBlanksPool=new ListPool();
        }
        fullBankBlanksLv.setListPool(mFullBlanksPool);
        FullBlankTestAdapter fullBlankTestAdapter = new FullBlankTestAdapter(item.getOptionList());
        fullBankBlanksLv.setAdapter(fullBlankTestAdapter);
    }

    private void convertSinglechoice(BaseReclyViewHolder helper, QuestionBean item) {
        convertAnsweringCommon(helper,item);
        // Looked up with the detail module's R id, whereas the other lists use this module's
        // R.id.listView.
        PoolRadioGroup group = (PoolRadioGroup) helper.getView(com.draveno.detail.R.id.listView);
        group.setItemPadding(mDefaultPadding);
        group.setReclyed(false);//重新设置adapter之后就不需要进行回收了
        List<QuestionOption> mDataBeanList=item.getOptionList();
        if (group.getAdapter()==null){
            initSingleChoiceAdapter(group,item);
        }else{
            ClassTestRadioButtonAdapter singleChooseAdapter = (ClassTestRadioButtonAdapter) group.getAdapter();
            // The question is set before the data, the same order as initSingleChoiceAdapter,
            // which sets it before attaching the adapter.
            singleChooseAdapter.setQuestionBean(item);
            singleChooseAdapter.setData(mDataBeanList);
        }
    }

    private void initSingleChoiceAdapter(PoolRadioGroup rgAnswer, QuestionBean item) {
        if (mSingleChoosePool==null){
            mSingleChoosePool=new ListPool();
        }
        List<QuestionOption> mDataBeanList=item.getOptionList();
        rgAnswer.setListPool(mSingleChoosePool);
        ClassTestRadioButtonAdapter mSingleChooseAdapter = new ClassTestRadioButtonAdapter(mDataBeanList);
        mSingleChooseAdapter.setQuestionBean(item);
        rgAnswer.setAdapter(mSingleChooseAdapter);
    }

    private void convertJudgement(BaseReclyViewHolder helper, QuestionBean item) {
        convertAnsweringCommon(helper, item);
        RadioGroup radioGroup = (RadioGroup) helper.getView(R.id.radio_group);
        // The listener is attached before check or clearCheck, so these programmatic changes also
        // run it and store the same value back into the bean.
        radioGroup.setOnCheckedChangeListener(mOnJudgementListener);
        // The tag must be set before check() below, because the listener reads it to find the
        // bean; a stale tag from a recycled group would update another question.
        radioGroup.setTag(helper.getLayoutPosition());
        // "1" checks the right button, "0" the wrong button, and anything else, null included,
        // clears the group.
        if (StringUtil.equals(item.getSelfAnswer(), "1")) {
            radioGroup.check(R.id.btn_right);
        } else if (StringUtil.equals(item.getSelfAnswer(), "0")) {
            radioGroup.check(R.id.btn_error);
        } else {
            radioGroup.clearCheck();
        }
    }

    private void convertMoreChoice(BaseReclyViewHolder helper, QuestionBean item) {
        convertAnsweringCommon(helper, item);
        PoolRadioGroup listView=helper.getView(R.id.listView);
        listView.setItemPadding(mDefaultPadding);
        List<QuestionOption> mDataBeanList=item.getOptionList();
        if (listView.getAdapter()==null){
            initMoreChoiceAdapter(listView,mDataBeanList);
        }else{
            ClassTestCheckBoxAdapter multipleChooseAdapter=(ClassTestCheckBoxAdapter)listView.getAdapter();
            multipleChooseAdapter.setData(mDataBeanList);
        }
    }

    private void initMoreChoiceAdapter(PoolRadioGroup listView, List<QuestionOption> mDataBeanList) {
        if (mDoubleChoosePool==null){
            mDoubleChoosePool=new ListPool();
        }
        listView.setListPool(mDoubleChoosePool);
        ClassTestCheckBoxAdapter mMultipleChooseAdapter = new ClassTestCheckBoxAdapter(mDataBeanList);
        listView.setAdapter(mMultipleChooseAdapter);
    }

    private RadioGroup.OnCheckedChangeListener mOnJudgementListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The tag holds the layout position; a group without an Integer tag is ignored.
            Integer questionPosition = ViewUtil.getTag(group, Integer.class);
            if (questionPosition == null) {
                return;
            }
            // The position indexes mData directly.
            QuestionBean questionBean = mData.get(questionPosition);
            if (checkedId == R.id.btn_right) {
                questionBean.setSelfAnswer("1");
            } else if (checkedId == com.draveno.detail.R.id.btn_error) {
                questionBean.setSelfAnswer("0");
            } else {
                // clearCheck reports checkedId -1, which lands here and clears the stored answer.
                questionBean.setSelfAnswer(null);
            }

        }
    };
}
