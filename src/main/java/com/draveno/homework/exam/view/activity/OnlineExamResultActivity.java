/*
 * Shows the report for a finished solo or team practice, loaded by its record id. init binds the
 * views and reads the launch extras, then getData fetches the result JSON. The handler fills the
 * section tree, the answer-sheet grid, the counts, the arc progress bar and the hide mask, and
 * finally picks a display state. changeUIByState turns that state into the score text and a row of
 * buttons whose ids reuse the state constants; onItemClick, the sheet-cell listener and onClick
 * route those ids to startAnalysis or startAgain. The flags and counts kept in fields are written
 * by the response handler and read by the state methods, so they must be set before
 * changeUIByState runs.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.DateTimeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.BrushAnswerSheetAdapter;
import com.draveno.homework.exam.adapter.ExamResultBtnAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BrushQuestionBean;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.bean.ExamTreeThreeBean;
import com.draveno.homework.exam.bean.ExamTreeTwoBean;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.homework.exam.view.proxy.NodeViewProxy;
import com.draveno.homework.widet.ColorArcProgressBar;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 练习报告页面
 */
public class OnlineExamResultActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemChildClickListener<ResultBtnBean>, View.OnClickListener {

    /**
     * These values double as button ids in stateCommon and as the state passed to the analysis
     * screens, so changing a number changes what a button opens; id 4 (details) and id 0 (inert)
     * are used beside them without a constant.
     */
    private static final int STATE_WAIT_REVIEW = 1;//待批阅
    private static final int STATE_NO_SHOW_ANSWERD = 2;//已隐藏
    private static final int STATE_SHOW_ANSWERD = 3;//显示答案
    /**
     * Arc whose maximum is the question total and whose current value is the correct count.
     */
    private ColorArcProgressBar mColorArcProgressBar;

    private RecyclerView mSheetView;
    private BrushAnswerSheetAdapter mSheetAdapter;
    private TextView mQuestionCountView;
    private TextView mCommitTimeView;

    private TextView mAllLearnView;//查看全部解析
    private TextView mErrorLearnView;//查看错题解析
    private TextView mTitleView;
    private TextView mTvRightNum;
    private TextView mTvErrorNum;
    private TextView mTvScore;
    private TextView mTvAnswerTime;

    /**
     * Button row backed by a ListPool; its adapter is refilled by the state methods.
     */
    private PoolLinearListView mListBtn;
    private ViewGroup mVpHide; //隐藏View
    private ImageView mImgHide;
    private ViewGroup mResultListLayout;
    private TextView mTvHide;
    private TextView sumTextView;//总数
    private ExamResultBtnAdapter mResultBtnAdapter;
    /**
     * Kept so showCertDialog can skip a second dialog while one is showing; the dismiss listener
     * clears it.
     */
    private Dialog mTipDialog; //证书弹窗

    /**
     * Record id from the launch intent, used to fetch the result and to open the analysis and
     * retake screens.
     */
    private String mId;
    /**
     * Passed on only to the solo retake screen; defaults to 1 when the extra is absent.
     */
    private int examType;


    /**
     * Last response, from which the list and question arrays are parsed.
     */
    private JSONObject mData;

    /**
     * Each flag is true only when its response field equals exactly 1; stateCommon reads
     * mShowQuestioned and mShowAnswered to choose the buttons.
     */
    private boolean mShowScored;
    private boolean mShowQuestioned;
    private boolean mShowAnswered;
    /**
     * Set from the canre field; when true, stateCommon appends the retake button.
     */
    private boolean mReCanre;//能否再考一次
    /**
     * Raw strings from the correct and sum fields, read in both modes and shown by
     * statsShowAnswerd; a missing field leaves null, which shows as "--".
     */
    private String trueNum;
    private String sumNum;
    /**
     * Elapsed answer time from the launch extra, formatted by parseTime.
     */
    private long mTime;
    private String mScore; //分数
    /**
     * Chooses the request and the target screens; getData loads nothing for values other than 0
     * and 1, while startAnalysis and startAgain treat every non-zero value as team.
     */
    private int mType = 0; //0 单人 1 组队


    @Override
    public void init() {
        setTabTitle("练习报告");
        mTvScore = findViewById(R.id.tv_score);
        mTvAnswerTime = findViewById(R.id.tv_answer_time);
        mTvRightNum = findViewById(R.id.tv_right_num);
        mTvErrorNum = findViewById(R.id.tv_error_num);
        mListBtn = findViewById(R.id.list_btn);
        mVpHide = findViewById(R.id.vp_hide);
        mImgHide = findViewById(R.id.img_hide);
        mTvHide = findViewById(R.id.tv_hide);
        sumTextView = findViewById(R.id.id_sum);
        mColorArcProgressBar = findViewById(R.id.progress_bar);
        mTitleView = findViewById(R.id.tv_type_text);
        mAllLearnView = findViewById(R.id.all_learn);
        mErrorLearnView = findViewById(R.id.error_learn);
        mQuestionCountView = findViewById(R.id.tv_question_count);
        mCommitTimeView = findViewById(R.id.tv_commit_time_text);

        mSheetView = findViewById(R.id.answer_sheet_list);
        mResultListLayout = findViewById(R.id.layout_result_list);

        // Five cells per row in the answer sheet; nested scrolling is turned off so the grid does
        // not take scroll gestures for itself.
        final GridLayoutManager manager = new GridLayoutManager(this, 5);
        mSheetView.setLayoutManager(manager);
        mSheetView.setHasFixedSize(true);
        mSheetView.setNestedScrollingEnabled(false);


        // The button adapter starts empty and is filled by the state methods once the response
        // arrives.
        mResultBtnAdapter = new ExamResultBtnAdapter(null);
        mResultBtnAdapter.setOnItemChildClickListener(this);
        mAllLearnView.setOnClickListener(this);
        mErrorLearnView.setOnClickListener(this);
        mListBtn.setListPool(new ListPool());
        mListBtn.setAdapter(mResultBtnAdapter);

        // Keys must match those written by forward; missing extras fall back to examType 1, type 0
        // (solo) and time 0.
        mId = getIntent().getStringExtra("id");
        examType = getIntent().getIntExtra("examType", 1);
        mType = getIntent().getIntExtra("type", 0);
        mTime = getIntent().getLongExtra("time", 0);
        // The fetch comes last, after every view and listener is bound, since the response handler
        // writes to all of them.
        getData(mId);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The two handlers differ mainly in where the title, submit time and counts come from;
     * requests are tied to the activity lifecycle by bindToLifecycle. An exception inside a
     * handler is printed and ends that handler at that point, leaving whatever was already applied
     * on screen.
     */
    private void getData(String id) {
        if (mType == 0) {
            ExamAPI.getOnlineScoreResult(id)
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<JSONObject>() {
                        @Override
                        public void onNext(JSONObject result) {
                            try {
                                mData = result;
                                // getIntValue yields 0 for a missing key, so absent flags read as
                                // submitted-not-reviewed and hidden.
                                int isView = result.getIntValue("isview");//isview:0已经提交  1已批阅
                                int showRs = result.getIntValue("showrs");//是否显示分数;1显示
                                int showAns = result.getIntValue("showans");//是否显示答案;1显示答案
                                int showQ = result.getIntValue("showq");//是否显示题目 1显示题目

                                sumNum = result.getString("sum");  //总数 string
                                trueNum = result.getString("correct");

                                // The array is round-tripped through a JSON string to map it onto
                                // the bean class.
                                List<ExamTreeOneBean> list = JSONArray.
                                        parseArray(JSONArray.toJSONString(mData.getJSONArray("list")), ExamTreeOneBean.class);

                                // Title and submit time come from the first section only;
                                // submit_time is multiplied by 1000 to turn seconds into the
                                // milliseconds the formatter takes.
                                if (ListUtil.haveData(list)) {
                                    mTitleView.setText(list.get(0).getReallyName());
                                    mCommitTimeView.setText(DateTimeUtils.getDateTimeFromMillisecond(list.get(0).getSubmit_time() * 1000));
                                    NodeViewProxy proxy = new NodeViewProxy();

                                    List<MultiItemEntity> listM = new ArrayList<>();
                                    // Links the parsed three-level tree: each level-three item
                                    // becomes a sub-item of its level-two parent, each level-two
                                    // item of its level-one parent, and only the level-one items
                                    // go into the flat list handed to the proxy.
                                    for (final ExamTreeOneBean oneBean : list) {
                                        List<ExamTreeTwoBean> two = oneBean.getList(); //开始遍历二级列表
                                        for (final ExamTreeTwoBean twoBean : two) {
                                            List<ExamTreeThreeBean> three = twoBean.getList(); //再次遍历三级列表
                                            for (final ExamTreeThreeBean threeBean : three) {
                                                twoBean.addSubItem(threeBean);
                                            }
                                            oneBean.addSubItem(twoBean);
                                        }
                                        listM.add(oneBean);
                                    }
                                    proxy.setList(listM);
                                    // The proxy is mounted into the result layout under its
                                    // default tag.
                                    getViewProxyMannger().addViewProxy(mResultListLayout, proxy, proxy.getDefaultTag());
                                }

                                mScore = result.getString("score");
                                int canre = result.getIntValue("canre");
                                mReCanre = canre == 1;

                                mShowScored = showRs == 1;
                                mShowQuestioned = showQ == 1;
                                mShowAnswered = showAns == 1;
                                // Hidden questions take priority: mask, text and image all show;
                                // if only answers are hidden, the image is removed; when both are
                                // shown, the mask and text are hidden.
                                if (!mShowQuestioned) {
                                    ViewUtil.setVisibility(mVpHide, View.VISIBLE); //展示遮罩层
                                    ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                                    ViewUtil.setVisibility(mImgHide, View.VISIBLE);
                                    mTvHide.setText("本次考试已设置题目隐藏");
                                } else if (!mShowAnswered) {
                                    ViewUtil.setVisibility(mVpHide, View.VISIBLE); //展示遮罩层
                                    ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                                    ViewUtil.setVisibility(mImgHide, View.GONE);
                                    mTvHide.setText("本次考试已设置答案隐藏");
                                } else {
                                    ViewUtil.setVisibility(mVpHide, View.GONE); //隐藏遮罩层
                                    ViewUtil.setVisibility(mTvHide, View.GONE);
                                    ViewUtil.setVisibility(mTvHide, View.GONE);
                                }

                                mTvAnswerTime.setText(parseTime());

                                int correct;
                                int sumSize;
                                int error;

                                // An empty or missing string counts as 0, but a non-numeric value
                                // makes parseInt throw, which skips the rest of the handler.
                                // Example: sum "10" and correct "7" give error 3, arc max 10 and
                                // current 7.
                                String correctStr = result.getString("correct");
                                String sumStr = result.getString("sum");

                                if (TextUtils.isEmpty(correctStr)) {
                                    correct = 0;
                                } else {
                                    correct = Integer.parseInt(correctStr);
                                }
                                if (TextUtils.isEmpty(sumStr)) {
                                    sumSize = 0;
                                } else {
                                    sumSize = Integer.parseInt(sumStr);
                                }
                                error = sumSize - correct;

                                mColorArcProgressBar.setMaxValues(sumSize);
                                mColorArcProgressBar.setCurrentValues(correct);

                                mTvErrorNum.setText(String.valueOf(error));//错题数
                                // Shows the raw string, so a missing count shows empty here while
                                // the arc uses 0.
                                mTvRightNum.setText(correctStr);  //正确数

                                mQuestionCountView.setText(String.valueOf(String.valueOf(sumSize)));  //题目数

                                List<BrushQuestionBean> mListData = JSONArray.parseArray(JSONArray.toJSONString(mData.getJSONArray("question")), BrushQuestionBean.class);
                                mSheetAdapter = new BrushAnswerSheetAdapter(mListData);
                                mSheetView.setAdapter(mSheetAdapter);

                                // Tapping a sheet cell opens the full-answer analysis at that
                                // question's position.
                                mSheetAdapter.setOnItemClickListener(new BrushAnswerSheetAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Log.i("dmc", "onItemClick: " + position);
                                        startAnalysis(STATE_SHOW_ANSWERD, position);
                                    }
                                });

                                // Examples: isview 1 with showrs 1 ends as STATE_SHOW_ANSWERD;
                                // isview 1 with showrs 0 stays STATE_NO_SHOW_ANSWERD; isview 0
                                // gives STATE_WAIT_REVIEW whatever showrs holds. A showrs other
                                // than 0 or 1 also leaves the hidden state.
                                int state;
                                if (isView == 0) {
                                    state = STATE_WAIT_REVIEW; //已提交
                                } else {
                                    state = STATE_NO_SHOW_ANSWERD;//已批阅
                                }

                                if (state == STATE_NO_SHOW_ANSWERD && showRs == 0) {
                                    state = STATE_NO_SHOW_ANSWERD;//已批阅 但分数隐藏
                                } else if (state == STATE_NO_SHOW_ANSWERD && showRs == 1) {

                                    state = STATE_SHOW_ANSWERD;// 已批阅  分数不隐藏
                                }

                                // Runs after the mask block, so the waiting state can still hide
                                // the mask set above.
                                changeUIByState(state);

                                String cert = result.getString("cert"); //证书地址

                                // A non-empty cert value brings up the certificate prompt.
                                if (!TextUtils.isEmpty(cert)) {
                                    showCertDialog(cert);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (mType == 1) { //组队练习
            // Team request; it carries the same flags, but the title, counts and submit time are
            // read from root fields.
            ExamAPI.getGroupScoreResult(id)
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<JSONObject>() {
                        @Override
                        public void onNext(JSONObject result) {
                            try {
                                mData = result;
                                int isView = result.getIntValue("isview");//isview:0已经提交  1已批阅
                                int showRs = result.getIntValue("showrs");//是否显示分数;1显示
                                int showAns = result.getIntValue("showans");//是否显示答案;1显示答案
                                int showQ = result.getIntValue("showq");//是否显示题目 1显示题目

                                sumNum = result.getString("sum");  //总数 string
                                trueNum = result.getString("correct");
                                List<ExamTreeOneBean> list = JSONArray.
                                        parseArray(JSONArray.toJSONString(mData.getJSONArray("list")), ExamTreeOneBean.class);

                                // Builds the same three-level tree as the solo branch, but leaves
                                // the title and submit time to the name and submit_time fields
                                // below.
                                if (ListUtil.haveData(list)) {
                                    NodeViewProxy proxy = new NodeViewProxy();
                                    List<MultiItemEntity> listM = new ArrayList<>();
                                    for (final ExamTreeOneBean oneBean : list) {
                                        List<ExamTreeTwoBean> two = oneBean.getList(); //开始遍历二级列表
                                        for (final ExamTreeTwoBean twoBean : two) {
                                            List<ExamTreeThreeBean> three = twoBean.getList(); //再次遍历三级列表
                                            for (final ExamTreeThreeBean threeBean : three) {
                                                twoBean.addSubItem(threeBean);
                                            }
                                            oneBean.addSubItem(twoBean);
                                        }
                                        listM.add(oneBean);
                                    }
                                    proxy.setList(listM);
                                    getViewProxyMannger().addViewProxy(mResultListLayout, proxy, proxy.getDefaultTag());
                                }

                                String name = result.getString("name");
                                mTitleView.setText(name);

                                mScore = result.getString("score");
                                int canre = result.getIntValue("canre");
                                mReCanre = canre == 1;

                                mShowScored = showRs == 1;
                                mShowQuestioned = showQ == 1;
                                mShowAnswered = showAns == 1;
                                if (!mShowQuestioned) {
                                    ViewUtil.setVisibility(mVpHide, View.VISIBLE); //展示遮罩层
                                    ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                                    ViewUtil.setVisibility(mImgHide, View.VISIBLE);
                                    mTvHide.setText("本次考试已设置题目隐藏");
                                } else if (!mShowAnswered) {
                                    ViewUtil.setVisibility(mVpHide, View.VISIBLE); //展示遮罩层
                                    ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                                    ViewUtil.setVisibility(mImgHide, View.GONE);
                                    mTvHide.setText("本次考试已设置答案隐藏");
                                } else {
                                    ViewUtil.setVisibility(mVpHide, View.GONE); //隐藏遮罩层
                                    ViewUtil.setVisibility(mTvHide, View.GONE);
                                    ViewUtil.setVisibility(mTvHide, View.GONE);
                                }
                                mTvAnswerTime.setText(parseTime());

                                int correct;
                                int sumSize;
                                int error;
                                // Team results give correct and error counts, and the total is
                                // their sum; sumStr here holds error_nums. Example: correct_nums
                                // "7" and error_nums "3" give a total of 10, so the arc shows 7 of
                                // 10.
                                String correctStr = result.getString("correct_nums");
                                String sumStr = result.getString("error_nums");

                                if (TextUtils.isEmpty(correctStr)) {
                                    correct = 0;
                                } else {
                                    correct = Integer.parseInt(correctStr);
                                }

                                if (TextUtils.isEmpty(sumStr)) {
                                    error = 0;
                                } else {
                                    error = Integer.parseInt(sumStr);
                                }

                                sumSize = error + correct;

                                mColorArcProgressBar.setMaxValues(sumSize);
                                mColorArcProgressBar.setCurrentValues(correct);

                                mTvErrorNum.setText(String.valueOf(error));//错题数
                                mTvRightNum.setText(correctStr);  //正确数

                                mQuestionCountView.setText(String.valueOf(String.valueOf(sumSize)));  //题目数
                                List<BrushQuestionBean> mListData = JSONArray.parseArray(JSONArray.toJSONString(mData.getJSONArray("question")), BrushQuestionBean.class);
                                mSheetAdapter = new BrushAnswerSheetAdapter(mListData);
                                mSheetView.setAdapter(mSheetAdapter);

                                // Same cell behaviour as the solo sheet: full analysis at the
                                // tapped position.
                                mSheetAdapter.setOnItemClickListener(new BrushAnswerSheetAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        startAnalysis(STATE_SHOW_ANSWERD, position);
                                    }
                                });

                                int state;
                                if (isView == 0) {
                                    state = STATE_WAIT_REVIEW; //已提交
                                } else {
                                    state = STATE_NO_SHOW_ANSWERD;//已批阅
                                }

                                if (state == STATE_NO_SHOW_ANSWERD && showRs == 0) {
                                    state = STATE_NO_SHOW_ANSWERD;//已批阅 但分数隐藏
                                } else if (state == STATE_NO_SHOW_ANSWERD && showRs == 1) {

                                    state = STATE_SHOW_ANSWERD;// 已批阅  分数不隐藏
                                }

                                changeUIByState(state);

                                String cert = result.getString("cert"); //证书地址

                                if (!TextUtils.isEmpty(cert)) {
                                    showCertDialog(cert);
                                }

                                // Set last; a missing or non-numeric submit_time makes
                                // Long.valueOf throw, which the catch absorbs after everything
                                // above has been applied.
                                String commitTime = result.getString("submit_time");
                                mCommitTimeView.setText(DateTimeUtils.getDateTimeFromMillisecond(Long.valueOf(commitTime) * 1000));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


        }

    }


    /**
     * Only one certificate dialog at a time: a call while one is showing returns at once. The
     * dialog is built non-cancelable; confirm opens the certificate screen with the cert value,
     * and dismissing clears the field so a later call builds a fresh dialog.
     */
    private void showCertDialog(String cert) {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            return;
        }
        mTipDialog = new DialogUitl.Builder(this)
                .setContent("恭喜你！本次考试成绩优异， 获得证书，快去看一下吧～")
                .setCancelable(false)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        CertificateDetailActivity.forward(OnlineExamResultActivity.this, cert);
                    }
                })
                .setCancelString(getString(R.string.cancle)).setConfrimString("去看看").build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTipDialog = null;
            }
        });
        mTipDialog.show();
    }


    /**
     * 根据状态改变
     *
     * @param state
     */
    private void changeUIByState(int state) {
        // Unknown state values leave the score text and buttons unchanged.
        switch (state) {
            case STATE_NO_SHOW_ANSWERD: //隐藏
                stateNoShowAnswerd();
                break;
            case STATE_WAIT_REVIEW: //待批阅
                stateWaitReview();
                break;
            case STATE_SHOW_ANSWERD: //显示
                statsShowAnswerd();
                break;
            default:
                break;
        }
    }


    /**
     * Under 60 shows whole units with an "s" suffix; otherwise whole minutes, truncated: 59 gives
     * "59s", 125 gives "2分钟".
     */
    private String parseTime() {
        if (mTime < 60) { //小于一分钟
            return mTime + "s";
        } else {
            return mTime / 60 + "分钟";
        }
    }


    /**
     * 展示分数
     */
    private void statsShowAnswerd() {

        // Displays the correct count, not the score field, followed by "/" and the total: correct
        // "7" and sum "10" show "7" and "/10"; a null field shows "--" with no slash.
        String score = trueNum == null ? "--" : trueNum;
        mTvScore.setText(score);

        String sum = sumNum == null ? "--" : "/" + sumNum;

        sumTextView.setText(sum);

        stateCommon();
    }


    /**
     * 分数隐藏
     */
    private void stateNoShowAnswerd() {
        // Leaves the total view untouched; the buttons still follow the question and answer flags.
        mTvScore.setText("已隐藏");
        stateCommon();
    }


    /**
     * 展示所有通用
     */
    private void stateCommon() {

        // Questions shown with answers hidden gives one details button (id 4); both shown gives
        // all-analysis (id 3) and wrong-only (id 2); questions hidden gives neither. Retake (id 1)
        // is appended when allowed, so the list can end up empty.
        List<ResultBtnBean> list = new ArrayList<>();
        int colorId = ResourceUtil.getColor(R.color.global);
        Drawable bgDrawable = ResourceUtil.getDrawable(R.drawable.bound_color_global_radius_20, true);
        if (mShowQuestioned && !mShowAnswered) { //显示题目，不显示答案
            ResultBtnBean checkDetail = new ResultBtnBean("查看详情", 4, colorId, bgDrawable);
            list.add(checkDetail); //查看详情
        } else if (mShowQuestioned && mShowAnswered) { //显示题目  显示答案
            ResultBtnBean showAll = new ResultBtnBean("查看全部解析", STATE_SHOW_ANSWERD, colorId, bgDrawable);
            ResultBtnBean onlyShowWrong = new ResultBtnBean("只看错题解析", STATE_NO_SHOW_ANSWERD, colorId, bgDrawable);
            list.add(showAll);
            list.add(onlyShowWrong);
        }

        if (mReCanre) { //是否可以再考
            ResultBtnBean examAgain = new ResultBtnBean("再考一次", STATE_WAIT_REVIEW, colorId, bgDrawable);
            list.add(examAgain);
        }

        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(list);
        }
    }


    /**
     * 待批阅 过程
     */
    private void stateWaitReview() {
        // Also hides the mask and text that the response handler may have shown, since grading is
        // still pending.
        mTvScore.setText("待批阅"); //替换隐藏文字
        ViewUtil.setVisibility(mVpHide, View.GONE); //隐藏遮罩层
        ViewUtil.setVisibility(mTvHide, View.GONE);
        ViewUtil.setVisibility(mTvHide, View.GONE);
        // Both analysis buttons are drawn in gray to match their inert id.
        int colorId = ResourceUtil.getColor(R.color.gray11);
        Drawable bgDrawable = ResourceUtil.getDrawable(R.drawable.bound_color_grayc7_radius_20, true);
        // id 为 0 的按钮点击无响应
        ResultBtnBean showAll = new ResultBtnBean("查看全部解析", 0, colorId, bgDrawable);
        ResultBtnBean onlyShowWrong = new ResultBtnBean("只看错题解析", 0, colorId, bgDrawable);
        // Arrays.asList gives a fixed-size list.
        List<ResultBtnBean> list = Arrays.asList(showAll, onlyShowWrong);
        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(list);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_online_exam_result;
    }


    @Override
    public void onItemClick(int position, ResultBtnBean bean, View view) {
        // Dispatches by button id: 3, 2 and 4 open the analysis from the first question, passing
        // the id through as the state, so 4 reaches the analysis screen as it is; 1 starts a
        // retake; 0 and any other id do nothing.
        int id = bean.id;
        switch (id) {
            case STATE_SHOW_ANSWERD:
            case STATE_NO_SHOW_ANSWERD:
            case 4:
                startAnalysis(id, 0);
                break;
            case STATE_WAIT_REVIEW:
                startAgain();
                break;
            default:
                break;
        }
    }

    /**
     * 再考一次
     */
    private void startAgain() {
        // Solo retakes pass examType on; team retakes do not. The report is then finished so going
        // back does not return to it.
        if (mType == 0) {
            OnlieBrushQuestionActivity.forward2(this, mId, 0, examType);
        } else {
            GroupExamingActivity.forward2(this, mId, 0);
        }
        finish();
    }

    /**
     * 查看解析
     */
    private void startAnalysis(int state, int index) {
        // mType 0 opens the solo analysis and any other value the team one; state and index are
        // passed through unchanged.
        if (mType == 0) {
            OnlineExamResultQuestionActivity.forward(this, mId, state, index);
        } else  {
            GroupExamResultQuestionActivity.forward(this, mId, state, index);
        }
    }


    /**
     * Writes the extras that init reads: time is the elapsed answer time shown by parseTime, and
     * type is 0 for solo or 1 for team.
     */
    public static void forward(Context context, String id, int examType, long time, int type) {
        Intent intent = new Intent(context, OnlineExamResultActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("examType", examType);
        intent.putExtra("time", time);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The two text links open the analysis at index 0, all answers (3) or only wrong ones (2),
        // whatever the flags that gate the button row.
        if (v.getId() == R.id.all_learn) {//查看全部解析
            startAnalysis(STATE_SHOW_ANSWERD, 0);
        }  else if (v.getId() == R.id.error_learn) {//只看错题
            startAnalysis(STATE_NO_SHOW_ANSWERD, 0);
        }
    }
}
