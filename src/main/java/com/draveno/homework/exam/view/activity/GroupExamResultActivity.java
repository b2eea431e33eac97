/*
 * Shows the result of a composed exam. It reads an exam id from the launching intent, fetches the
 * score result through ExamAPI, fills in the count fields and picks one of three display states
 * that set the score text and the action buttons. The response and the show and retake flags are
 * stored in fields before changeUIByState runs, because the state methods read them. Button taps
 * come back through onItemClick and are routed by bean id to a retake or an analysis screen. When
 * the response carries a certificate, a dialog offers to open it.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamResultBtnAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.RadarBean;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 成绩  组卷考试
 */
public class GroupExamResultActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemChildClickListener<ResultBtnBean> {


    /**
     * These state values serve as the case keys in changeUIByState and are produced only by the
     * derivation in onNext.
     */
    private static final int STATE_WAIT_REVIEW = 1;
    private static final int STATE_NO_SHOW_ANSWERD = 2;
    private static final int STATE_SHOW_ANSWERD = 3;
    private String mId;
    private PoolLinearListView mListBtn;
    private ExamResultBtnAdapter mResultBtnAdapter;
    private TextView mTvScore;
    private ViewGroup mVpHide;

    private TextView mTvAnswerTime;
    private TextView mTvRightNum;
    private TextView mTvErrorNum;
    private String trueNum, sumNum;
    private ImageView mImgHide;
    private TextView mTvHide;
    private String mScore;

    /**
     * Holds the latest response; it is null until the first onNext, which is why statsShowAnswerd
     * falls back to "--".
     */
    private JSONObject mData;
    private boolean mShowQuestioned;
    private boolean mShowAnswered;
    private boolean mShowScored;
    /**
     * True only when the response's canre is exactly 1; it decides whether stateCommon adds the
     * retake button.
     */
    private boolean mReCanre;
    private ViewGroup mVpRandarContainer;
    /**
     * Keeps the open certificate dialog so that a second one is not stacked on top; it is reset to
     * null on dismiss.
     */
    private Dialog mTipDialog;

    @Override
    public void init() {
        setTabTitle("考试成绩");
        mTvScore = findViewById(R.id.tv_score);
        mTvAnswerTime = findViewById(R.id.tv_answer_time);
        mTvRightNum = findViewById(R.id.tv_right_num);
        mTvErrorNum = findViewById(R.id.tv_error_num);
        mListBtn = findViewById(R.id.list_btn);
        mVpHide = findViewById(R.id.vp_hide);
        mImgHide = findViewById(R.id.img_hide);
        mTvHide = findViewById(R.id.tv_hide);
        mVpRandarContainer = findViewById(R.id.vp_randar_container);
        // The views are found before initAdapter because it needs mListBtn. The data request comes
        // last so that the adapter already exists when results arrive.
        initAdapter();

        //获取数据
        mId = getIntent().getStringExtra("id");
        // getStringExtra yields null if the launcher did not set "id"; forward() always sets it.
        getData(mId);
    }

    private void getData(String id) {
        ExamAPI.getGroupScoreResult(id)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject data) {
                        // Stored first so that statsShowAnswerd can read "score" from it when
                        // changeUIByState runs below.
                        mData = data;
                        //考试结果
                        //"cert"                                证书
                        //"isview":                             是否需要查看考试结果
                        //"showrs":0                            可查阅考试得分设置，1：显示
                        int isView = data.getIntValue("isview");
                        int showResult = data.getIntValue("showrs");
                        data.getIntValue("showans");
                        data.getIntValue("showq");
                        trueNum = data.getString("correct");
                        sumNum = data.getString("sum");
                        List<RadarBean> radarBeans = JsonUtil.getData(mData.getJSONArray("radar"), RadarBean.class);
                        mScore = data.getString("score");
                        int canRe = data.getIntValue("canre");
                        mReCanre = canRe == 1;
                        mShowScored = showResult == 1;
                        // With both flags true, the final else below runs and the hide panel is
                        // gone. stateCommon then offers the two analysis buttons.
                        mShowQuestioned = true;
                        mShowAnswered = true;
                        ListUtil.haveData(radarBeans);
                        // When questions are hidden, the panel shows with its icon. When only
                        // answers are hidden, it shows without the icon.
                        if (!mShowQuestioned) {
                            ViewUtil.setVisibility(mVpHide, View.VISIBLE);
                            ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                            ViewUtil.setVisibility(mImgHide, View.VISIBLE);
                            mTvHide.setText("本次考试已设置题目隐藏");
                        } else {
                            if (!mShowAnswered) {
                                ViewUtil.setVisibility(mVpHide, View.VISIBLE);
                                ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                                ViewUtil.setVisibility(mImgHide, View.GONE);
                                mTvHide.setText("本次考试已设置答案隐藏");
                            } else {
                                ViewUtil.setVisibility(mVpHide, View.GONE);
                                ViewUtil.setVisibility(mTvHide, View.GONE);
                                ViewUtil.setVisibility(mTvHide, View.GONE);
                            }
                        }

                        String count = data.getString("count");
                        String correctNums = data.getString("correct_nums");
                        String errorNums = data.getString("error_nums");
                        // The three counts are shown exactly as the server sends them, with no
                        // formatting.
                        mTvErrorNum.setText(errorNums);
                        mTvRightNum.setText(correctNums);
                        mTvAnswerTime.setText(count);


                        // Example: isview 0 gives STATE_WAIT_REVIEW. isview 1 with showrs 1 gives
                        // STATE_SHOW_ANSWERD. isview 1 with showrs 0, or any other showrs value,
                        // stays STATE_NO_SHOW_ANSWERD.
                        int effectView = 1;
                        if (isView == 0) {
                            effectView = STATE_WAIT_REVIEW;
                        } else {
                            effectView = STATE_NO_SHOW_ANSWERD;
                        }
                        if (effectView == STATE_NO_SHOW_ANSWERD) {
                            if (showResult == 0) {
                                effectView = STATE_NO_SHOW_ANSWERD;
                            } else if (showResult == 1) {
                                effectView = STATE_SHOW_ANSWERD;
                            }
                        }
                        changeUIByState(effectView);
                        String cert = data.getString("cert");
                        // The certificate dialog appears only for a non-empty cert value, and it
                        // appears after the buttons are set.
                        if (!TextUtils.isEmpty(cert)) {
                            showCertDialog(cert);
                        }
                    }
                });
    }

    /**
     * 显示得到证书弹窗
     */
    private void showCertDialog(String url) {
        // A dialog that is still showing is kept, so repeated responses do not open duplicates.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            return;
        }
        mTipDialog = new DialogUitl.Builder(this)
                .setContent("恭喜你！本次考试成绩优异， 获得证书，快去看一下吧～")
                .setCancelable(false) //是否能取消
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // The confirm button opens the certificate detail screen with the cert
                        // string passed in as url.
                        CertificateDetailActivity.forward(GroupExamResultActivity.this, url);
                    }
                })
                .setCancelString(getString(R.string.cancle))
                .setConfrimString("去看看")
                .build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the reference lets a later response open a new dialog.
                mTipDialog = null;
            }
        });
        mTipDialog.show();

    }

    private void changeUIByState(int state) {
        // Any other value leaves the score and buttons unchanged.
        switch (state) {
            case STATE_WAIT_REVIEW:
                stateWaitReview();
                break;
            case STATE_NO_SHOW_ANSWERD:
                stateNoShowAnswerd();
                break;
            case STATE_SHOW_ANSWERD:
                statsShowAnswerd();
                break;
        }

    }


    private void statsShowAnswerd() {
        // The score is read from the stored response rather than from mScore.
        String score = mData == null ? "--" : mData.getString("score");
        mTvScore.setText(score);
        stateCommon();
    }

    private void stateNoShowAnswerd() {
        mTvScore.setText("已隐藏");
        stateCommon();
    }

    /**
     * Builds the buttons from the flags. Example: both show flags true and canre 1 give "view all
     * analysis" (id 3), "wrong only" (id 2) and "retake" (id 1), in that order. When questions are
     * hidden, no analysis button is added.
     */
    private void stateCommon() {
        List<ResultBtnBean> btnBeans = new ArrayList<>();
        int bottomColorInt = ResourceUtil.getColor(R.color.global);

        Drawable bottomBg = ResourceUtil.getDrawable(R.drawable.bound_color_global_radius_20, true);
        if (mShowQuestioned && !mShowAnswered) {
            ResultBtnBean bean6 = new ResultBtnBean("查看详情", 4, bottomColorInt, bottomBg);
            btnBeans.add(bean6);
        } else if (mShowQuestioned && mShowAnswered) {
            ResultBtnBean bean = new ResultBtnBean("查看全部解析", 3, bottomColorInt, bottomBg);
            ResultBtnBean bean1 = new ResultBtnBean("只看错题解析", 2, bottomColorInt, bottomBg);
            btnBeans.add(bean);
            btnBeans.add(bean1);
        }


        if (mReCanre) {
            ResultBtnBean bean2 = new ResultBtnBean("再考一次", 1, bottomColorInt, bottomBg);
            btnBeans.add(bean2);
        }

        // The adapter is created in init before the request starts, so normally it is set here.
        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(btnBeans);
        }
    }

    /**
     * Both buttons get id 0 and grey styling. onItemClick has no case for 0, so they do nothing,
     * and no retake button is offered whatever canre is.
     */
    private void stateWaitReview() {
        mTvScore.setText("待批阅");
        ViewUtil.setVisibility(mVpHide, View.GONE);
        ViewUtil.setVisibility(mTvHide, View.GONE);
        ViewUtil.setVisibility(mTvHide, View.GONE);
        int bottomColorInt = ResourceUtil.getColor(R.color.gray11);
        Drawable bottomBg = ResourceUtil.getDrawable(R.drawable.bound_color_grayc7_radius_20, true);
        ResultBtnBean bean = new ResultBtnBean("查看全部解析", 0, bottomColorInt, bottomBg);
        ResultBtnBean bean1 = new ResultBtnBean("只看错题解析", 0, bottomColorInt, bottomBg);
        List<ResultBtnBean> btnBeans = Arrays.asList(bean, bean1);
        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(btnBeans);
        }
    }

    private void initAdapter() {
        // The adapter starts with no data; the buttons appear once a state method calls setData.
        mResultBtnAdapter = new ExamResultBtnAdapter(null);
        mResultBtnAdapter.setOnItemChildClickListener(this);
        mListBtn.setListPool(new ListPool());
        mListBtn.setAdapter(mResultBtnAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_exam_result;
    }

    @Override
    public void onItemClick(int position, ResultBtnBean bean, View view) {
        // Id 1 retakes the exam. Ids 2 to 4 open analysis with the id as its type. Id 0 from the
        // wait-review state falls through with no action.
        switch (bean.id) {
            case 1:
                startAgain();
                break;
            case 2:
            case 3:
            case 4:
                startAnalysis(bean.id);
                break;
        }
    }


    private void startAgain() {
        // finish() removes this result screen, so pressing back from the new attempt does not
        // return to the old score.
        GroupExamingActivity.forward2(this, mId, 0);
        finish();
    }

    private void startAnalysis(int type) {
        GroupExamResultQuestionActivity.forward(this, mId, type, 0);
    }


    public static void forward(Context context, String id) {

        Intent intent = new Intent(context, GroupExamResultActivity.class);
        // The key must match the "id" extra that init reads.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

}
