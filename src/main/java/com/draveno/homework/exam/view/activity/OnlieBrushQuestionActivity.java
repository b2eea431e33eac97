/*
 * Runs a timed special-practice session over one answer record: it loads the record's questions
 * into a paging container and posts each answer as it is given. When the user hands in, it ends
 * the session on the server and then opens the result screen. One TimeModel ticks both a
 * whole-session counter and a per-question counter; every page change resets the per-question
 * counter, and its value is written into the question before the answer is sent. mCurrentNum, kept
 * in step by onPageSelected, is the index every toolbar action reads.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.TestExamQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.business.MaskHelper;
import com.draveno.homework.exam.view.proxy.DraftViewProxy;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.TextSizeViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import java.util.List;

import io.reactivex.Observable;

/**
 * 专项练习答题: a special-practice session of a record. Type 0 renews the session (practise the
 * record's questions again), type 1 resumes it after the last answered question.
 */
public class OnlieBrushQuestionActivity extends BaseActivity implements TimeModel.TimeListner, ExamQuestionContainerViewProxy.OnPageSelectListner {
    DrawableTextView mBtnCollect;
    DrawableTextView mBtnCollectError;
    ViewGroup mContainer;
    ViewGroup mVpQuestionContainer;
    TextView mTvCurrentNum;
    TextView mTvTime;
    TextView mCurrQuestionTimeView;
    TextView mDraftView;
    TextView mTextSizeView;
    ImageView mDownloadView;
    View mMaskView;
    LinearLayout buttonCommit;

    //答题记录id
    private String mId;
    /**
     * 0 or 1 from forward2; chooses which list is loaded and whether saved answers are restored.
     */
    private int mType;
    private int mExamType;
    /**
     * 0-based index of the shown question; the API receives mCurrentNum + 1 as the question
     * number.
     */
    private int mCurrentNum;
    /**
     * Timer ticks spent on the current page; reset to 0 on every page change and copied into the
     * question before its answer is posted.
     */
    private int mCurrQuestionTime;
    /**
     * Timer ticks for the whole session, never reset here; shown in mTvTime and passed to the
     * result screen.
     */
    private long mUseTime;
    /**
     * Null until the list arrives; handlers read it through ListUtil.safeGetData and return early
     * on a null result.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    private TimeModel mTimeModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onlie_brush_question;
    }

    @Override
    public void init() {
        setTabTitle("专项练习");
        // These extras come from forward2; a missing type or examType defaults to 0, which selects
        // the renew path.
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("type", 0);
        mExamType = getIntent().getIntExtra("examType", 0);
        mDownloadView.setVisibility(View.GONE);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error, true));
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
                if (questionBean == null) return;
                // An id such as "12.3" gives question 12 and sub index 3 for the report; a plain
                // "12" gives sub index 0.
                String[] id = questionBean.getId().split("\\.");
                FeedBackActivity.forward(OnlieBrushQuestionActivity.this, mId, id[0], id.length > 1 ? Integer.parseInt(id[1]) : 0);
            }
        });
        // The container is created before loading starts; getData's callback skips setData while
        // the container is still null.
        initQuestionView();
        getData();
        if (MaskHelper.checkIsFirstMask()) {
            MaskHelper.startMask(this, mContainer);
        }
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public Observable<Boolean> filter() {
                ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
                // Without a current question nothing is posted, and false is emitted instead.
                if (questionBean == null) {
                    return Observable.just(false);
                }
                // The per-question ticks are stored on the bean before it is handed to
                // createAnswer; the question number is 1-based, e.g. index 4 is sent as 5.
                questionBean.setUseTime(mCurrQuestionTime);
                return ExamAPI.setOnlineAnswer(mId, questionBean.getId(), ExamHelper.createAnswer(mCurrentNum + 1, questionBean)).compose(bindToLifecycle());
            }

            @Override
            public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(OnlieBrushQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // Only a true result moves the question's view to state 1; a false result
                        // leaves it as it was.
                        if (aBoolean) {
                            viewProxy.changeState(1);
                        }
                    }
                };
            }
        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData() {
        // Type 1 resumes through getRecordBrushList; any other type, including the default 0,
        // loads getOnlineQuestionListError with the exam type.
        Observable<List<ExamQuestionBean>> observable = mType == 1
                ? ExamAPI.getRecordBrushList(mId)
                : ExamAPI.getOnlineQuestionListError(mId, mExamType);
        observable.compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamQuestionBean>>() {
                    @Override
                    public void onNext(List<ExamQuestionBean> list) {
                        mQuestionBeanList = list;
                        // Stays -1 when nothing was answered before, which makes the start index
                        // 0.
                        int current = -1;
                        for (int i = 0; i < ListUtil.size(list); i++) {
                            ExamQuestionBean questionBean = list.get(i);
                            // Scores are hidden on every question of this screen, whatever the
                            // server sent.
                            questionBean.setShowScore(false);
                            // On resume, a question with a non-empty saved answer gets that answer
                            // back as its self answer, and current moves to its index. Later
                            // matches overwrite earlier ones, so current ends at the last answered
                            // index.
                            if (mType == 1 && questionBean.getRs_user_str() != null
                                    && !TextUtils.isEmpty(questionBean.getRs_user_str().getRs())) {
                                questionBean.setSelfAnswer(questionBean.getRs_user_str().getRs());
                                questionBean.isRight();
                                current = i;
                            }
                        }
                        startTime();
                        // After setData, the start index is taken from the last answered index.
                        // With 10 questions and index 3 last answered it is min(4, 9) = 4, and
                        // index 9 gives min(10, 9) = 9. No answers give 0, and an empty list gives
                        // min(0, 0) = 0.
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                        }
                        // a resumed session continues after its last answered question
                        setCurrentNum(Math.min(current + 1, Math.max(ListUtil.size(list) - 1, 0)));
                        setCollectButtonState();
                    }
                });
    }

    private void startTime() {
        // Built only on the first call; later calls just start the existing model, so the listener
        // is never registered twice.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            mTimeModel.setTotalUseTime(Integer.MAX_VALUE);
            mTimeModel.setState(0);
            mTimeModel.setParserMode(5);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();
    }

    /**
     * Left empty; this screen counts time upward in time() instead.
     */
    @Override
    public void remainTime(long remainTime) {
    }

    @Override
    public void time(String paserTime) {
        // Each tick adds one to both counters; the string passed in is ignored, and mUseTime is
        // formatted again by the model's parser.
        mCurrQuestionTime++;
        mUseTime++;
        if (mTvTime != null) {
            mTvTime.setText(mTimeModel.getParser().parse(mUseTime));
        }
        if (mCurrQuestionTimeView != null) {
            // Above 999 the label stops growing: 1000 shows "999s+", while 999 shows "999s".
            mCurrQuestionTimeView.setText(mCurrQuestionTime > 999 ? "999s+" : mCurrQuestionTime + "s");
        }
    }

    /**
     * 最后一页提交事件
     */
    @Override
    public void compelete() {
        commit();
    }

    @Override
    public void onPageSelected(int position) {
        // Resetting here makes the per-question time start from 0 on every page, including a page
        // that is revisited.
        mCurrQuestionTime = 0;
        mCurrentNum = position;
        if (mTvCurrentNum != null) {
            // position + 1 is added before the text is joined, so position 0 of 20 reads "1/20".
            mTvCurrentNum.setText(position + 1 + "/" + ListUtil.size(mQuestionBeanList));
        }
        setCollectButtonState();
    }

    //收藏或取消收藏
    void judgeCollect() {
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
        if (questionBean == null) {
            return;
        }
        // Type 2 removes a collected question and type 1 collects it; the flag is flipped only
        // after the server returns true, so a failed call leaves the button unchanged.
        final int type = questionBean.getIsfav() == 1 ? 2 : 1;
        ExamAPI.setFav(mId, questionBean.getId(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            questionBean.setIsfav(type == 1 ? 1 : 0);
                            setCollectButtonState();
                        }
                    }
                });
    }

    private void setCollectButtonState() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
        if (questionBean != null && questionBean.getIsfav() == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }

    //字体大小
    void openSizeWindow() {
        TextSizeViewProxy sizeViewProxy = new TextSizeViewProxy();
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        sizeViewProxy.setListener(new TextSizeViewProxy.OnTextSizeChangedListener() {
            @Override
            public void onTextSizeChanged(int size) {
                mExamQuestionContainerViewProxy.setTextSize(size);
            }
        });
        dialogFragment.setViewProxy(sizeViewProxy, getViewProxyMannger());
        dialogFragment.show(getSupportFragmentManager());
    }

    //草稿本
    void openDraftWindow() {
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setTransparent(true);
        dialogFragment.setViewProxy(new DraftViewProxy(), getViewProxyMannger());
        dialogFragment.show(getSupportFragmentManager());
    }

    //答题卡
    void openQuestionWindow() {
        ExamQuestionNumViewProxy examQuestionNumViewProxy = new ExamQuestionNumViewProxy();
        examQuestionNumViewProxy.setQuestionNumAdapter(new TestExamQuestionNumAdapter(mQuestionBeanList));
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setViewProxy(examQuestionNumViewProxy, getViewProxyMannger());
        examQuestionNumViewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                setCurrentNum(position);
            }
        });
        examQuestionNumViewProxy.setOnCommitClickListener(new ExamQuestionNumViewProxy.OnCommitClickListener() {
            @Override
            public void onCommit() {
                commit();
            }
        });
        dialogFragment.show(getSupportFragmentManager());
    }

    private void setCurrentNum(int position) {
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    private void commit() {
        // Nothing is sent until the user confirms; both the last page and the answer card's commit
        // button end up here.
        DialogUitl.showSimpleDialog(this, "确定要交卷吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                handPager();
            }
        });
    }

    /**
     * 交卷
     */
    void handPager() {
        ExamAPI.endOnlineTests(mId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // The activity finishes and opens the result screen only when the server
                        // confirms the end, passing along the total ticks.
                        if (aBoolean) {
                            finish();
                            OnlineExamResultActivity.forward(OnlieBrushQuestionActivity.this, mId, mExamType, mUseTime, 0);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: a confirmation replaces the default behaviour, and
        // confirming finishes the screen without ending the session on the server.
        DialogUitl.showSimpleDialog(this, "题目尚未完成，确定要退出答题吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });
    }

    /**
     * @param type 0 practise the record again, 1 continue the record
     */
    public static void forward2(Context context, String id, int type, int examType) {
        Intent intent = new Intent(context, OnlieBrushQuestionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("examType", examType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeModel != null) {
            // The model is cleared only if it was ever started; it stays null when the list never
            // arrived.
            mTimeModel.clear();
        }
    }
}
