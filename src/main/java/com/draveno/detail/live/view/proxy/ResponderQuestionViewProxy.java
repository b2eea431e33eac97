/*
 * Drives a rush-to-answer question panel through three states: not yet grabbed, answering, and
 * answered. The grab button sends robQuestion with the live ids from the activity intent, and a
 * true result moves the panel to answering. Picking an option in the adapter then submits it
 * through commitRobAnswer. The returned "ans" is stored on the shared mQuestionBean and the state
 * moves to answered, which reveals the correct answer. changeUIState maps mCurrentState onto group
 * visibility and adapter flags, and initView must run first because it reads the dialog and
 * question that the other methods use.
 */
package com.draveno.detail.live.view.proxy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.server.observer.LockClickObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.adapter.LiveQuestionAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.bean.SectionQuestionBean;
import com.draveno.inside.bean.LiveBean;

import java.util.List;

/**
 *  抢答
 */
public class ResponderQuestionViewProxy extends RxViewProxy {
    @BindView(R2.id.group_rob)
    Group mGroupRob;
    @BindView(R2.id.group_right_answer)
    Group mGroupRightAnswer;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.btn_cancle)
    TextView mBtnCancle;
    @BindView(R2.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;
    private QuestionBean mQuestionBean;
    /**
     * The state only moves forward through these values, and changeState ignores a request for the
     * state already held.
     */
    private static final int STATE_NO_ROB = 0;//没有抢答
    private static final int STATE_ANSWEING = 1;//正在答题
    private static final int STATE_ANSWERED = 2;//答题完毕
    private int mCurrentState = STATE_NO_ROB;//最开始处于没有抢的状态
    private LiveQuestionAdapter mLiveQuestionAdapter;
    private Dialog mDialog;

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // The argument map supplies the hosting dialog, which may be absent and so is null-checked
        // in cancle, and the question to display.
        mDialog = (Dialog) getArgMap().get("dialog");
        mQuestionBean = (QuestionBean) getArgMap().get("data");

        // The list holds two entries: a header section titled with the single-choice label,
        // followed by the question itself.
        List sectionQuestionBeans = ListUtil.asList(new SectionQuestionBean[]{
                new SectionQuestionBean(true, getString(R.string.single_choice_question)),
                new SectionQuestionBean(mQuestionBean)});
        mLiveQuestionAdapter = new LiveQuestionAdapter(sectionQuestionBeans, getActivity());
        // Starts with setCancleAnswer(true), and changeUIState switches it to false once the
        // answering state is reached.
        mLiveQuestionAdapter.setCancleAnswer(true);
        mReclyView.setAdapter(mLiveQuestionAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), RecyclerView.VERTICAL).settingRecyclerView(mReclyView);
        mLiveQuestionAdapter.setOnSelectLisner(new LiveQuestionAdapter.OnSelectLisner() {
            @Override
            public void select(View view, QuestionBean questionBean) {
                askAnswer(questionBean);
            }
        });

        // Renders the initial STATE_NO_ROB layout, with the grab group visible and the answer
        // group hidden.
        changeUIState();
    }

    private void askAnswer(QuestionBean questionBean) {
        // Each id falls back to null when the intent has no "data" extra, and the exam id and
        // chosen answer do the same for a null question.
        LiveBean liveBean = (LiveBean) getIntent().getParcelableExtra("data");
        LiveAPI.commitRobAnswer(liveBean == null ? null : liveBean.getLiveUid(),
                liveBean == null ? null : liveBean.getId(),
                liveBean == null ? null : liveBean.getLessionId(),
                questionBean == null ? null : questionBean.getExamid(),
                questionBean == null ? null : questionBean.getSelfAnswer()).subscribe(new DialogObserver<Data<JSONObject>>(getActivity()) {
            @Override
            public void onNextTo(Data<JSONObject> dataData) {
                // The answer comes from the "ans" key of the first info object and is stored on
                // mQuestionBean, the bean shown in the panel, rather than on the callback's
                // argument.
                String j = dataData.getInfo_0().getString("ans");
                mQuestionBean.setRightAnswer(j);
                changeState(STATE_ANSWERED);
            }
        });
    }

    private void changeState(int state) {
        // A repeated state returns early so the views are not refreshed again, for example a
        // second true grab result while already answering.
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        changeUIState();
    }

    /**
     * A state value outside the three constants leaves every view as it is.
     */
    private void changeUIState() {
        if (mCurrentState == STATE_NO_ROB) {
            mGroupRob.setVisibility(View.VISIBLE);
            mGroupRightAnswer.setVisibility(View.GONE);
        } else if (mCurrentState == STATE_ANSWEING) {
            mGroupRob.setVisibility(View.GONE);
            mGroupRightAnswer.setVisibility(View.GONE);
            mLiveQuestionAdapter.setCancleAnswer(false);
        } else if (mCurrentState == STATE_ANSWERED) {
            mGroupRob.setVisibility(View.GONE);
            mGroupRightAnswer.setVisibility(View.VISIBLE);
            mLiveQuestionAdapter.setShowRightAnswer(true);
            // The adapter turns the stored right answer into its option label, which is then
            // formatted into the right_answer string.
            mTvAnswer.setText(getString(R.string.right_answer,
                    mLiveQuestionAdapter.getAnswerLabel(mQuestionBean.getRightAnswer())));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_responder_question;
    }

    @OnClick(R2.id.btn_cancle)
    public void cancle() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View view) {
        LiveBean liveBean = (LiveBean) getIntent().getParcelableExtra("data");
        if (mQuestionBean != null) {
            mQuestionBean.getExamid();
        }
        // Only a true grab result advances to answering, and false leaves the panel in the grab
        // state.
        LiveAPI.robQuestion(liveBean == null ? null : liveBean.getLiveUid(),
                liveBean == null ? null : liveBean.getId(),
                liveBean == null ? null : liveBean.getLessionId()).subscribe(new LockClickObserver<Boolean>(view) {
            @Override
            public void onSucc(Boolean aBoolean) {
                if (aBoolean) {
                    changeState(STATE_ANSWEING);
                }
            }
        });
    }

    @OnClick(R2.id.btn_know)
    public void know(View view) {
        cancle();
    }

}
