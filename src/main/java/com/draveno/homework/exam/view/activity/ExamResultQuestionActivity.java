/*
 * Shows the questions of an exam result one page at a time for review, loading them by the id and
 * type passed through forward. init reads the intent extras, starts the question request and
 * registers the pager container. The response fills the container, jumps to the requested position
 * and draws the counter. mPosition links the parts: onPageSelected updates it, and the collect,
 * wrong-book, error-report and score views act on the question at that index. The question-number
 * sheet moves the pager by calling setCurrentNum.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

public class ExamResultQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner,
        View.OnClickListener {

    private TextView mTvCurrentNum;
    private TextView mTvTotalNum;
    private ViewGroup mBtnQuestionNum;
    private ViewGroup mVpQuestionContainer;
    private DrawableTextView mBtnCollect;
    private DrawableTextView mBtnCollectError;
    private TextView mTvScore;
    private TextView mBtnAddWrong;
    private ViewGroup mVpBottomTools;

    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    /**
     * Null until the response arrives. The collect, wrong-book and error handlers look questions
     * up with safeGetData and return early on a null result.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    private String mId;
    /**
     * Type from the intent. 2, 3 and 4 pick the title; 4 also selects exam state 3, does not show
     * the bottom tools and uses the test number adapter.
     */
    private int mType;
    /**
     * Zero-based index of the question on screen. It starts at the intent's position and follows
     * onPageSelected.
     */
    private int mPosition;

    @Override
    public void init() {
        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        mVpQuestionContainer = findViewById(R.id.vp_question_container);
        mBtnCollect = findViewById(R.id.btn_collect);
        mBtnCollectError = findViewById(R.id.btn_collect_error);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error, true));
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                if (examQuestionBean == null) {
                    return;
                }
                // use_qid is split on dots: "123.2" reports qid "123" with 2, while "123" reports
                // 0. The second part must parse as an int.
                String useQid = examQuestionBean.getUse_qid();
                String[] qids = useQid.split("\\.");
                if (qids.length > 1) {
                    FeedBackActivity.forward(ExamResultQuestionActivity.this, mId, qids[0], Integer.parseInt(qids[1]));
                } else {
                    FeedBackActivity.forward(ExamResultQuestionActivity.this, mId, qids[0], 0);
                }
            }
        });
        mTvScore = findViewById(R.id.tv_score);
        mBtnAddWrong = findViewById(R.id.btn_add_wrong);
        mVpBottomTools = findViewById(R.id.vp_bottom_tools);
        // Extras are read before getData because the request, the title and the adapter choice
        // depend on mId and mType. A missing type defaults to 0, which sets no title.
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type", 0);
        mPosition = intent.getIntExtra("position", 0);
        // The request is started before initQuestionView creates the container, which is why the
        // response handler checks mExamQuestionContainerViewProxy for null.
        getData(mId, mType);
        setTabTitleByType(mType);
        initQuestionView();
        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
    }

    /**
     * Types other than 2, 3 and 4 leave the title as it is.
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
        }
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        // When an answer observer receives true, the answered question's view is switched to state
        // 1.
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(ExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (success) {
                            viewProxy.changeState(1);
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
        // The container is added into mVpQuestionContainer through the proxy manager under its
        // default tag.
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id, int type) {
        // bindToLifecycle ties the request to this activity's lifecycle, so a late response is not
        // delivered after the screen is gone.
        ExamAPI.getTopicQuestionList(id, type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        mQuestionBeanList = ExamHelper.parseExamList(jsonArray);
                        // INVISIBLE rather than GONE keeps the button's layout space when the list
                        // is empty.
                        if (ListUtil.size(mQuestionBeanList) > 0) {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                        } else {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                        }
                        int showScore = jsonObject.getIntValue("showscore");
                        for (ExamQuestionBean item : mQuestionBeanList) {
                            item.setShowScore(showScore == 1);
                        }
                        // Every question gets the same exam state, 3 for type 4 and 2 otherwise,
                        // and is set to show its score.
                        int state = 2;
                        if (mType == 4) {
                            state = 3;
                        }
                        if (mType != 4 && ListUtil.haveData(mQuestionBeanList)) {
                            ViewUtil.setVisibility(mVpBottomTools, View.VISIBLE);
                        }
                        for (ExamQuestionBean item : mQuestionBeanList) {
                            item.setShowScore(true);
                            item.setExamState(state);
                        }
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                        }
                        // The pager jumps to the position from the intent and the counter
                        // matches it.
                        setCurrentNum(mPosition);
                        // With position 0 and ten questions, the counter reads "1" and the total
                        // "/10".
                        setCurrentQuestionUI();
                        setNumTip(mPosition);
                        if (mTvTotalNum != null) {
                            mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                        }
                    }
                });
    }

    /**
     * Shows a one-based number, so index 4 is displayed as 5.
     */
    private void setNumTip(int currentNum) {
        if (mTvCurrentNum != null) {
            mTvCurrentNum.setText(String.valueOf(currentNum + 1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result_question;
    }

    /**
     * Keeping mPosition in step with the pager makes the buttons act on the question now shown.
     */
    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();
    }

    /**
     * Refreshes the favourite, score and wrong-book views for the question at mPosition. A
     * question without a user answer shows a score of 0.
     */
    private void setCurrentQuestionUI() {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        setCollectButtonState(examQuestionBean.getIsfav());
        if (mTvScore != null) {
            SelfAnswerBean selfAnswerBean = examQuestionBean.getUserAnswer();
            if (selfAnswerBean == null) {
                mTvScore.setText("此题得分：0");
            } else {
                mTvScore.setText("此题得分：" + StringUtil.getFormatFloat(selfAnswerBean.getScore()));
            }
        }
        setWrongQuestionButtonState(examQuestionBean.getIsWrong());
    }

    /**
     * Works from the question at mPosition, looked up again here, and sets the button from its
     * isRight flag.
     */
    private void setWrongQuestionButtonState(int iswrong) {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        if (examQuestionBean.isRight()) {
            ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
        } else {
            mBtnAddWrong.setText("移出错题本");
            ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
        }
    }

    /**
     * isfav 1 shows the selected icon with the collected label; any other value shows the default
     * icon and the collect label.
     */
    private void setCollectButtonState(int isfav) {
        if (isfav == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }

    /**
     * The extra keys must match the ones init reads: id, type and position.
     */
    public static void forward(Context context, String id, int type, int position) {
        Intent intent = new Intent(context, ExamResultQuestionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The error button is not routed here; it has its own listener set in init.
        int id = view.getId();
        if (id == R.id.btn_question_num) {
            openQuestionNum();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        } else if (id == R.id.btn_add_wrong) {
            judgeAddWrong();
        }
    }

    /**
     * Sends add=true when isWrong is 0 and false otherwise. On success isWrong is read again and
     * flipped, 1 becoming 0 and any other value becoming 1, and then the button is refreshed.
     */
    private void judgeAddWrong() {
        final ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) return;

        int oldWrongvalue = examQuestionBean.getIsWrong();


        String answer = ExamHelper.createAddWrongAnswer(examQuestionBean);
        int type = 2;
        ExamAPI.addWrongBook(type, mId, examQuestionBean.getUse_qid(), answer, oldWrongvalue == 0)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(ExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean result) {
                        if (!result) return;
                        int oldWrongvalue = examQuestionBean.getIsWrong();
                        int newWrong = oldWrongvalue == 1 ? 0 : 1;
                        examQuestionBean.setIsWrong(newWrong);
                        setWrongQuestionButtonState(newWrong);
                    }
                });
    }

    /**
     * Requests type 2 when the question is already a favourite, else type 1. On success isfav
     * becomes 1 for type 1 and 0 for type 2, so isfav 0 sends 1 and the button then shows
     * collected.
     */
    private void judgeCollect() {
        final ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        int isfav = examQuestionBean.getIsfav();
        int type = isfav == 1 ? 2 : 1;//1收藏,2 取消收藏
        ExamAPI.setFav(mId, examQuestionBean.getUse_qid(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (success) {
                            int isfav = type == 1 ? 1 : 0;
                            examQuestionBean.setIsfav(isfav);
                            setCollectButtonState(isfav);
                        }
                    }
                });
    }

    /**
     * Type 4 uses the test adapter; other types use the brush adapter with setNoDataIsError(true).
     */
    private void openQuestionNum() {
        BaseExamQuestionNumAdapter baseExamQuestionNumAdapter;
        if (mType == 4) {
            baseExamQuestionNumAdapter = new TestExamQuestionNumAdapter(mQuestionBeanList);
        } else {
            baseExamQuestionNumAdapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
            ((BrushTQuestionNumAdapter) baseExamQuestionNumAdapter).setNoDataIsError(true);
        }
        ExamQuestionNumViewProxy viewProxy = new ExamQuestionNumViewProxy();
        viewProxy.setQuestionNumAdapter(baseExamQuestionNumAdapter);
        ContainerBottmoDialogFragment containerBottmoDialogFragment = new ContainerBottmoDialogFragment();
        containerBottmoDialogFragment.setViewProxy(viewProxy, getViewProxyMannger());
        // Picking a number only calls setCurrentNum; the counter and buttons are updated by
        // onPageSelected, not here.
        viewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                setCurrentNum(position);
            }
        });
        containerBottmoDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * The null check makes this a no-op before initQuestionView has run.
     */
    private void setCurrentNum(int position) {
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    /**
     * Returns false; every view in this activity is found with findViewById in init.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
