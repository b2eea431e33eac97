/*
 * Fill-in-the-blank question item that shows the bean's options in a pooled list view and lets the
 * user commit typed answers. observerAnswerd picks an adapter and commit button state from the
 * bean's exam state. commit writes the joined answer into the bean, marks each option right or
 * wrong and notifies the commit listener. The editable adapter reports back through isCompelete to
 * enable or disable the button.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamFullBlankAdapter;
import com.draveno.homework.exam.adapter.ExamResultFullBlankAdapter;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

import java.util.List;

/**
 * 填空题
 */
public class FullBlankViewProxy extends BaseItemQuestionViewProxy implements View.OnClickListener, ExamFullBlankAdapter.OnEditTextListner {
    private PoolLinearListView mListView;
    private View mBtnCommit;
    private ExamFullBlankAdapter mAdapter1;
    private ExamResultFullBlankAdapter mAdapter2;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mListView = findViewById(R.id.listView);
        // The list view draws its rows from this pool; a new pool is also set each time an adapter
        // is swapped in.
        mListView.setListPool(new ListPool());
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);

    }

    /**
     * Shows the options through the editable adapter, created once and reused; it calls back
     * isCompelete as the blanks are filled.
     */
    private void setAdapter1() {
        if (mAdapter1 == null) {
            mAdapter1 = new ExamFullBlankAdapter(null);
            mAdapter1.setOnEditTextListner(this);
        }
        mListView.setAdapter(mAdapter1);
        mListView.setListPool(new ListPool());
        List<QuestionOption> option = null;
        if (mData != null)
            option = mData.getOptionList();
        mAdapter1.setData(option);
    }


    /**
     * Shows the same options through the result adapter, which reports no edits and so never
     * touches the commit button.
     */
    private void setAdapter2() {
        if (mAdapter2 == null) {
            mAdapter2 = new ExamResultFullBlankAdapter(null);
        }
        mListView.setListPool(new ListPool());
        mListView.setAdapter(mAdapter2);
        List<QuestionOption> option = null;
        if (mData != null)
            option = mData.getOptionList();
        mAdapter2.setData(option);
    }

    @Override
    public void setData(ExamQuestionBean data) {
        mData = data;
        // A null bean returns early, leaving whatever the views showed before.
        if (mData == null) return;
        observerAnswerd();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_item_full_blank;
    }


    @Override
    public void observerAnswerd() {
        // -1 stands for no bean and matches no branch, so the views are left untouched.
        int examState = -1;
        if (mData != null) examState = mData.getExamState();
        // States 0 and 1 both use the editable adapter with the button visible; in state 1 the
        // button is also disabled. State 2 swaps in the result adapter and hides the button, and
        // state 3 keeps the editable adapter but turns editing off.
        if (examState == 0) {
            setAdapter1();
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
        } else if (examState == 2) {
            setAdapter2();
            ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
        } else if (examState == 1) {
            setAdapter1();
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            mBtnCommit.setEnabled(false);
        } else if (examState == 3) {
            setAdapter1();
            if (mAdapter1 != null) mAdapter1.setEdit(false);
            ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        commit();
    }

    private void commit() {
        // mData is dereferenced without a check, so a click before setData throws.
        String answer = OptionHelper.getAnswer(mData);
        mData.setSelfAnswer(answer);
        //考虑多项的问题
        List<QuestionOption> options = mData.getOptionList();
        int size = ListUtil.size(options);
        for (int i = 0; i < size; i++) {
            QuestionOption option = options.get(i);
            String optionName = option.getName();
            String optionTitle = option.getTitle();
            // Spaces are removed from the typed name before comparing, and the title is parsed as
            // a JSON array of accepted strings; e.g. name "a b" becomes "ab" and is right when the
            // title is ["ab","cd"].
            if (optionName != null)
                optionName = optionName.replace(" ", "");
            // An option with a null title keeps whatever right flag it already had.
            if (optionTitle != null)
                option.setRight(ListUtil.contains(JSON.parseArray(optionTitle, String.class), optionName));
        }
        mData.isRight();
        // Runs after the answer and the per-option flags are written, so the listener sees the
        // updated bean.
        commitAnswer();
    }

    @Override
    public void isCompelete(boolean compelete) {
        mBtnCommit.setEnabled(compelete);
    }

}
