/*
 * Shows a single exam question in a dialog and lets the user answer it once. On creation it reads
 * ExamListnerMannger2 from the socket proxy held by LiveTeachingModel, taking its current question
 * and whether it was already answered. setUIState then picks the editable adapter with a visible
 * commit button, or the answer adapter with the button hidden. Commit sends the answer of the
 * first question through the manager, while startTest and closeTest from the exam listener replace
 * the question or close the dialog.
 */
package com.draveno.detail.live.test;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner2;
import com.draveno.detail.live.business.socket.teaching.mannger.ExamListnerMannger2;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.test.adapter.ClassTestAdapter;
import com.draveno.detail.live.test.adapter.ClassTestingAnswerAdapter;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.view.proxy.DialogViewProxy;

import java.util.List;

/**
 * 答题
 */
public class QuizzesTestingViewProxy extends DialogViewProxy implements View.OnClickListener, ExamListner2 {
    private ImageView mBtnBack;
    private RecyclerView mReclyView;
    private TextView mBtnCommit;
    private List<QuestionBean> mQuestionBeanList;
    /**
     * Decides which adapter setUIState installs each time it runs.
     */
    private boolean mIsAnswed;
    private ExamListnerMannger2 examListnerMannger2;

    private TeachingSocketProxy mTeachingSocketProxy;

    @Override
    protected void initView(ViewGroup superContainerView) {
        super.initView(superContainerView);

        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);

        mBtnBack.setOnClickListener(this);

        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 15).settingRecyclerView(mReclyView);
        mBtnCommit.setOnClickListener(this);
        initModelData();
        setUIState();
    }

    private void initModelData() {
        LiveTeachingModel model = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        mTeachingSocketProxy = model.getSocketProxy();
        // Without a socket proxy the list stays as it was and the view counts as unanswered.
        if (mTeachingSocketProxy != null) {
            examListnerMannger2 = mTeachingSocketProxy.getExamMannger2();
            mIsAnswed = examListnerMannger2.isAnswered();
            mQuestionBeanList = ListUtil.asList(examListnerMannger2.getTestQuestionBean());
        }
    }

    private void setUIState() {
        // Each call builds a new adapter over the current list, so changes to mQuestionBeanList
        // show only after setUIState runs.
        if (!mIsAnswed) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            ClassTestAdapter adapter = new ClassTestAdapter(mQuestionBeanList);
            adapter.setShouldShowNum(false);
            mReclyView.setAdapter(adapter);
        } else {
            // INVISIBLE keeps the button's space in the layout, and an invisible view receives no
            // clicks, which stops a second commit.
            ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
            ClassTestingAnswerAdapter adapter = new ClassTestingAnswerAdapter(mQuestionBeanList);
            adapter.setShouldShowNum(false);
            mReclyView.setAdapter(adapter);
        }
    }

    public void setQuestionBeanData(QuestionBean questionBean) {
        if (questionBean == null) {
            DebugUtil.sendException("QuestionBean不能为null");
            return;
        }
        // Only the data is replaced here; startTest refreshes the UI. If this is called before
        // initView, initModelData overwrites the list whenever a socket proxy exists.
        mQuestionBeanList = ListUtil.asList(questionBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_quizzes_testing;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            commit();
        } else if (id == R.id.btn_back) {
            disMiss();
        }
    }

    /**
     * 提交答案
     */
    private void commit() {

        if (!ListUtil.haveData(mQuestionBeanList) || mTeachingSocketProxy == null) {
            return;
        }

        // Only the first question is submitted; the manager provides the answer chosen for it.
        QuestionBean questionBean = mQuestionBeanList.get(0);
        String answer = examListnerMannger2.getAnswer(questionBean);
        if(TextUtils.isEmpty(answer)){
            ToastUtil.show(getString(R.string.commit_answer_tip));
            return;
        }
        // The view switches to the answered state before the answer is sent.
        mIsAnswed = true;
        setUIState();
        mTeachingSocketProxy.getExamMannger2().answerTest(answer);
    }

    private void disMiss() {
        DialogUitl.dismiss(mMainDialog);
    }

    @Override
    public void startTest(QuestionBean questionBean) {
        setQuestionBeanData(questionBean);
        // Before initView the recycler view is null, so only the data is stored and the UI is
        // built later by initView.
        if (questionBean != null && mReclyView != null) {
            mIsAnswed = false;
            setUIState();
        }
    }

    @Override
    public void closeTest() {
        disMiss();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
