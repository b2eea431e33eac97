/*
 * Shows the user's favourited exam questions one page at a time and lets them unfavourite or
 * refavourite a question and add it to or remove it from the wrong-question book. init looks up
 * the views, requests the favourites through ExamAPI.getFavList and builds the question container
 * proxy. The response is parsed into mQuestionBeanList and handed to that proxy. Page changes from
 * the container update mPosition, the index every button handler uses to find the current bean.
 * The collect and wrong-book requests change the bean's flag and its button only when the server
 * returns true.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

/**
 * Listens to page changes from the question container and to clicks on the question-number,
 * collect and wrong-book buttons.
 */
public class CollectinExamActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner, View.OnClickListener {
    private TextView mTvCurrentNum;
    private TextView mTvTotalNum;
    private ViewGroup mVpBottomTools;
    private ViewGroup mVpQuestionContainer;
    /**
     * Stays null until the favourites response arrives; readers go through ListUtil.safeGetData
     * and return when it yields null.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    private DrawableTextView mBtnCollect;
    private TextView mTvScore;
    private TextView mBtnAddWrong;
    private ViewGroup mBtnQuestionNum;

    @Override
    public void init() {
        setTabTitle("收藏题目");
        mTvCurrentNum = (TextView) findViewById(R.id.tv_current_num);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mVpBottomTools = (ViewGroup) findViewById(R.id.vp_bottom_tools);
        mVpQuestionContainer = (ViewGroup) findViewById(R.id.vp_question_container);
        mBtnCollect = (DrawableTextView) findViewById(R.id.btn_collect);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mBtnAddWrong = (TextView) findViewById(R.id.btn_add_wrong);
        mBtnQuestionNum = (ViewGroup) findViewById(R.id.btn_question_num);
        // The request starts before initQuestionView creates the container proxy, which is why the
        // response callback checks that proxy for null before calling setData.
        getData();
        initQuestionView();

        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setEmptyTip("还未收藏题目");
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                // When the answer result is true, the page proxy moves to state 2 and the
                // wrong-book button is refreshed for the question at mPosition.
                return new DialogObserver<Boolean>(CollectinExamActivity.this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            viewProxy.changeState(2);
                            ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                            if (questionBean == null) {
                                return;

                            }
                            setWrongQuestionButtonState(questionBean.getIsWrong());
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
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());

    }

    private void getData() {
        ExamAPI.getFavList()
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<List<JSONObject>>(this) {
                    @Override
                    public void onNextTo(List<JSONObject> jsonObjects) {
                        mQuestionBeanList = ExamHelper.parseExamList(jsonObjects);
                        // The count comes from the raw JSON list. An empty list hides the bottom
                        // tools and the question-number button with INVISIBLE, so their layout
                        // space is kept.
                        int size = ListUtil.size(jsonObjects);
                        if (size > 0) {
                            ViewUtil.setVisibility(mVpBottomTools, View.VISIBLE);
                            ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                            setNumTip(0);
                        } else {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                            ViewUtil.setVisibility(mVpBottomTools, View.INVISIBLE);
                        }
                        // Every item came from the favourites list, so each is marked favourited
                        // before display, which makes the collect button start as "已收藏".
                        for (int i = 0; i < mQuestionBeanList.size(); i++) {
                            mQuestionBeanList.get(i).setIsfav(1);
                        }
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(mQuestionBeanList);

                        }
                        // mPosition is still 0 here unless a page was already selected, so the
                        // first question's buttons and score are shown.
                        setCurrentQuestionUI();

                        if (mTvTotalNum != null) {
                            // With 5 questions this shows "/5", which sits next to the current
                            // number to read "1/5".
                            mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));

                        }
                    }
                });
    }

    /**
     * Converts the 0-based page index to the 1-based number shown; position 2 displays "3".
     */
    private void setNumTip(int position) {
        if (mTvCurrentNum != null) {
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }
    }

    /**
     * 0-based index of the displayed question. Only onPageSelected changes it.
     */
    private int mPosition;

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();

    }

    /**
     * Refreshes the collect button, the score text and the wrong-book button from the bean at
     * mPosition. It does nothing when there is no bean at that index.
     */
    private void setCurrentQuestionUI() {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;

        }
        setCollectButtonState(examQuestionBean.getIsfav());
        if (mTvScore != null) {
            mTvScore.setText("此题得分：" + StringUtil.getFormatFloat(examQuestionBean.getScore()));

        }
        setWrongQuestionButtonState(examQuestionBean.getIsWrong());
    }

    /**
     * The button is shown only when the current bean's exam state is 2 and its answer is not
     * right. In that case isWrong 0 offers to add the question and isWrong 1 shows that it was
     * added. Any other isWrong value leaves the button's text and visibility as they were. In
     * every other case the button is made invisible.
     */
    private void setWrongQuestionButtonState(int isWrong) {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;

        }
        if (examQuestionBean.getExamState() == 2 && !examQuestionBean.isRight()) {
            if (isWrong == 0) {
                mBtnAddWrong.setText("存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.VISIBLE);
            } else if (isWrong == 1) {
                mBtnAddWrong.setText("已存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.VISIBLE);
            }
        } else {
            ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
        }
    }

    /**
     * Only state 1 counts as favourited; every other value shows the default icon and "收藏".
     */
    private void setCollectButtonState(int state) {
        if (state == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collectin_exam;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // All views of this screen are looked up with findViewById in init.
        return false;

    }

    @Override
    public void onClick(View view) {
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
     * Sends true to add the question when isWrong is 0 and false otherwise. On a true response the
     * flag toggles: 1 becomes 0, and any other value becomes 1. The toggled value then redraws the
     * button.
     */
    private void judgeAddWrong() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;

        }
        int isWrong = questionBean.getIsWrong();
        String examId = questionBean.getTestId();
        String qid = questionBean.getUse_qid();
        String answer = ExamHelper.createAddWrongAnswer(questionBean);
        ExamAPI.addWrongBook(3, examId, qid, answer, (isWrong == 0 ? true : false))
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;

                        }
                        int newState = questionBean.getIsWrong() == 1 ? 0 : 1;
                        questionBean.setIsWrong(newState);
                        setWrongQuestionButtonState(newState);
                    }
                });
    }

    private void judgeCollect() {
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;

        }
        final int collectState = questionBean.getIsfav();
        // Type 2 is sent to unfavourite a question that currently has isfav 1; type 1 is sent to
        // favourite it otherwise.
        int type = (collectState == 1 ? 2 : 1);
        ExamAPI.setFav(questionBean.getTestId(), questionBean.getUse_qid(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            // Maps the request type back to the flag. Unfavouriting, for example,
                            // goes isfav 1 → type 2 → state 0, and the button shows "收藏". The
                            // question stays in the list, so it can be favourited again.
                            int state = (type == 1 ? 1 : 0);
                            questionBean.setIsfav(state);
                            setCollectButtonState(state);
                        }
                    }
                });
    }

    /**
     * Builds the question-number picker over the same bean list and shows it in a bottom dialog. A
     * selection is forwarded to the container through setCurrentNum.
     */
    private void openQuestionNum() {
        BrushTQuestionNumAdapter questionNumAdapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
        ExamQuestionNumViewProxy questionNumViewProxy = new ExamQuestionNumViewProxy();
        questionNumViewProxy.setQuestionNumAdapter(questionNumAdapter);
        ContainerBottmoDialogFragment containerBottmoDialogFragment = new ContainerBottmoDialogFragment();
        containerBottmoDialogFragment.setViewProxy(questionNumViewProxy, getViewProxyMannger());
        questionNumViewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int num) {
                setCurrentNum(num);
            }
        });
        containerBottmoDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * The selected number is passed to the container unchanged. mPosition is updated only when the
     * container reports the page through onPageSelected.
     */
    private void setCurrentNum(int num) {
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(num);

        }
    }
}
