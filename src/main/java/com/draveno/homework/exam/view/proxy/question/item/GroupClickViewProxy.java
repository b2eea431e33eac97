/*
 * Group-question item with a free-text answer box and commit button, plus a nested
 * GroupExamQuestionContainerViewProxy that pages through the bean's sub-questions. Each edit
 * writes the text straight into the bean as its self answer and re-evaluates it, and the button is
 * enabled only while the text is non-empty. The nested container gets an answer listener whose
 * filter emits false, and whose observer moves a sub-question proxy to state 1 only when it
 * receives true. observerAnswerd restores the saved text and then sets the box and button for the
 * bean's exam state.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;
import com.draveno.homework.exam.view.proxy.question.GroupExamQuestionContainerViewProxy;

import io.reactivex.Observable;

public class GroupClickViewProxy extends BaseItemQuestionViewProxy implements View.OnClickListener, TextWatcher {
    private EditText mEtAnswer;
    private TextView mBtnCommit;
    private ViewGroup mVpQuestionContainer;
    private GroupExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mEtAnswer = findViewById(R.id.et_answer);
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        mEtAnswer.addTextChangedListener(this);
        // The answer listener is set before the container is attached, because the container
        // passes it to its adapter only in its own initView.
        mExamQuestionContainerViewProxy = new GroupExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public Observable<Boolean> filter() {
                // Emits a single false.
                return Observable.just(false);
            }

            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(GroupClickViewProxy.this.getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                       // Only a true result moves the sub-question proxy to state 1.
                       if (aBoolean) viewProxy.changeState(1);
                    }
                };
            }
        });
        mVpQuestionContainer = findViewById(R.id.vp_question_container);
        // Attached as a child proxy inside the question container view, under the container's
        // default tag.
        getViewProxyChildMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_item_exam_group_click;
    }

    @Override
    public void onClick(View v) {
        commitAnswer();
    }

    @Override
    public void setData(ExamQuestionBean data) {
        mData = data;
        if (mData == null) return;
        // The sub-question list feeds the pager; a null or empty list makes it show its no-data
        // placeholder.
        mExamQuestionContainerViewProxy.setData(mData.getList());
        observerAnswerd();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including the programmatic setText in observerAnswerd, so the bean
        // always holds the box's current text.
        String useInput = s.toString();
        mBtnCommit.setEnabled(!TextUtils.isEmpty(useInput));
        if (mData != null) {
            mData.setSelfAnswer(useInput);
            mData.isRight();//判断该题回答结果
        }
    }

    @Override
    public void observerAnswerd() {
        // -1 means no bean and matches no branch, leaving the views as they are.
        int answerState = -1;
        if (mData != null) answerState = mData.getExamState();
        // setText fires afterTextChanged, which re-enables the button for non-empty text; the
        // state branches below run afterwards and can override that.
        if (mEtAnswer != null && mData != null) mEtAnswer.setText(mData.getSelfAnswer());
        if (answerState == 0) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            ViewUtil.setEditextEnable(mEtAnswer, true);
        } else if (answerState == 2) {
            ViewUtil.setVisibility(mBtnCommit, View.GONE);
            ViewUtil.setEditextEnable(mEtAnswer, false);
        } else if (answerState == 1) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            ViewUtil.setEditextEnable(mEtAnswer, true);
            // Disabled after setText so the state-1 rule wins over the enable done in
            // afterTextChanged.
            if (mBtnCommit != null)
                mBtnCommit.setEnabled(false);
        } else if (answerState == 3) {
            ViewUtil.setEditextEnable(mEtAnswer, false);
            ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
        }
    }
}
