/*
 * Shows a student's finished exam result. It reads an exam id from the launching Intent, fetches
 * the score result, parses it into an ExamResultBean, and fills in the header statistics, an
 * optional radar chart, the answer-sheet grid and a row of action buttons. Flags in the bean for
 * review state, score publication, question and answer visibility and retake decide the score text
 * and which buttons appear. Button clicks and answer-sheet cell clicks open
 * ExamResultQuestionActivity with a show type and a zero-based question index. A retake opens
 * ExamingActivity, and a non-empty certificate value raises a single dialog.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.exam.adapter.ExamAnswerSheetAdapter;
import com.draveno.homework.exam.adapter.ExamResultBtnAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ClassIficationBean;
import com.draveno.homework.exam.bean.ClassIficationOneBean;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.bean.ExamResultBean;
import com.draveno.homework.exam.bean.RadarBean;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.homework.exam.bean.StatisticsBean;
import com.draveno.homework.exam.view.proxy.RadarViewProxy;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考试结果
 */
public class ExamResultActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemChildClickListener<ResultBtnBean> {
    /**
     * Log tag, used only when logging the computed divider positions in setAnswerSheetUI.
     */
    private static final String TAG = "ExamResultActivity";
    /**
     * Stays null until getData's onNext parses a response, so the click handlers check it before
     * opening the analysis screen.
     */
    private ExamResultBean mExamResultBean;
    private String mId;
    /**
     * Each flag is true only when its server field parses to 1. getData sets them before
     * changeUIByState, because stateCommon reads them to build the buttons.
     */
    private boolean mReCanre, mShowScored, mShowQuestioned, mShowAnswered;

    /**
     * The values 2 and 3 also serve as show types passed to ExamResultQuestionActivity, the same
     * numbers as button ids 2 and 3 in onItemClick.
     */
    private final static int STATE_WAIT_REVIEW = 1;
    private final static int STATE_NO_SHOW_ANSWERD = 2;
    private final static int STATE_SHOW_ANSWERD = 3;

    @BindView(R2.id.refreshView)
    SwipeRefreshLayout mRefreshView;
    @BindView(2131428350)
    NestedScrollView mScrollView;
    private ExamAnswerSheetAdapter mSheetAdapter;
    @BindView(R2.id.tv_average_view)
    TextView mTvAverageView;
    @BindView(R2.id.tv_commit_time)
    TextView mTvCommitTime;
    @BindView(R2.id.tv_compare_view)
    TextView mTvCompareView;
    @BindView(R2.id.tv_difficulty)
    TextView mTvDifficulty;
    @BindView(R2.id.tv_max_view)
    TextView mTvMaxView;
    @BindView(R2.id.tv_filed_view)
    TextView mTvFiledView;
    @BindView(R2.id.tv_name_view)
    TextView mTvNameView;

    @BindView(R2.id.tv_total_score)
    TextView mTvTotalScore;
    @BindView(R2.id.tv_watch_detail)
    TextView mTvWitchView;
    @BindView(R2.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the rows in display order: summary rows (type 100), title and divider rows (type 101)
     * and question cells. The span lookup and the adapter both index this list.
     */
    private List<ExamQuestionBean> mQuestionList = new ArrayList<>();

    private TextView mTvScore;
    private TextView mTvAnswerTime;
    private TextView mTvRightNum;
    private TextView mTvErrorNum;
    private String mScore;
    private PoolLinearListView mListBtn;
    private ExamResultBtnAdapter mResultBtnAdapter;
    /**
     * Read from the Intent (default false) and passed on to ExamingActivity when the exam is
     * retaken.
     */
    private boolean mIsDownload = false;
    private GridLayoutManager mGridLayoutManager;
    private TextView textViewRanking;
    private ViewGroup mVpHide, mVpTabLayout, mVpRandarContainer;
    private ImageView mImgHide;
    private TextView mTvHide;

    @Override
    public void init() {
        setTabTitle("考试成绩");
        mTvScore = findViewById(R.id.tv_score);
        mTvAnswerTime = findViewById(R.id.tv_answer_time);
        mTvRightNum = findViewById(R.id.tv_right_num);
        mTvErrorNum = findViewById(R.id.tv_error_num);
        mListBtn = findViewById(R.id.list_btn);
        mVpHide = findViewById(R.id.vp_hide);
        mVpTabLayout = findViewById(R.id.vp_tab);
        mImgHide = findViewById(R.id.img_hide);
        mTvHide = findViewById(R.id.tv_hide);
        mVpRandarContainer = findViewById(R.id.vp_randar_container);
        textViewRanking = findViewById(R.id.text_ranking);
        // Starts with no data. stateCommon or stateWaitReview later supplies the buttons through
        // setData.
        mResultBtnAdapter = new ExamResultBtnAdapter(null);
        mResultBtnAdapter.setOnItemChildClickListener(this);
        mListBtn.setListPool(new ListPool());
        mListBtn.setAdapter(mResultBtnAdapter);
        mId = getIntent().getStringExtra("id");
        mIsDownload = getIntent().getBooleanExtra("is_download", false);
        // The grid has five columns. Vertical scrolling is turned off so the grid lays out its
        // full height inside the NestedScrollView, which does the scrolling.
        mGridLayoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRefreshView.setColorSchemeResources(R.color.global);
        // A pull-to-refresh does not reload the exam result. It only runs loadData, whose
        // callbacks stop the spinner.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        // Called once here. The result is never fetched again while the screen is open.
        getData(mId);
        mVpTabLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    private void loadData(boolean isRrefrash) {
        // Requests the rule list and ignores the returned body. Both onNext and onError stop the
        // spinner, so it never stays stuck after either outcome.
        CommonAPI.getRuleList()
                .compose(this.bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject json) {
                        if (mRefreshView != null) {
                            mRefreshView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRefreshView != null) {
                            mRefreshView.setRefreshing(false);
                        }
                    }
                });
    }

    private void getData(String id) {
        // bindToLifecycle ties the request to the activity's lifecycle. The whole onNext body runs
        // in a try block, so a null or non-numeric flag makes Integer.parseInt throw, and
        // everything after that point is skipped.
        ExamAPI.getScoreResult(id).compose(this.bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject json) {
                try {
                    // The JSONObject is turned back into a string and mapped onto ExamResultBean.
                    // A null result shows a toast and closes the screen.
                    mExamResultBean = JSON.parseObject(json.toJSONString(), ExamResultBean.class);
                    if (mExamResultBean == null) {
                        ToastUtil.show("未获取到数据！");
                        finish();
                        return;
                    }
                    // These two run before any flag is parsed, so the statistics and the answer
                    // sheet are still filled even if a later parse throws.
                    setStatisticsUI();
                    setAnswerSheetUI();
                    //0还在判卷，1判卷完成
                    int isView = Integer.parseInt(mExamResultBean.getIsview());
                    //0成绩不公示，1成绩公示
                    int showRs = Integer.parseInt(mExamResultBean.getShowrs());
                    int showAns = Integer.parseInt(mExamResultBean.getShowans());
                    int showQ = Integer.parseInt(mExamResultBean.getShowq());
                    List<RadarBean> radar = mExamResultBean.getRadar();

                    // Replaces the prefixed commit-time text set by setStatisticsUI with the bare
                    // upload time.
                    mTvCommitTime.setText(mExamResultBean.getUptime());

                    //考生得分
                    mScore = mExamResultBean.getScore();
                    // A canre value of 1 enables the retake button that stateCommon adds.
                    int canRe = Integer.parseInt(mExamResultBean.getCanre());
                    mReCanre = canRe == 1;
                    mShowScored = showRs == 1;
                    mShowQuestioned = showQ == 1;
                    mShowAnswered = showAns == 1;

                    //雷达图
                    if (ListUtil.haveData(radar)) {
                        // The radar chart proxy is added to its container only when the radar list
                        // has data. Otherwise the container stays empty.
                        RadarViewProxy viewProxy = new RadarViewProxy();
                        viewProxy.setData(radar);
                        getViewProxyMannger().addViewProxy(mVpRandarContainer, viewProxy, viewProxy.getDefaultTag());
                    }

                    //是否显示卷面
                    if (!mShowQuestioned) {
                        // Hidden questions take precedence: the overlay shows with its icon. If
                        // only the answers are hidden, the overlay shows without the icon.
                        // Otherwise the overlay is hidden.
                        ViewUtil.setVisibility(mVpHide, View.VISIBLE);
                        ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                        ViewUtil.setVisibility(mImgHide, View.VISIBLE);
                        mTvHide.setText("本次考试已设置题目隐藏");
                    } else if (!mShowAnswered) {
                        ViewUtil.setVisibility(mVpHide, View.VISIBLE);
                        ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                        ViewUtil.setVisibility(mImgHide, View.GONE);
                        mTvHide.setText("本次考试已设置答案隐藏");
                    } else {
                        ViewUtil.setVisibility(mVpHide, View.GONE);
                        ViewUtil.setVisibility(mTvHide, View.GONE);
                        ViewUtil.setVisibility(mTvHide, View.GONE);
                    }

                    // Length and the correct and error counts are shown exactly as the server
                    // strings arrive.
                    String answerTime = mExamResultBean.getLength();
                    String correct_nums = mExamResultBean.getCorrect_nums();
                    String error_nums = mExamResultBean.getError_nums();

                    mTvErrorNum.setText(error_nums);
                    mTvRightNum.setText(correct_nums);
                    mTvAnswerTime.setText(answerTime);

                    // An isview of 0 gives STATE_WAIT_REVIEW whatever showrs says. Otherwise
                    // showrs 1 gives STATE_SHOW_ANSWERD (score shown) and any other value keeps
                    // STATE_NO_SHOW_ANSWERD. For example, isview=1 and showrs=0 give state 2, so
                    // the score reads "已隐藏".
                    int state = 0;
                    if (isView == 0) {
                        state = STATE_WAIT_REVIEW;
                    } else {
                        state = STATE_NO_SHOW_ANSWERD;
                    }

                    if (state == STATE_NO_SHOW_ANSWERD && showRs == 0) {
                        state = STATE_NO_SHOW_ANSWERD;
                    } else if (state == STATE_NO_SHOW_ANSWERD && showRs == 1) {
                        state = STATE_SHOW_ANSWERD;
                    }
                    // This runs after the overlay block above, so stateWaitReview can hide an
                    // overlay that the block just showed.
                    changeUIByState(state);


                    // Only a non-empty certificate value raises the congratulation dialog.
                    String cert = mExamResultBean.getCert();
                    if (!TextUtils.isEmpty(cert)) {
                        showCertDialog(cert);
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, which leaves whatever parts of the screen were
                    // already filled.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Opens the analysis screen at the first question with show type 2, which onItemClick also
     * uses for the wrong-answers-only button.
     */
    @OnClick(R2.id.tv_error_learn)
    public void errorLearnClick() {
        if (mExamResultBean != null) {
            startAnalysis(STATE_NO_SHOW_ANSWERD, 0);
        }
    }

    /**
     * Opens the analysis screen at the first question with show type 3, the same type used by the
     * all-analysis button and by answer-sheet cells.
     */
    @OnClick(R2.id.tv_all_learn)
    public void allLearnClick() {
        if (mExamResultBean != null) {
            startAnalysis(STATE_SHOW_ANSWERD, 0);
        }
    }

    /**
     * Builds the final list as: summary rows (paper overview, then one per knowledge-point child),
     * the answer-card title row, and then the questions with a divider row before each child's
     * group. getQuestion must be non-null. An empty list leaves the grid without an adapter.
     */
    private void setAnswerSheetUI() {
        List<ExamQuestionBean> question = mExamResultBean.getQuestion();
        if (question.size() > 0) {
            try {
                //添加答题卡和试卷概况相关内容
                mQuestionList.clear();
                for (int i = 0; i < question.size(); i++) {
                    ExamQuestionBean questionBean = question.get(i);
                    // Question numbers are one-based. The cell click handler subtracts one to get
                    // the analysis index.
                    questionBean.setQuestionIndex(i + 1);
                }
                mQuestionList.addAll(question);

                List<ExamQuestionBean> headerList = new ArrayList<>();
                //试卷概况图表bean
                ExamQuestionBean paperSummarizing = new ExamQuestionBean();
                paperSummarizing.setType(100);
                paperSummarizing.setTitle("试卷概况");

                //大题正确率
                try {
                    // Uses integer percentages. For example, 8 correct and 2 wrong give "80" and
                    // "8/10". When both counts are 0 the total is forced to 1, which gives "0" and
                    // "0/1" instead of dividing by zero.
                    int correctNum = Integer.parseInt(mExamResultBean.getCorrect_nums());
                    int errorNum = Integer.parseInt(mExamResultBean.getError_nums());
                    int totoleNum = correctNum + errorNum;
                    if (totoleNum == 0) {
                        totoleNum = 1;
                    }
                    paperSummarizing.setYourRight((correctNum * 100 / totoleNum) + "");
                    paperSummarizing.setRightText(correctNum + "/" + totoleNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the first statistics entry is used. The last character of the rate string
                // is dropped before it is stored.
                String correctRate = mExamResultBean.getStatistics().get(0).getCorrectRate();
                if (!TextUtils.isEmpty(correctRate)) {
                    correctRate = correctRate.substring(0, correctRate.length() - 1);
                }
                paperSummarizing.setAllRight(correctRate);
                headerList.add(paperSummarizing);

                //知识点正确率
                if (mExamResultBean.getClassification() != null && mExamResultBean.getClassification().getType() != null && mExamResultBean.getClassification().getType().size() > 0) {
                    int index = 0;
                    int dividIndex = 0;
                    ClassIficationBean prevClassIficationBean = null;
                    for (ClassIficationOneBean iFicationOneBean : mExamResultBean.getClassification().getType()) {
                        List<ClassIficationBean> classIficationList = iFicationOneBean.getChildren();
                        if (classIficationList != null && classIficationList.size() > 0) {
                            for (ClassIficationBean classIficationBean : classIficationList) {
                                ExamQuestionBean categoryBean = new ExamQuestionBean();
                                categoryBean.setType(100);
                                categoryBean.setTitle(iFicationOneBean.getName() + classIficationBean.getName());
                                // Uses integer division. A right count of 3 out of a total of 4
                                // gives "75". A total of 0 throws ArithmeticException, which the
                                // outer catch absorbs, so later rows are not added.
                                categoryBean.setYourRight((classIficationBean.getRight() * 100 / classIficationBean.getTotal()) + "");
                                String prec = classIficationBean.getCorrectRate();
                                if (!TextUtils.isEmpty(prec)) {
                                    prec = prec.substring(0, prec.length() - 1);
                                }
                                categoryBean.setAllRight(prec);
                                categoryBean.setRightText(classIficationBean.getRight() + "/" + classIficationBean.getTotal());
                                headerList.add(categoryBean);

                                // The first child writes its divider at the current dividIndex;
                                // each later child moves it past the previous child's question
                                // count plus one for the divider just inserted. Example: totals 3
                                // and 4 put dividers at 0 and 4. The previous child, index and
                                // dividIndex all carry over between groups.
                                if (index > 0) {
                                    //增加分割位置，用于显示分割线
                                    ClassIficationBean dividClassIficationBean = prevClassIficationBean;
                                    dividIndex += dividClassIficationBean.getTotal() + 1;
                                    Log.i(TAG, "setAnswerSheetUI: " + dividIndex);
                                }
                                ExamQuestionBean dividBean = new ExamQuestionBean();
                                dividBean.setType(101);
                                dividBean.setTitle(iFicationOneBean.getName() + classIficationBean.getName());
                                // Each insert shifts the later entries right. The dividers line up
                                // with group boundaries only when the children come in question
                                // order and each total matches its group's question count.
                                mQuestionList.add(dividIndex, dividBean);
                                prevClassIficationBean = classIficationBean;
                                index++;
                            }
                        }
                    }
                }


                //答题卡标题
                ExamQuestionBean answerCardBean = new ExamQuestionBean();
                answerCardBean.setType(101);
                answerCardBean.setTitle("答题卡");
                // Inserted at position 0 after all the dividers are placed, so the title sits
                // above the first divider. The summary rows are then put in front of it.
                mQuestionList.add(0, answerCardBean);

                mQuestionList.addAll(0, headerList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is still built if the try block failed partway, and it shows whatever
            // rows were added up to that point.
            mSheetAdapter = new ExamAnswerSheetAdapter(mQuestionList);
            mSheetAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Summary and title rows span all five columns. Each question cell takes one
                    // column, so there are five questions per row.
                    if (mQuestionList.get(position).getType() == 100 || mQuestionList.get(position).getType() == 101) {
                        return 5;
                    }
                    return 1;
                }
            });
            // A cell click opens the analysis with show type 3 at the question's zero-based
            // position. For example, question 7 opens index 6.
            mSheetAdapter.setOnItemClickListener(new ExamAnswerSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ExamQuestionBean bean) {
                    // 点击了答题卡中的某一个item
                    ExamResultActivity.this.startAnalysis(STATE_SHOW_ANSWERD, bean.getQuestionIndex() - 1);
                }
            });
            mRecyclerView.setAdapter(mSheetAdapter);
        }
    }

    /**
     * Reads only the first statistics entry. The commit time, difficulty, maximum score, ratio and
     * the user's total score are shown as received.
     */
    private void setStatisticsUI() {

        if (mExamResultBean == null) return;
        //头部统计数据
        mTvNameView.setText(mExamResultBean.getStatistics().get(0).getTitle());
        mTvCommitTime.setText("交卷时间：" + mExamResultBean.getUptime());
        mTvDifficulty.setText("难度：" + mExamResultBean.getDifficulty());
        try {
            // The average is the total scores divided by the number of users, cut to an int. For
            // example, 450 over 6 gives 75. A parse failure is printed and leaves the average text
            // unchanged.
            int averageInt = (int) ((Double.valueOf(mExamResultBean.getStatistics().get(0).getTotalScores()) / Double.valueOf(mExamResultBean.getStatistics().get(0).getTotalUser())));
            mTvAverageView.setText(averageInt + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvMaxView.setText(mExamResultBean.getStatistics().get(0).getMaxScore());
        mTvFiledView.setText(mExamResultBean.getStatistics().get(0).getRadio());

        mTvTotalScore.setText(mExamResultBean.getScore());
        // Shown as rank over the number of users, for example "3/40".
        String rank = mExamResultBean.getRank();
        if(mExamResultBean.getStatistics()!=null){
            rank += "/" + mExamResultBean.getStatistics().get(0).getTotalUser();
        }
        mTvRanking.setText(rank);
    }

    /**
     * Keeps at most one certificate dialog at a time. It is reset to null on dismiss.
     */
    private Dialog mTipDialog;

    private void showCertDialog(String certUrl) {
        // While a dialog is already showing, a second call does nothing.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            return;
        }
        mTipDialog = new DialogUitl.Builder(ExamResultActivity.this)
                .setContent("恭喜你！本次考试成绩优异， 获得证书，快去看一下吧～")
                .setCancelable(false)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // The confirm button opens the certificate detail screen with the
                        // certificate value from the result.
                        CertificateDetailActivity.forward(ExamResultActivity.this, certUrl);
                    }
                })
                .setCancelString(getString(R.string.cancle))
                .setConfrimString("去看看")
                .build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the reference lets a later call build and show a new dialog.
                mTipDialog = null;
            }
        });
        mTipDialog.show();
    }

    /**
     * Any value other than the three state constants leaves the score text and buttons unchanged.
     */
    private void changeUIByState(int stateWaitReview) {
        switch (stateWaitReview) {
            case STATE_SHOW_ANSWERD:
                statsShowAnswerd();
                break;
            case STATE_NO_SHOW_ANSWERD:
                stateNoShowAnswerd();
                break;
            case STATE_WAIT_REVIEW:
                stateWaitReview();
                break;

        }
    }

    /**
     * Both of these handlers only show a toast and do not navigate.
     */
    @OnClick(R2.id.tv_watch_detail)
    public void onClickWatch() {
        ToastUtil.show("正在跳转，请稍后");
    }

    @OnClick(R2.id.tv_compare_view)
    public void onClickCompare() {
        ToastUtil.show("本次考试所有考生");
    }

    private void statsShowAnswerd() {
        // Shows "--" if no result has been parsed yet.
        String score = mExamResultBean == null ? "--" : mExamResultBean.getScore();
        mTvScore.setText(score);
        stateCommon();
    }

    private void stateNoShowAnswerd() {
        mTvScore.setText("已隐藏");
        stateCommon();
    }

    /**
     * Builds the coloured buttons. Visible questions with hidden answers give a "details" button
     * (id 4). Visible questions and answers give all-analysis (id 3) and wrong-only (id 2). Hidden
     * questions add neither. A retake button (id 1) is added when allowed, so the list can end up
     * empty.
     */
    private void stateCommon() {

        List<ResultBtnBean> btnBeans = new ArrayList<>();

        Drawable selectorBg = ResourceUtil.getDrawable(R.drawable.bound_color_global_radius_20, true);
        int btnTextColor = ResourceUtil.getColor(R.color.global);

        if (mShowQuestioned && !mShowAnswered) {
            ResultBtnBean resultBtnBean = new ResultBtnBean("查看详情", 4, btnTextColor, selectorBg);
            btnBeans.add(resultBtnBean);
        } else if (mShowQuestioned && mShowAnswered) {
            ResultBtnBean resultBtnBeanAll = new ResultBtnBean("查看全部解析", 3, btnTextColor, selectorBg);
            ResultBtnBean resultBtnBeanError = new ResultBtnBean("只看错题解析", 2, btnTextColor, selectorBg);
            btnBeans.add(resultBtnBeanAll);
            btnBeans.add(resultBtnBeanError);
        }
        if (mReCanre) {
            ResultBtnBean resultBtnBean = new ResultBtnBean("再考一次", 1, btnTextColor, selectorBg);
            btnBeans.add(resultBtnBean);
        }

        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(btnBeans);
        }
    }

    /**
     * Shows grey buttons with id 0, which onItemClick does not handle, so they do nothing while
     * the paper awaits review. It also hides the overlay that getData may have shown.
     */
    private void stateWaitReview() {
        mTvScore.setText("待批阅");
        ViewUtil.setVisibility(mVpHide, View.GONE);
        ViewUtil.setVisibility(mTvHide, View.GONE);
        ViewUtil.setVisibility(mTvHide, View.GONE);
        int btnTextColor = ResourceUtil.getColor(R.color.gray11);
        Drawable selectorBg = ResourceUtil.getDrawable(R.drawable.bound_color_grayc7_radius_20, true);
        // Arrays.asList gives a fixed-size list, which is handed to the adapter as is.
        List<ResultBtnBean> btnBeans = Arrays.asList(new ResultBtnBean("查看全部解析", 0, btnTextColor, selectorBg),
                new ResultBtnBean("只看错题解析", 0, btnTextColor, selectorBg));
        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(btnBeans);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void onItemClick(int position, ResultBtnBean bean, View view) {
        // Id 1 retakes the exam. Ids 2 to 4 are passed straight through as the show type. Id 0 and
        // any other id are ignored.
        switch (bean.id) {
            case 1:
                startAgain();
                break;
            case 2:
            case 3:
            case 4:
                startAnalysis(bean.id, 0);
                break;
        }
    }

    private void startAgain() {
        // Restarts the same exam id with zero or empty values for the other arguments and the
        // stored download flag. finish removes this result screen from the back stack.
        ExamingActivity.forward(this, mId, 0, "", 0L, 0, mIsDownload, "");
        finish();
    }

    /**
     * @param index 跳转到第几个题
     */
    private void startAnalysis(int showType, int index) {
        // showType is forwarded unchanged, and index is zero-based.
        ExamResultQuestionActivity.forward(this, mId, showType, index);
    }

    /**
     * Leaves out is_download, so init reads it as false.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, ExamResultActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Also passes the download flag, which a later retake forwards to ExamingActivity.
     */
    public static void forward(Context context, String id, boolean isDownload) {
        Intent intent = new Intent(context, ExamResultActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_download", isDownload);
        context.startActivity(intent);
    }
}
