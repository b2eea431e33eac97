/*
 * Shows a single-choice question built from the bean's options, where choosing an option commits
 * at once instead of waiting for a button. Each check change rebuilds the selected option ids,
 * stores them as the bean's own answer, has the bean evaluate them and calls commitAnswer.
 * observerAnswerd switches single mode, answer display and editing according to the bean's exam
 * state. setData only rebinds the options, so the state is applied only when observerAnswerd is
 * called.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamChooseAdapter;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

import java.util.List;

public class SingleChooseViewProxy extends BaseItemQuestionViewProxy implements ExamChooseAdapter.OnExamCheckedListner {
    private PoolLinearListView mListView;
    private ExamChooseAdapter mExamChooseAdapter;

    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        mListView = findViewById(R.id.listView);

        mListView.setListPool(new ListPool());
        List list = null;
        if (mData != null) {
            list = mData.getOptionList();
        }

        mExamChooseAdapter = new ExamChooseAdapter(null) {
            @Override
            public void exportItemView(View itemView) {

            }
        };
        // Both single-answer flags are set before the data arrives, so the first binding already
        // allows just one choice.
        mExamChooseAdapter.setOnlySingleAnswer(true);
        mListView.setAdapter(mExamChooseAdapter);
        mExamChooseAdapter.setSingleMode(true);
        mExamChooseAdapter.setData(list);
        mExamChooseAdapter.setOnExamCheckedListner(this);

    }

    @Override
    public void setData(ExamQuestionBean bean) {
        mData = bean;

        // setData does not call observerAnswerd itself, so the adapter's mode only changes when
        // that method is called.
        if (mExamChooseAdapter != null) mExamChooseAdapter.setData(mData.getOptionList());
    }

    /**
     * 查看答案
     */
    @Override
    public void observerAnswerd() {
        int state;
        if (mData == null) {
            state = -1;
        } else {
            state = mData.getExamState();
        }

        // Without an adapter there is nothing to update, whatever the state.
        if (mExamChooseAdapter == null) return;
        // States 0 and 1 are handled the same way: single mode on and answers hidden.
        if (state == 0) {
            mExamChooseAdapter.setSingleMode(true);
            mExamChooseAdapter.setShowAnswed(false);


        } else if (state == 2) {

            // In states 2 and 3 single mode is turned off, and only state 2 shows the answers.
            mExamChooseAdapter.setSingleMode(false);
            mExamChooseAdapter.setShowAnswed(true);

        } else if (state == 1) {
            mExamChooseAdapter.setSingleMode(true);
            mExamChooseAdapter.setShowAnswed(false);
        }else if (state==3){
            mExamChooseAdapter.setEdit(false);
            mExamChooseAdapter.setSingleMode(false);
            mExamChooseAdapter.setShowAnswed(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_single_choose;
    }


    @Override
    public void onCheckedChanged(int groupPosition, CompoundButton checkBox, boolean isChecked) {

        //选项本地缓存答案
        String selectOptionIds = OptionHelper.getAnswerByAboutChecked(mData.getOptionList());
        mData.setSelfAnswer(selectOptionIds);
        mData.isRight();
        commitAnswer();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


}
