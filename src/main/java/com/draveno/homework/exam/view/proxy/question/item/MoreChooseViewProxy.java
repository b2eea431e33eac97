/*
 * Shows a multiple-choice question whose options come from the question bean's option list, with a
 * commit button. Each time a box is checked or unchecked, the selected option ids are rebuilt from
 * the whole list and stored as the bean's own answer. The commit button is enabled only while at
 * least one option is selected, and clicking it hands off to commitAnswer. setData rebinds the
 * options and then calls observerAnswerd, which sets answer display, editing and the button from
 * the bean's exam state.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamChooseAdapter;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

import java.util.List;

public class MoreChooseViewProxy extends BaseItemQuestionViewProxy implements View.OnClickListener, ExamChooseAdapter.OnExamCheckedListner {
    private TextView mBtnCommit;
    private PoolLinearListView mListView;

    private ExamChooseAdapter mExamChooseAdapter;


    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        mListView = findViewById(R.id.listView);
        mListView.setListPool(new ListPool());

        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        // The list stays null when no bean is set yet, and setData later fills the adapter with
        // the real options.
        List list = null;


        if (mData != null) {
            list = mData.getOptionList();
        }

        // Options are passed through setData rather than the constructor, and this subclass gives
        // exportItemView an empty body.
        mExamChooseAdapter = new ExamChooseAdapter(null) {
            @Override
            public void exportItemView(View itemView) {

            }
        };

        mListView.setAdapter(mExamChooseAdapter);
        mExamChooseAdapter.setData(list);

        // Every check change on the adapter comes back to onCheckedChanged below.
        mExamChooseAdapter.setOnExamCheckedListner(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_item_more_choose;
    }

    @Override
    public void onClick(View v) {
        // The bean evaluates the answer before commitAnswer in the base class runs.
        if (mData != null) {
            mData.isRight();
        }
        commitAnswer();
    }


    @Override
    public void setData(ExamQuestionBean bean) {
        mData = bean;
        // A null bean leaves the adapter and views as they were.
        if (mData == null) return;
        if (mExamChooseAdapter != null) mExamChooseAdapter.setData(mData.getOptionList());
        //已经又保存的答案
        observerAnswerd();
    }

    /**
     * 查看答案
     */
    @Override
    public void observerAnswerd() {
        int state;
        if (mData == null) {
            // -1 matches no branch below, so with no data the views keep their current settings.
            state = -1;
        } else {
            state = mData.getExamState();
        }
        // Unlike state 1, the button's enabled flag is left untouched here, so it keeps whatever
        // onCheckedChanged last set.
        if (state == 0) {
            if (mExamChooseAdapter != null)
                mExamChooseAdapter.setShowAnswed(false);


            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
        } else if (state == 2) {
            if (mExamChooseAdapter != null)
                mExamChooseAdapter.setShowAnswed(true);

            ViewUtil.setVisibility(mBtnCommit, View.GONE);
        } else if (state == 1) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            if (mBtnCommit != null)
                mBtnCommit.setEnabled(false);
            if (mExamChooseAdapter != null)
                mExamChooseAdapter.setShowAnswed(false);
        }else if (state==3){
            ViewUtil.setVisibility(mBtnCommit, View.GONE);
            mExamChooseAdapter.setEdit(false);
            mExamChooseAdapter.setShowAnswed(false);

        }
    }


    @Override
    public void onCheckedChanged(int groupPosition, CompoundButton checkBox, boolean isChecked) {
        // Selecting two options gives size 2 and enables the button, and unchecking both gives 0
        // and disables it again.
        int size = ListUtil.size(mExamChooseAdapter.getSelectOptionOptionList());
        if (mBtnCommit != null) {
            mBtnCommit.setEnabled(size > 0);
        }

        //选项本地缓存答案
        String selectOptionIds = OptionHelper.getAnswerByAboutChecked(mData.getOptionList());
        mData.setSelfAnswer(selectOptionIds);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


}
