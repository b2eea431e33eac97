/*
 * Shows a paged review of exam questions fetched for one id and type, with a per-question score, a
 * favourite toggle, a wrong-book toggle and an error-report button. init reads the id, type and
 * start position from the intent, requests the question list and builds the question pager proxy.
 * When the list arrives, each question gets an exam state and is handed to the pager, which is
 * then moved to the start position. The pager reports page changes through onPageSelected, which
 * updates mPosition, and every button acts on the question at mPosition in mQuestionBeanList.
 * Favourite and wrong-book changes are sent to the server and mirrored locally only when the reply
 * is true.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BaseExamQuestionNumAdapter;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.adapter.examnum.TestExamQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

public class GroupExamResultQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner, View.OnClickListener {

    /**
     * Filled by getData's response; every handler looks up a question here with
     * ListUtil.safeGetData and returns early when that yields null.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;

    private ViewGroup mBtnQuestionNum;
    private ViewGroup mVpQuestionContainer;
    private TextView mTvCurrentNum;
    private TextView mTvTotalNum;
    private ViewGroup mVpBottomTools;

    private DrawableTextView mBtnCollect;
    private DrawableTextView mBtnCollectError;
    private TextView mTvScore;
    private TextView mBtnAddWrong;


    /**
     * Request type from the intent: it is passed to the list request and picks the title (2, 3 or
     * 4), the exam state (3 for type 4, else 2), whether the bottom tools are shown (not for type
     * 4) and which number adapter is used.
     */
    private int mType;
    private String mId;
    /**
     * Index of the question on screen; it starts from the intent extra, is replaced in
     * onPageSelected, and is read by every button handler.
     */
    private int mPosition;
    private String recordId;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result_question;
    }

    @Override
    public void init() {
        mTvCurrentNum = (TextView) findViewById(R.id.tv_current_num);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mBtnQuestionNum = (ViewGroup) findViewById(R.id.btn_question_num);
        mVpQuestionContainer = (ViewGroup) findViewById(R.id.vp_question_container);

        mBtnCollect = (DrawableTextView) findViewById(R.id.btn_collect);
        mBtnCollectError = (DrawableTextView) findViewById(R.id.btn_collect_error);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error, true));
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sub-questions (real type 6) also pass their own qid
                ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                if (bean == null) {
                    return;
                }
                // For real type 6 the qid goes through Integer.parseInt, so a non-numeric qid
                // throws NumberFormatException here; other types send 0.
                FeedBackActivity.forward(GroupExamResultQuestionActivity.this
                        , "0"
                        , bean.getId()
                        , bean.getRealType() == 6 ?
                                Integer.parseInt(bean.getQid()) : 0);
            }
        });
        mTvScore = (TextView) findViewById(R.id.tv_score);

        mBtnAddWrong = (TextView) findViewById(R.id.btn_add_wrong);
        mVpBottomTools = (ViewGroup) findViewById(R.id.vp_bottom_tools);

        // Extras are read before getData so that mId, mType and mPosition are already set when the
        // request starts and when its callback runs.
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type", 0);
        mPosition = intent.getIntExtra("position", 0);

        // The request starts before initQuestionView creates the container proxy, which is why the
        // response handler and setCurrentNum check that proxy for null.
        getData(mId, mType);
        setTabTitleByType(mType);
        initQuestionView();
        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
    }

    /**
     * Types other than 2, 3 and 4 leave the title unchanged.
     */
    private void setTabTitleByType(int type) {
        switch (type) {
            case 2:
                setTabTitle("错题解析");
                break;
            case 3:
                setTabTitle("全部解析");
                break;
            case 4:
                setTabTitle("详情");
                break;
            default:
                break;
        }
    }

    /**
     * Creates the pager proxy, registers this activity as its page listener and adds it into
     * mVpQuestionContainer through the view-proxy manager.
     */
    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {

            @Override
            public Observable<Boolean> filter() {
                return null;
            }

            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(GroupExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean o) {
                        // When the answer observable emits true, the question view is switched to
                        // state 1.
                        if (o) {
                            viewProxy.changeState(1);
                        }
                    }
                };
            }

        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id, int type) {
        ExamAPI.getGroupQuestionListError(id, type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<List<ExamQuestionBean>>(GroupExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(List<ExamQuestionBean> o) {
                        mQuestionBeanList = o;
                        // The question-number button becomes INVISIBLE, keeping its space, when
                        // the list is empty.
                        if (ListUtil.size(mQuestionBeanList) > 0) {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                        } else {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                        }
                        for (ExamQuestionBean questionBean : mQuestionBeanList) {
                            questionBean.setShowScore(false);
                        }
                        // Example: type 4 gives state 3 and leaves the bottom tools as they are;
                        // type 2 or 3 gives state 2 and shows them when at least one question
                        // exists.
                        int state = mType == 4 ? 3 : 2;
                        if (mType != 4 && ListUtil.haveData(mQuestionBeanList)) {
                            ViewUtil.setVisibility(mVpBottomTools, View.VISIBLE);
                        }
                        for (ExamQuestionBean questionBean : mQuestionBeanList) {
                            questionBean.setShowScore(true);
                            questionBean.setExamState(state);
                        }
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                        }
                        // The pager is moved to mPosition before setCurrentQuestionUI reads the
                        // question at that same index, so the buttons and score describe the page
                        // shown.
                        setCurrentNum(mPosition);
                        setCurrentQuestionUI();
                        // The label uses the same mPosition, so it matches the page opened above.
                        setNumTip(mPosition);
                        if (mTvTotalNum != null) {
                            // Example: a list of 5 questions shows "/5"; with mPosition 2 the
                            // current label shows 3.
                            mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                        }
                    }
                });
    }


    /**
     * Shows a 1-based number, so position 0 shows "1".
     */
    private void setNumTip(int position) {
        if (mTvCurrentNum != null) {
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // mPosition is stored first because setCurrentQuestionUI and the button handlers read it
        // rather than the argument.
        mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();
    }

    /**
     * Refreshes the favourite button, the score label and the wrong-book button for the question
     * at mPosition, and does nothing when no question is found there.
     */
    private void setCurrentQuestionUI() {
        ExamQuestionBean data = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (data == null) {
            return;
        }
        setCollectButtonState(data.getIsfav());
        if (mTvScore != null) {
            SelfAnswerBean userAnswer = data.getUserAnswer();
            // A question without a user answer shows a score of 0; otherwise the answer's score is
            // formatted with StringUtil.getFormatFloat.
            if (userAnswer == null) {
                mTvScore.setText("此题得分：0");
            } else {
                mTvScore.setText("此题得分：" + StringUtil.getFormatFloat(userAnswer.getScore()));
            }
        }
        setWrongQuestionButtonState(data.getIsWrong());
    }

    /**
     * The wrong-book flag comes from the argument, while isRight is read from the question at
     * mPosition; for a wrong answer the text follows isWrong 0 or 1, and any other value leaves
     * the button as it was.
     */
    private void setWrongQuestionButtonState(int isWrong) {
        ExamQuestionBean data = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (data == null) {
            return;
        }
        if (data.isRight()) {
            ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
        } else {
            if (isWrong == 0) {
                mBtnAddWrong.setText("存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
            } else if (isWrong == 1) {
                mBtnAddWrong.setText("已存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
            }
        }
    }

    private void setCollectButtonState(int isfav) {
        // Only 1 counts as favourited; any other value shows the default icon and text.
        if (isfav == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }

    /**
     * Launch helper; the extra keys id, type and position must match those read in init, and
     * position is the 0-based index of the first question shown.
     */
    public static void forward(Context context, String id, int type, int position) {
        Intent intent = new Intent(context, GroupExamResultQuestionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id; the report button has its own listener set in init.
        int id = view.getId();
        if (id == R.id.btn_question_num) {
            openQuestionNum();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        } else if (id == R.id.btn_add_wrong) {
            judgeAddWrong();
        }
    }

    private void judgeAddWrong() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;
        }
        // isWrong is captured before the request, and the last request argument is true only when
        // the question's flag is 0 at tap time.
        final int isWrong = questionBean.getIsWrong();
        String answer = ExamHelper.createAddWrongAnswer(questionBean);
        // For real type 6 the id sent joins id and qid with a dot, so id 12 and qid 3 give "12.3";
        // other types send the id alone.
        ExamAPI.addWrongBook(1
                , "0"
                , questionBean.getRealType() == 6 ?
                        questionBean.getId() + "." + questionBean.getQid() : questionBean.getId()
                , answer
                , isWrong == 0
        )
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(GroupExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean o) {
                        if (!o) {
                            return;
                        }
                        // On a true reply the flag is flipped from the question's current value (1
                        // becomes 0, anything else becomes 1) and the button refreshed; a false
                        // reply changes nothing.
                        int newIsWrong = questionBean.getIsWrong() == 1 ? 0 : 1;
                        questionBean.setIsWrong(newIsWrong);
                        setWrongQuestionButtonState(newIsWrong);
                    }
                });
    }

    private void judgeCollect() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;
        }
        int isfav = questionBean.getIsfav();
        // 1 marks as favourite, 2 removes the mark
        final int type = isfav == 1 ? 2 : 1;
        ExamAPI.setFav("0", questionBean.getId(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(GroupExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean o) {
                        if (o) {
                            // Example: isfav 1 sends type 2, and on success stores 0; any other
                            // isfav sends type 1 and stores 1. A false reply leaves the flag and
                            // the button unchanged.
                            final int newIsFav = type == 1 ? 1 : 0;
                            questionBean.setIsfav(newIsFav);
                            setCollectButtonState(newIsFav);
                        }
                    }
                });
    }

    /**
     * Opens a bottom sheet of question numbers over the current list; type 4 uses the test
     * adapter, and every other type uses the brush adapter with setNoDataIsError(true).
     */
    private void openQuestionNum() {
        BaseExamQuestionNumAdapter questionNumAdapter;
        if (mType == 4) {
            questionNumAdapter = new TestExamQuestionNumAdapter(mQuestionBeanList);
        } else {
            questionNumAdapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
            ((BrushTQuestionNumAdapter)questionNumAdapter).setNoDataIsError(true);
        }
        ExamQuestionNumViewProxy viewProxy = new ExamQuestionNumViewProxy();
        viewProxy.setQuestionNumAdapter(questionNumAdapter);
        ContainerBottmoDialogFragment containerBottmoDialogFragment = new ContainerBottmoDialogFragment();
        containerBottmoDialogFragment.setViewProxy(viewProxy, getViewProxyMannger());
        viewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                // Choosing a number only asks the pager to move; this activity updates mPosition,
                // the label and the buttons only in onPageSelected.
                setCurrentNum(position);

            }
        });
        containerBottmoDialogFragment.show(getSupportFragmentManager());
    }

    private void setCurrentNum(int position) {
        // The null check covers calls made before initQuestionView has created the proxy.
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }
}
