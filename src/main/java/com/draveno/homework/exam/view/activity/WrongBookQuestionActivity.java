/*
 * Shows a fetched list of missed questions one page at a time, where the user can re-answer,
 * collect, report or remove each one from the wrong book. The intent extras pick which list is
 * requested. The result is stored in mQuestionBeanList, handed to the paging container proxy, and
 * drives the counters and bottom buttons. Page changes from the container update mPosition, and
 * the feedback, collect and removal actions read the current question through that index, so they
 * act on whichever page is showing. Server calls use DialogObserver bound to the activity
 * lifecycle, and the isWrong and isfav toggles are applied only after a true response.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-select listener for the question container, and as the click listener for
 * the question-number, collect and remove buttons.
 */
public class WrongBookQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner, View.OnClickListener {

    private TextView mTvCurrentNum;
    private ViewGroup mBtnQuestionNum;
    private TextView mTvTotalNum;
    private String recordId;
    private ViewGroup mVpQuestionContainer;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    /**
     * Null until the fetch in getData succeeds; readers go through ListUtil.safeGetData and a null
     * check so they can run before then.
     */
    private List<ExamQuestionBean> mQuestionBeanList;

    /**
     * Index of the page now shown, kept in step by onPageSelected and starting at 0 to match the
     * first page.
     */
    private int mPosition;
    private DrawableTextView mBtnCollect, mBtnCollectError;
    private TextView mTvScore;
    private TextView mBtnAddWrong;
    private ViewGroup mVpBottomTools;

    // wrong ids of questions already removed from the wrong book
    private List<String> mDeleteWrong = new ArrayList<>();
    /**
     * Request parameters copied from the intent extras set by forward.
     */
    private String mId;
    private String mLevel;
    private String mType;
    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById in init rather than bound.
        return false;
    }
    
    @Override
    public void init() {
        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        mVpQuestionContainer = findViewById(R.id.vp_question_container);
        mBtnCollect = findViewById(R.id.btn_collect);
        mBtnCollectError = findViewById(R.id.btn_collect_error);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error,true));
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report button targets the question on the current page and does nothing if
                // there is none yet.
                ExamQuestionBean item = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                if(item == null)return;
                // For items whose real type is 6, the qid string must be numeric, or
                // Integer.parseInt throws; other items pass 0.
                FeedBackActivity.forward(WrongBookQuestionActivity.this,"0", item.getId(),item.getRealType() == 6?Integer.parseInt(item.getQid()):0);
            }
        });
        mTvScore = findViewById(R.id.tv_score);
        mBtnAddWrong = findViewById(R.id.btn_add_wrong);
        mVpBottomTools = findViewById(R.id.vp_bottom_tools);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mLevel = intent.getStringExtra("level");
        mType = intent.getStringExtra("type");
        // The request starts before initQuestionView creates the container proxy, which is why the
        // success handlers null-check that proxy.
        getData();
        
        setTabTitle("错题解析");
        initQuestionView();
        // Clicks on the question-number button, like the collect and remove buttons below, are
        // routed through onClick.
        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mVpBottomTools.setVisibility(View.VISIBLE);
        mBtnAddWrong.setVisibility(View.VISIBLE);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        // Called when an answer is submitted. On a true result the page is switched to state 2; a
        // right answer also removes the question from the wrong book and moves to the next page.
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(WrongBookQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        if (bean) {
                            viewProxy.changeState(2);
                            if (viewProxy.isRight()) {
                                // The removal runs before the page is advanced, so it reads
                                // mPosition while it still points at the answered question.
                                judgeDeleteWrong();
                                mExamQuestionContainerViewProxy.setCurrentPosition(
                                        mExamQuestionContainerViewProxy.getCurrentPosition() + 1);
                            }
                            ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                            if(examQuestionBean == null)return;
                            setWrongQuestionButtonState(examQuestionBean.getIsWrong());
                        }
                    }
                };
            }

            @Override
            public Observable<Boolean> filter() {
                return null;
            }


        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy,
                mExamQuestionContainerViewProxy.getDefaultTag());
    }
    private void getData() {
        // A type of "0" requests the wrong-question list; any other value, including a missing
        // extra, requests the test wrong-question list. Both branches handle the result the same
        // way.
        if("0".equals(mType)){

            WrongQuestionAPI.getWrongQuestionList(mId,mLevel)
                    .compose(bindToLifecycle())
                    .subscribe(new DialogObserver<List<ExamQuestionBean>>(this) {
                        @Override
                        public void onNextTo(List<ExamQuestionBean> bean) {
                            mQuestionBeanList = bean;
                            // The question-number picker is only shown when there is at least one
                            // question; INVISIBLE keeps its space in the layout.
                            if(ListUtil.size(mQuestionBeanList) > 0){
                                ViewUtil.setVisibility(mBtnQuestionNum,View.VISIBLE);
                            }else{
                                ViewUtil.setVisibility(mBtnQuestionNum,View.INVISIBLE);
                            }
                            if(mExamQuestionContainerViewProxy != null){
                                mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                            }
                            setCurrentQuestionUI();
                            setNumTip(0);
                            if(mTvTotalNum!=null){
                                // With 12 questions this sets "/12", which sits after the
                                // current-number text to read as "1/12".
                                mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed fetch leaves nothing to show, so the user is told and the
                            // screen closes.
                            ToastUtil.show("获取数据为空，请退出重试");
                            finish();
                        }
                    });

        }else{

            WrongQuestionAPI.getTestWrongQuestionList(mId,mLevel)
                    .compose(bindToLifecycle())
                    .subscribe(new DialogObserver<List<ExamQuestionBean>>(this) {
                        @Override
                        public void onNextTo(List<ExamQuestionBean> bean) {
                            mQuestionBeanList = bean;
                            if(ListUtil.size(mQuestionBeanList) > 0){
                                ViewUtil.setVisibility(mBtnQuestionNum,View.VISIBLE);
                            }else{
                                ViewUtil.setVisibility(mBtnQuestionNum,View.INVISIBLE);
                            }
                            if(mExamQuestionContainerViewProxy != null){
                                mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                            }
                            setCurrentQuestionUI();
                            setNumTip(0);
                            if(mTvTotalNum!=null){
                                mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.show("获取数据为空，请退出重试");
                            finish();
                        }
                    });

        }

    }

    private void setNumTip(int position) {
        if (mTvCurrentNum != null) {
            // Positions are zero-based while the label is one-based: position 0 shows "1".
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result_question;
    }

    @Override
    public void onPageSelected(int position) {
        // mPosition must be updated first, because setCurrentQuestionUI and the button handlers
        // look the question up by it.
        mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();

    }

    /**
     * Refreshes the collect label, the score line and the remove label for the question at
     * mPosition.
     */
    private void setCurrentQuestionUI() {
        ExamQuestionBean item = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if(item == null)return;
        setCollectButtonState(item.getIsfav());
        if (mTvScore != null) {
            SelfAnswerBean answer = item.getUserAnswer();
            if(answer == null){
                // A question with no user answer shows a score of 0 instead of reading from a null
                // answer.
                mTvScore.setText("此题得分：0");
            }else{
                mTvScore.setText("此题得分：" + StringUtil.getFormatFloat(answer.getScore()));
            }
        }
        setWrongQuestionButtonState(item.getIsWrong());

    }

    private void setWrongQuestionButtonState(int state) {
        // The label is chosen by whether the current question's wrong id is in mDeleteWrong, not
        // by isWrong.
        ExamQuestionBean item = ListUtil.safeGetData(mQuestionBeanList,mPosition);
        if(item == null)
            return;
        if(mDeleteWrong.contains(item.getWrongid())){
            mBtnAddWrong.setText("已移出错题本");
        }else{
            mBtnAddWrong.setText("移出错题本");
        }
    }

    private void setCollectButtonState(int state) {
        // Only a value of 1 counts as collected; every other value shows the default icon and
        // label.
        if (state == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select,true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default,true));
            mBtnCollect.setText("收藏");
        }
    }
    /**
     * Starts this screen with the extras read in init; pass "0" as type for the wrong-question
     * list and anything else for the test list.
     */
    public static void forward(Context context,String id,String level,String type) {
        Intent intent = new Intent(context, WrongBookQuestionActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        intent.putExtra("level",level);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_question_num) {
            openQuestionNum();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        } else if (id == R.id.btn_add_wrong) {
            // The remove button removes the current question from the wrong book; it does not add
            // one.
            judgeDeleteWrong();
        }
    }

    private void judgeAddWrong() {
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if(questionBean == null)return;
        final int type = questionBean.getIsWrong();
        String answer = ExamHelper.createAddWrongAnswer(questionBean);
        ExamAPI.addWrongBook(1,"0", questionBean.getRealType() == 6 ? questionBean.getId()+"."+questionBean.getQid() : questionBean.getId(),answer, type == 0)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        if (!bean) return;
                        int result = questionBean.getIsWrong();
                        if (result == 1) {
                            result = 0;
                        }else{
                            result = 1;
                        }
                        questionBean.setIsWrong(result);
                        setWrongQuestionButtonState(result);
                    }
                });
    }

    private void judgeDeleteWrong() {
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if(questionBean == null)return;
        // The wrong id is recorded before the request is sent, so from this point the remove label
        // shows the removed text for this question. Repeated presses add the id again, and
        // contains still matches.
        mDeleteWrong.add(questionBean.getWrongid());
        ExamAPI.deleteWrongBook(questionBean.getWrongid())
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        if (!bean) return;
                        // On success isWrong is flipped: 1 becomes 0, and any other value becomes
                        // 1.
                        int type = questionBean.getIsWrong();
                        if (type == 1) {
                            type = 0;
                        }else{
                            type = 1;
                        }
                        questionBean.setIsWrong(type);
                        setWrongQuestionButtonState(type);
                    }
                });
    }

    private void judgeCollect() {
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if(questionBean == null)return;
        // The server is sent 2 to uncollect an item whose isfav is 1, and 1 to collect anything
        // else.
        int type = questionBean.getIsfav();
        if (type == 1) {
             type = 2;
        }else{
            type = 1;
        }
        final int favType = type;
        ExamAPI.setFav("0",questionBean.getId(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        if (!bean) return;
                        // The local flag is stored as 1 or 0 rather than the sent code. For
                        // example, isfav 1 sends 2 and stores 0, which brings back the default
                        // collect label.
                        int result = favType == 1 ? 1 : 0;
                        questionBean.setIsfav(result);
                        setCollectButtonState(result);
                    }
                });
    }

    private void openQuestionNum() {
        // The picker lists the same question list as the container, so a chosen index maps
        // straight to a page.
        BrushTQuestionNumAdapter adapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
        adapter.setNoDataIsError(true);
        ExamQuestionNumViewProxy viewProxy = new ExamQuestionNumViewProxy();
        viewProxy.setQuestionNumAdapter(adapter);
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setViewProxy(viewProxy, getViewProxyMannger());
        viewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                // Selecting a number moves the container to that page, which then reports back
                // through onPageSelected to update mPosition and the UI.
                setCurrentNum(position);
            }
        });
        dialogFragment.show(getSupportFragmentManager());
    }

    private void setCurrentNum(int position) {
        // The proxy is null-checked because it is created in initQuestionView.
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }
}
