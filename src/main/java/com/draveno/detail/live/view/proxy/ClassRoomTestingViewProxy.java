/*
 * Shows an in-class quiz from arguments passed in a map: it loads the questions and lists them
 * under a header, grouped into single-choice, judgement and writing sections. While the quiz is
 * unanswered, the host dialog cannot be cancelled and a countdown runs. When time runs out, the
 * view either closes after a short delay if nothing was answered or submits what was answered.
 * Answers go to the server as a JSON object mapping question id to answer, and a successful submit
 * pops the view. Closing makes the host dialog cancelable again and posts true on the
 * exam_checkchange event bus.
 */
package com.draveno.detail.live.view.proxy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.business.TimeModel;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveQuestionAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.bean.QuestionParseBean;
import com.draveno.detail.live.bean.SectionQuestionBean;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ClassRoomTestingViewProxy extends RxViewProxy implements TimeModel.TimeListner, View.OnClickListener {

    private TextView mTvQuestionTime;
    private RecyclerView mReclyView;
    private TextView mBtnCommit;
    private LiveQuestionAdapter mLiveQuestionAdapter;
    /**
     * mState starts as unanswered and becomes answered in initView when the passed status is
     * non-zero; it decides between answering mode and read-only mode.
     */
    private static final int TYPE_NO_ANSWER = 0;
    private static final int TYPE_ANSWERED = 1;
    private int mState = TYPE_NO_ANSWER;
    private String mExamId;
    private LiveBean mLiveBean;
    private TimeModel mTimeModel;
    private int mStatus;
    /**
     * Host dialog from the arguments; it is made non-cancelable while answering and cancelable
     * again in onDestroy.
     */
    private Dialog mMainDialog;
    /**
     * Holds whichever confirmation dialog is open; its dismiss listener sets this back to null.
     */
    private Dialog mTipDialog;
    private TextView mTvTitle;
    private ViewGroup mVpTop;
    private ImageView mBtnBack;

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        mTvQuestionTime = findViewById(R.id.tv_question_time);
        mReclyView = findViewById(R.id.reclyView);
        mBtnCommit = findViewById(R.id.btn_commit);
        mVpTop = findViewById(R.id.vp_top);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnCommit.setOnClickListener(this);
        mLiveQuestionAdapter = new LiveQuestionAdapter(null, getActivity());
        mReclyView.setAdapter(mLiveQuestionAdapter);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()).settingRecyclerView(mReclyView);
        // The argument map must carry these keys with matching types; a missing "status" fails
        // when it is unboxed to int, and a wrong type fails the cast.
        String title = (String) getArgMap().get("title");
        mExamId = (String) getArgMap().get("id");
        mLiveBean = (LiveBean) getArgMap().get("data");
        mStatus = (int) getArgMap().get("status");
        mMainDialog = (Dialog) getArgMap().get("dialog");
        // Any non-zero status, not only 1, switches to read-only mode before the UI is set up.
        if(mStatus != 0){
            mState = TYPE_ANSWERED;
        }
        mTvTitle.setText(title);
        getData(mExamId);
        changeUIByState();
        // The top section is detached from its parent first because a view can have only one
        // parent, which lets the adapter take it as the list header.
        ViewUtil.removeToParent(mVpTop);
        mLiveQuestionAdapter.addHeaderView(mVpTop);
    }

    private void getData(String examId) {
        // Without live data no request is made, so the list stays empty, and commit also returns
        // early.
        if(mLiveBean == null){
            return;
        }
        LiveAPI.getQuestionList(mLiveBean.getLiveUid(),mLiveBean.getId(),mLiveBean.getLessionId(),examId).compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<QuestionParseBean>() {
            @Override
            public void onNext(QuestionParseBean bean) {
                // Builds a flat display list with a header entry for each non-empty category
                // followed by its questions. For example, 2 choice, 0 judge and 1 write gives
                // [choice header, q, q, writing header, q], which is 5 entries.
                List<SectionQuestionBean> sectionQuestionBeanList = new ArrayList<>();
                List<QuestionBean> choice = bean.getChoice();
                List<QuestionBean> judge = bean.getJudge();
                List<QuestionBean> write = bean.getWrite();
                if(ListUtil.haveData(choice)){
                    sectionQuestionBeanList.add(new SectionQuestionBean(true,getString(R.string.single_choice_question)));
                    for (QuestionBean questionBean : choice) {
                        sectionQuestionBeanList.add(new SectionQuestionBean(questionBean));
                    }
                }
                if(ListUtil.haveData(judge)){
                    sectionQuestionBeanList.add(new SectionQuestionBean(true,getString(R.string.judgement_question)));
                    for (QuestionBean questionBean : judge) {
                        sectionQuestionBeanList.add(new SectionQuestionBean(questionBean));
                    }
                }
                if(ListUtil.haveData(write)){
                    sectionQuestionBeanList.add(new SectionQuestionBean(true,getString(R.string.writing_problem)));
                    for (QuestionBean questionBean : write) {
                        sectionQuestionBeanList.add(new SectionQuestionBean(questionBean));
                    }
                }
                // The choice list is reused as the combined list of all questions, so positions
                // run across categories: with 2 choice and 1 write question, the write question
                // gets position 2.
                choice.addAll(judge);
                choice.addAll(write);
                int size = choice.size();
                for (int i = 0; i < size; i++) {
                    QuestionBean questionBean = choice.get(i);
                    questionBean.setPosition(i);
                }

                // The sectioned list drives display, while the flat list set as current data is
                // what the answer checks and the answer JSON read.
                mLiveQuestionAdapter.setData(sectionQuestionBeanList);
                mLiveQuestionAdapter.setCurrentData(choice);
                // The countdown length comes from the server response, and it starts only in
                // answering mode.
                if(mState == TYPE_NO_ANSWER){
                    startCutDown(bean.getTimes());
                }
            }
        });
    }

    private void changeUIByState() {
        if(mState == TYPE_NO_ANSWER){
            changeToNoAnswer();
        }else if(mState == TYPE_ANSWERED){
            changeToAnswered();
        }
    }

    /**
     * Switches to read-only: the adapter stops accepting answers, the timer is disposed, the label
     * shows the end text, and the commit button goes INVISIBLE, so it still keeps its space.
     */
    private void changeToAnswered() {
        if(mLiveQuestionAdapter != null){
            mLiveQuestionAdapter.setCancleAnswer(true);
        }
        if(mTimeModel != null){
            mTimeModel.dispose();
        }
        mTvQuestionTime.setText(R.string.question_end);
        mBtnCommit.setVisibility(View.INVISIBLE);
    }

    /**
     * The host dialog is locked against cancelling until onDestroy. startCutDown(0) returns
     * immediately, so the real countdown starts only once getData has the time from the server.
     */
    private void changeToNoAnswer() {
        if(mMainDialog != null){
            mMainDialog.setCancelable(false);
        }
        if(mLiveQuestionAdapter != null){
            mLiveQuestionAdapter.setCancleAnswer(false);
        }
        startCutDown(0);
        mBtnCommit.setVisibility(View.VISIBLE);
    }

    /**
     * A time of 0 means no countdown. The timer is built only once, so later calls keep the first
     * total and just add this listener and start again.
     */
    private void startCutDown(int time) {
        if(time == 0){
            return;
        }
        if(mTimeModel == null){
            mTimeModel = new TimeModel().setTotalUseTime(time).setBeforeString(getString(R.string.question_time)).setParserMode(5).setState(1);
        }
        mTimeModel.addTimeListner(this);
        mTimeModel.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_class_room_test;
    }


    @Override
    public void onDestroy() {
        // Cleanup restores cancelability, closes any open tip dialog, and clears and drops the
        // timer before announcing the change on the exam_checkchange event.
        super.onDestroy();
        if(mMainDialog != null){
            mMainDialog.setCancelable(true);
        }
        disMissTipDialog();
        if(mTimeModel != null){
            mTimeModel.clear();
            mTimeModel = null;
        }
        LiveEventBus.get("exam_checkchange").post(true);
    }

    /**
     * Each countdown tick's formatted text, prefixed with the question_time string, replaces the
     * time label.
     */
    @Override
    public void time(String s) {
        mTvQuestionTime.setText(s);
    }

    @Override
    public void remainTime(long l) {

    }

    /**
     * At timeout with nothing answered, the view goes read-only and disables back for 1100 ms,
     * then re-enables it and pops. Otherwise it submits right away, without the missing-answer
     * prompt.
     */
    @Override
    public void compelete() {
        if(isAllNoAnswer()){
            changeToAnswered();
            mBtnBack.setEnabled(false);
            Observable.timer(1100,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<Long>() {
                @Override
                public void onNext(Long aLong) {
                    mBtnBack.setEnabled(true);
                    popStack();
                }
            });
        }else{
            commit(false);
        }
    }


    /**
     * Returns early when there is no live data or no adapter items. With tipNoAnswer true (the
     * commit button), any blank answer opens a confirm dialog whose confirm calls commit(false),
     * skipping that check. The view pops only when the server reports true.
     */
    private void commit(boolean tipNoAnswer){
        if(mLiveBean == null){
            return;
        }
        if(mLiveQuestionAdapter.size() == 0){
            return;
        }
        if(tipNoAnswer && isHaveNoAnswer()){
            openNoAnswerSelectDialog();
            return;
        }
        String s = createAnswerJson();
        LiveAPI.commitAnswer(mLiveBean.getLiveUid(),mLiveBean.getId(),mLiveBean.getLessionId(),mExamId,s).compose(bindUntilOnDestoryEvent()).subscribe(new DialogObserver<Boolean>(getActivity()) {
            @Override
            public void onNextTo(Boolean aBoolean) {
                if(aBoolean){
                    popStack();
                }
            }
        });

    }

    private void openNoAnswerSelectDialog() {
        // Confirming resubmits through commit(false); cancelling just closes the dialog and keeps
        // the quiz open.
        mTipDialog = new DialogUitl.Builder(getActivity()).setContent("尚有题目未完成，是否提交?").setCancelable(false).setClickCallback(new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                commit(false);
            }
        }).setCancelString("取消").setConfrimString("提交").build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTipDialog = null;
            }
        });
        mTipDialog.show();
    }

    /**
     * Blank answers are left out, and a repeated id keeps the last answer. For example, q1 "A", q2
     * empty and q3 "B" gives a JSON object with only q1 and q3.
     */
    private String createAnswerJson() {
        Map<String, String> map = new ArrayMap<>();
        for (QuestionBean questionBean : mLiveQuestionAdapter.getCurrentData()) {
            if(TextUtils.isEmpty(questionBean.getSelfAnswer())){
                continue;
            }
           map.put(questionBean.getId(),questionBean.getSelfAnswer());
        }
       return JSON.toJSONString(map);
    }

    /**
     * Returns true for an empty question list as well, since no entry has an answer.
     */
    private boolean isAllNoAnswer() {
        for (QuestionBean questionBean : mLiveQuestionAdapter.getCurrentData()) {
            if(!TextUtils.isEmpty(questionBean.getSelfAnswer())){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty list; one blank answer is enough to return true.
     */
    public boolean isHaveNoAnswer() {
        for (QuestionBean questionBean : mLiveQuestionAdapter.getCurrentData()) {
            if(TextUtils.isEmpty(questionBean.getSelfAnswer())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_back){
            back();
        }else if(id == R.id.btn_commit){
            commit(true);
        }
    }

    /**
     * In answering mode with at least one answer, back asks whether to submit; in read-only mode
     * or with nothing answered, it leaves directly.
     */
    private void back() {
        if(mState == TYPE_NO_ANSWER && !isAllNoAnswer()){
            showTipCommitDialog();
        }else{
            popStack();
        }
    }

    /**
     * Only a dialog that is still showing is dismissed; a dismissed one has already cleared the
     * field through its listener.
     */
    private void disMissTipDialog(){
        if(mTipDialog != null && mTipDialog.isShowing()){
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }

    private void showTipCommitDialog() {
        // Confirming submits without the missing-answer check; the cancel button closes the prompt
        // so answering can continue.
        mTipDialog = new DialogUitl.Builder(getActivity()).setContent("是否要提交答题测试?").setCancelable(false).setClickCallback(new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                commit(false);
            }
        }).setCancelString("继续答题").setConfrimString("提交").build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTipDialog = null;
            }
        });
        mTipDialog.show();
    }

    /**
     * Views are bound by hand with findViewById in initView, so ButterKnife binding is turned off.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
