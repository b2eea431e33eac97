/*
 * Runs one question session for the id in the launching intent: the "type" extra selects answering
 * a generated paper (-1, the default), reviewing wrong questions (0) or reviewing a record (1).
 * The loaded list goes to an ExamQuestionContainerViewProxy that pages through the questions. Its
 * page callback sets mCurrentNum, resets the per-question timer and refreshes the counter and
 * collect button. A TimeModel ticks into time(), which advances both elapsed counters. Answers and
 * the final hand-in are sent under didId, and the hand-in opens the result screen with the elapsed
 * time.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.TestExamQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BaseGroupQuestionBean;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.business.MaskHelper;
import com.draveno.homework.exam.view.proxy.DraftViewProxy;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.TextSizeViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 组卷详情
 */
public class GroupExamingActivity extends BaseActivity implements TimeModel.TimeListner, View.OnClickListener, ExamQuestionContainerViewProxy.OnPageSelectListner {
    /**
     * Id from the "id" intent extra; feedback and favorite requests send this id, while answer and
     * hand-in requests send didId.
     */
    private String mId;
    //在线考试id
    private String didId;
    //当前题目的序号
    private int mCurrentNum;

    /**
     * Stays null until a load succeeds.
     */
    private List<ExamQuestionBean> mQuestionBeanList;

    // -1 组卷答题
    // 0 查看错题解析
    // 1 查看解析
    private int type;

    private TextView mDraftView;
    private TextView mTextSizeView;
    private ImageView mDownloadView;
    private TextView mTvTime;
    private TextView mCurrQuestionTimeView;
    /**
     * Ticks spent on the visible question, shown with an "s" suffix; onPageSelected sets it back
     * to 0 and filter() copies it onto the question before posting an answer.
     */
    private int mCurrQuestionTime = 0;

    private LinearLayout mBtnCommit;
    private TextView mTvNumView;

    private ViewGroup mVpViewPagerContainer;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;

    /**
     * Despite its name, a click here opens the hand-in confirmation, not the question grid (see
     * onClick).
     */
    private ViewGroup mBtnQuestionNum;

    private DrawableTextView mBtnCollect;
    private DrawableTextView mBtnCollectError;

    private ViewGroup mContainer;


    //考试最大时间
    private int mMaxLimitTime;
    //总题目数量
    private int mTvTotalCount;
    //已使用时间
    private long mUseTime;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void init() {
        setTabTitle("组卷详情");
        mTvNumView = (TextView) findViewById(R.id.btn_commit_text);
        mDraftView = (TextView) findViewById(R.id.text_title_time_right_draft);
        mTextSizeView = (TextView) findViewById(R.id.text_title_time_right_text_size);
        mDownloadView = (ImageView) findViewById(R.id.text_title_time_right_download);
        mTvTime = (TextView) findViewById(R.id.title_time);
        mCurrQuestionTimeView = (TextView) findViewById(R.id.along_tv_time);
        mBtnCommit = (LinearLayout) findViewById(R.id.btn_commit);
        mVpViewPagerContainer = (ViewGroup) findViewById(R.id.vp_viewPager_container);

        mBtnQuestionNum = (ViewGroup) findViewById(R.id.btn_question_num);

        mContainer = (ViewGroup) findViewById(R.id.container);

        mDraftView.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTextSizeView.setOnClickListener(this);
        mBtnQuestionNum.setOnClickListener(this);

        mBtnCollect = (DrawableTextView) findViewById(R.id.btn_collect);
        mBtnCollect.setOnClickListener(this);

        mBtnCollectError = (DrawableTextView) findViewById(R.id.btn_collect_error);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error, true));
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when nothing has loaded yet or the index is out of range, so the click then
                // does nothing.
                ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
                if (questionBean == null) {
                    return;
                }
                // A dotted id is split into base and sub-number, e.g. "12.3" forwards ("12", 3);
                // an id without a dot, e.g. "12", forwards ("12", 0).
                String[] id = questionBean.getId().split("\\.");
                //含有点
                if (id.length > 1) {
                    FeedBackActivity.forward(GroupExamingActivity.this, mId, id[0], Integer.parseInt(id[1]));
                } else {
                    FeedBackActivity.forward(GroupExamingActivity.this, mId, id[0], 0);
                }
            }
        });

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");

        // Default used by every mode; only the -1 branch of getData overwrites it.
        didId = mId;

        // With no "type" extra (forward()) this is -1, answering mode. initQuestionView runs
        // before getData so the pager proxy already exists when the response arrives and setData
        // is called.
        type = intent.getIntExtra("type", -1);
        //初始化viewPager
        initQuestionView();

        //获取数据
        getData(mId);

        //启动蒙层
        startMask();


        // The draft and text-size buttons are shown in every mode, and the download button is
        // always hidden.
        mDraftView.setVisibility(View.VISIBLE);
        mTextSizeView.setVisibility(View.VISIBLE);
        mDownloadView.setVisibility(View.GONE);
    }


    private void startMask() {
        // The overlay is only shown when MaskHelper reports it has not been shown before.
        if (MaskHelper.checkIsFirstMask()) {
            MaskHelper.startMask(this, mContainer);
        }
    }

    private void initQuestionView() {
        // The answer listener ties each answer to the current page: filter() builds the request,
        // and getObsver() handles its boolean result for the page that answered.
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public Observable<Boolean> filter() {
                ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
                if (questionBean == null) {
                    // Emits false so nothing is posted when no question is available at
                    // mCurrentNum.
                    return Observable.just(false);
                }
                questionBean.setUseTime(mCurrQuestionTime);
                // The answer number is 1-based, so the question on page 0 is sent as number 1; the
                // request is bound to this activity's lifecycle.
                return ExamAPI.setGroupAnswer(didId, questionBean.getId(), ExamHelper.createAnswer(mCurrentNum + 1, questionBean)).compose(bindToLifecycle());
            }

            @Override
            public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(GroupExamingActivity.this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            // The page switches to state 1 only when the server returns true; a
                            // false result leaves it unchanged.
                            viewProxy.changeState(1);
                        }
                    }
                };
            }
        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpViewPagerContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id) {
        Log.i("TAG", "getData: ");
        // Exactly three modes are handled; any other type value loads nothing and starts no timer.
        if (type == -1) {
            Log.i("TAG", "getData 1: ");
            ExamAPI.getGroupQuestionList(id).map(new Function<BaseGroupQuestionBean, List<ExamQuestionBean>>() {
                @Override
                public List<ExamQuestionBean> apply(@NonNull BaseGroupQuestionBean groupListBean) throws Exception {
                    Log.i("TAG", "apply: ");
                    // didId is replaced inside the map step, before the list reaches onNext, so
                    // every later answer and the hand-in use the server's value.
                    didId = groupListBean.getDidId();
                    List<com.alibaba.fastjson.JSONObject> list = groupListBean.getList();
                    return ExamHelper.parseExamList(list);
                }
            }).compose(bindToLifecycle()).subscribe(new DefaultObserver<List<ExamQuestionBean>>() {
                @Override
                public void onNext(List<ExamQuestionBean> list) {
                    // The session timer only starts once a list has arrived, so time() never runs
                    // before the data exists.
                    startLiveTime(0);
                    mQuestionBeanList = list;
                    // Stored for the "n/total" counter written in onPageSelected.
                    mTvTotalCount = ListUtil.size(mQuestionBeanList);
                    for (ExamQuestionBean bean : mQuestionBeanList) {
                        // Scores are shown only in answering mode; both review modes set this to
                        // false.
                        bean.setShowScore(true);
                    }
                    if (mExamQuestionContainerViewProxy != null) {
                        mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                    }
                    // Collect-button state is set for question 0 here. Other pages refresh it
                    // in onPageSelected.
                    setCurrentNum(0);

                    setCurrentQuestionUI();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("TAG", "onError: " + e.toString());
                    // Any load failure in this mode shows the daily-limit message and closes the
                    // screen, whatever the actual error was.
                    ToastUtil.show("当日组卷次数已达上限");
                    finish();
                }
            });
        } else if (type == 0) {
            //错题
            ExamAPI.getGroupQuestionListError(id,type)
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<List<ExamQuestionBean>>() {
                        @Override
                        public void onNext(List<ExamQuestionBean> list) {
                            startLiveTime(0);
                            mQuestionBeanList = list;
                            mTvTotalCount = ListUtil.size(mQuestionBeanList);
                            for (ExamQuestionBean bean : mQuestionBeanList) {
                                // Wrong-question review shows no scores; this branch has no error
                                // override, so a failure leaves the screen open without data.
                                bean.setShowScore(false);
                            }
                            if (mExamQuestionContainerViewProxy != null) {
                                mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                            }
                            setCurrentNum(0);
                        }
                    });
        } else if (type == 1) {
            //考试记录
            ExamAPI.getRecordGroupList(id)
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<List<ExamQuestionBean>>() {
                        @Override
                        public void onNext(List<ExamQuestionBean> list) {
                            // Any exception during preparation is printed and swallowed, so a bad
                            // record leaves the screen without data or timer.
                            try {
                                mQuestionBeanList = list;
                                int current = 0;
                                if (mQuestionBeanList.size() > 0) {
                                    int curr = 0;
                                    // curr tracks the index and current keeps the last one whose
                                    // stored answer is non-empty, e.g. answers on indexes 0 and 2
                                    // of five give current = 2.
                                    for (ExamQuestionBean questionBean : mQuestionBeanList) {
                                        if (questionBean.getRs_user_str() != null) {
                                            // The saved answer is copied into the question's own
                                            // answer field so the review shows what the user
                                            // chose.
                                            questionBean.setSelfAnswer(questionBean.getRs_user_str().getRs());
                                            questionBean.isRight();
                                            //记录最后一道已作答的题目
                                            if (!TextUtils.isEmpty(questionBean.getRs_user_str().getRs())) {
                                                current = curr;
                                            }
                                        }
                                        questionBean.setShowScore(false);
                                        curr++;
                                    }
                                }
                                startLiveTime(0);
                                mTvTotalCount = ListUtil.size(mQuestionBeanList);
                                Log.i("dmc", "onNext: " + mTvTotalCount);
                                if (mExamQuestionContainerViewProxy != null) {
                                    Log.i("dmc", "onNext: " + String.valueOf(mQuestionBeanList));
                                    mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                                }
                                // Jumps one past the last answered question: current 2 opens index
                                // 3, and with no answers current stays 0 so index 1 opens.
                                setCurrentNum(current + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void startLiveTime(int state) {
        // The model is created once; the state argument only takes effect on that first call,
        // later calls just restart it.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            // The total is set to the largest int so the model has no practical limit for this
            // session.
            mTimeModel.setTotalUseTime(Integer.MAX_VALUE);
            mTimeModel.setState(state);
            mTimeModel.setParserMode(5);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();
    }


    /**
     * Null until the first successful load; onDestroy clears it only if it was created.
     */
    private TimeModel mTimeModel;

    @Override
    public void remainTime(final long remainTime) {

    }

    @Override
    public void time(String paserTime) {
        // 记录本题时间
        mCurrQuestionTime++;
        mUseTime++;
        if (mTvTime != null) {
            mTvTime.setText(mTimeModel.getParser().parse(mUseTime));
        }
        if (mCurrQuestionTimeView != null) {
            // Values up to 999 are shown as "<n>s"; 1000 and above all show "999s+".
            if (mCurrQuestionTime > 999)
                mCurrQuestionTimeView.setText("999s+");
            else
                mCurrQuestionTimeView.setText(mCurrQuestionTime + "s");
        }
    }

    /**
     * Views in this class are looked up with findViewById in init instead.
     */
    @Override protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * 退出考试提示框
     */
    @Override
    public void onBackPressed() {
        // Leaving only needs confirmation; it does not end the session on the server or send the
        // current answer.
        DialogUitl.showSimpleDialog(this, "题目尚未完成，确定要退出答题吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });

    }

    /**
     * 最后一页提交事件
     */
    @Override
    public void compelete() {
        // Submits right away, without the confirmation dialog.
        commit(true);
    }

    @Override
    public void onClick(View v) {
        // The ids map crosswise to the names: btn_question_num asks to hand in, while btn_commit
        // opens the question grid.
        int i = v.getId();
        if (i == R.id.btn_question_num) {
            commit(false);
        } else if (i == R.id.btn_commit) {
            //展开
            openQuestionWindow();
        } else if (i == R.id.text_title_time_right_draft) {
            //展开草稿
            openDraftWindow();
        } else if (i == R.id.text_title_time_right_text_size) {
            //展开字体大小
            openSizeWindow();
        } else if (i == R.id.btn_collect) {
            // Toggles the favorite flag of the question currently shown.
            judgeCollect();
        }
    }

    private void setCurrentQuestionUI() {
        // Does nothing when no question is loaded at mCurrentNum.
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
        if (questionBean == null) {
            return;
        }
        setCollectButtonState(questionBean.getIsfav());
    }

    //收藏或取消收藏
    private void judgeCollect() {
        // Final because the success callback writes the new flag back into this same bean.
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
        if (questionBean == null) {
            return;
        }
        // This local type shadows the mode field: a favorited question (1) sends 2 to remove it,
        // and any other flag sends 1 to add it.
        int type = questionBean.getIsfav() == 1 ? 2 : 1;


        ExamAPI.setFav(mId,
                questionBean.getId(),
                type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            // Request type 1 maps to flag 1 and type 2 to flag 0; writing it to
                            // the bean keeps the button right when the user returns to this page.
                            int isFav = (type == 1 ? 1 : 0);
                            questionBean.setIsfav(isFav);
                            setCollectButtonState(isFav);
                        }
                    }
                });

    }

    private void setCollectButtonState(int collectState) {
        // Only a flag of exactly 1 counts as collected; every other value shows the default icon
        // and text.
        if (collectState == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }

    //字体大小
    private void openSizeWindow() {
        TextSizeViewProxy sizeViewProxy = new TextSizeViewProxy();
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        sizeViewProxy.setListener(new TextSizeViewProxy.OnTextSizeChangedListener() {
            @Override
            public void onTextSizeChanged(int size) {
                // Each size change is applied at once to the whole question container, not just
                // the current page.
                mExamQuestionContainerViewProxy.setTextSize(size);
            }
        });
        dialogFragment.setViewProxy(sizeViewProxy, getViewProxyMannger());
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 草稿本
     */
    private void openDraftWindow() {
        DraftViewProxy draftViewProxy = new DraftViewProxy();
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        // The draft sheet is transparent and has no listeners; nothing drawn on it is read back by
        // this activity.
        dialogFragment.setTransparent(true);
        dialogFragment.setViewProxy(draftViewProxy, getViewProxyMannger());
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 打开题目弹窗
     */
    private void openQuestionWindow() {
        ExamQuestionNumViewProxy examQuestionNumViewProxy = new ExamQuestionNumViewProxy();
        // The grid adapter receives the same list instance the pager shows, so favorites and
        // answers stored on the beans are visible in both.
        TestExamQuestionNumAdapter numAdapter = new TestExamQuestionNumAdapter(mQuestionBeanList);
        examQuestionNumViewProxy.setQuestionNumAdapter(numAdapter);
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setViewProxy(examQuestionNumViewProxy, getViewProxyMannger());
        examQuestionNumViewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                // Picking a number only moves the pager; mCurrentNum and the counter follow
                // through onPageSelected.
                setCurrentNum(position);
            }
        });
        examQuestionNumViewProxy.setOnCommitClickListener(new ExamQuestionNumViewProxy.OnCommitClickListener() {
            @Override
            public void onCommit() {
                // Handing in from the grid goes through the confirmation dialog.
                commit(false);
            }
        });
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 定位到某一题
     *
     * @param position
     */
    private void setCurrentNum(int position) {
        // Only moves the pager; mCurrentNum itself is changed only in onPageSelected.
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    /**
     * 交卷 对话框提示
     */
    private void commit(final boolean isComplete) {
        // The last-page completion callback passes true and skips the dialog.
        if (isComplete) {
            handPager();
            return;
        }
        // mMaxLimitTime is not assigned in this class, so it keeps 0 and the "exam not over yet"
        // wording is the one chosen.
        DialogUitl.showSimpleDialog(this, mMaxLimitTime != -1 ? "考试还未结束，确定要提前交卷吗？" : "确定要交卷吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                handPager();
            }
        });
    }

    /**
     * 交卷
     */
    private void handPager() {


        // The session is ended under didId; only a true result closes this screen and opens the
        // result page with didId and the elapsed tick count mUseTime.
        ExamAPI.endGroupTests(didId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            finish();
                            OnlineExamResultActivity.forward(GroupExamingActivity.this, didId, 0, mUseTime,1);
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_examing;
    }

    @Override
    public void onPageSelected(int position) {
        // Resetting here makes each question's time start from zero whenever the page changes,
        // including a return to an earlier question.
        mCurrQuestionTime = 0;
        mCurrentNum = position;
        if (mTvNumView != null) {
            // position is 0-based, so page 2 of 10 reads "3/10".
            mTvNumView.setText(position + 1 + "/" + mTvTotalCount);
        }
        setCurrentQuestionUI();
    }

    public static void forward(Context context, String id) {
        // No "type" extra is set, so this opens answering mode (-1).
        Intent intent = new Intent(context, GroupExamingActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void forward2(Context context, String id, int type) {
        // Passes the caller's type unchanged; 0 and 1 open the review modes, and other values load
        // nothing.
        Intent intent = new Intent(context, GroupExamingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model exists only if a load succeeded, hence the null check.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }
}
