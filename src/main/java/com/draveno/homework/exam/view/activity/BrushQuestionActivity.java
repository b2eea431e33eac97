/*
 * Shows the questions of one test, one page per question, and lets the user jump to a question,
 * favorite the current one and add it to a wrong-answer book. init starts the optional mask,
 * requests the question list for the test id and builds the pager proxy. The list arrives later
 * and is kept in mQuestionBeanList, which the pager, the number dialog and every button handler
 * share. mPosition, changed by onPageSelected, picks the current question, and getUIByCurrentPage
 * redraws the collect and wrong-book buttons from that question's fields. Toggle requests change
 * the local bean only after the server reports success.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.business.MaskHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

/**
 * Implements OnPageSelectListner so that page changes in the question pager reach onPageSelected.
 */
public class BrushQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner {

    @BindView(R2.id.container)
    ViewGroup mContainer;
    @BindView(R2.id.vp_question_container)
    ViewGroup mVpQuestionContainer;
    @BindView(R2.id.tv_current_num)
    DrawableTextView mTvCurrentNum;
    @BindView(R2.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R2.id.btn_add_wrong)
    TextView mBtnAddWrong;
    @BindView(R2.id.btn_question_num)
    ViewGroup mBtnQuestionNum;
    @BindView(R2.id.vp_bottom_tools)
    ViewGroup mVpBottomTools;
    /**
     * Created in initQuestionView, which runs after getQuestion has already subscribed, so the
     * response handler checks it for null before handing over data.
     */
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    /**
     * Null until the question request returns; the pager, the number dialog and all button
     * handlers read this same list.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    /**
     * Index of the question on screen; it starts at 0 and only onPageSelected changes it.
     */
    private int mPosition;
    private String mTestId;

    @Override
    public void init() {
        setTabTitle(R.string.exam3);
        startMask();
        // Read under the same "id" key that forward writes.
        mTestId = getIntent().getStringExtra("id");
        getQuestion(mTestId);
        initQuestionView();

    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setEmptyTip("暂无在线试题");
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                // Built for the view proxy that was just answered; onNextTo receives the server's
                // success flag for that answer.
                return new DialogObserver<Boolean>(BrushQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (success) {
                            getErrorRightNum();
                            // Uses the same state value 2 that getQuestion sets for questions
                            // already carrying a user answer and that setWrongQuestionButtonState
                            // tests.
                            viewProxy.changeState(2);
                            if (viewProxy.isRight()) {
                                // Only a right answer moves the pager one page on; after a wrong
                                // answer the page stays, so the wrong-book button can show for it.
                                mExamQuestionContainerViewProxy.setCurrentPosition(mExamQuestionContainerViewProxy.getCurrentPosition() + 1);
                            }
                            // Reads the question at mPosition rather than the answered proxy, so
                            // the button reflects the page on screen.
                            ExamQuestionBean data = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                            if (data == null) {
                                return;
                            }
                            setWrongQuestionButtonState(data.getIsWrong());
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

    private void getErrorRightNum() {
        for (ExamQuestionBean examQuestionBean : mQuestionBeanList) {
            Boolean bean = examQuestionBean.getIsRight();
            // Questions without a result report null and are skipped.
            if (bean == null) {
                continue;
            }
            if (bean) {
            } else {
            }
        }
    }

    private void getQuestion(String id) {
        // bindToLifecycle ties the subscription to the activity, so the response is not handled
        // after the activity is gone.
        ExamAPI.geTopicQuestionList(id)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamQuestionBean>>() {
                    @Override
                    public void onNext(List<ExamQuestionBean> questionContainerBean) {
                        mQuestionBeanList = questionContainerBean;
                        // The number button and bottom tools appear only when at least one
                        // question exists; INVISIBLE keeps their layout space when hidden.
                        if (ListUtil.size(mQuestionBeanList) > 0) {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                            ViewUtil.setVisibility(mVpBottomTools,View.VISIBLE);
                        } else {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                            ViewUtil.setVisibility(mVpBottomTools,View.INVISIBLE);

                        }
                        for (ExamQuestionBean examQuestionBean : questionContainerBean) {
                            // Questions answered earlier are restored as answered: state 2 plus
                            // the stored answer from getRs as the self answer, so their pages open
                            // showing the result.
                            if (examQuestionBean.getUser_answer() != null) {
                                examQuestionBean.setExamState(2);
                                examQuestionBean.setSelfAnswer(examQuestionBean.getUser_answer().getRs());
                                Boolean isRight = examQuestionBean.isRight();
                                if (isRight == null) {
                                    continue;
                                }
                                if (isRight) {

                                }
                            }
                        }
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(questionContainerBean);
                        }
                        // mPosition is still 0 here, so the buttons reflect the first question;
                        // with 12 questions the counter reads 1 and the total reads /12. On an
                        // empty list getUIByCurrentPage returns early and leaves the buttons
                        // untouched.
                        getUIByCurrentPage();
                        mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                        if (mTvCurrentNum != null) {
                            mTvCurrentNum.setText(String.valueOf(1));
                        }
                    }
                });
    }

    private void startMask() {
        // The mask overlay is shown only when MaskHelper reports that it has not been shown
        // before.
        if (MaskHelper.checkIsFirstMask()) {
            MaskHelper.startMask(this, mContainer);
        }
    }

    /**
     * Opens a bottom dialog listing question numbers built from mQuestionBeanList at click time;
     * picking a number moves the pager through setCurrentNum.
     */
    @OnClick(R2.id.btn_question_num)
    public void openQuestionWindow() {
        ExamQuestionNumViewProxy viewProxy = new ExamQuestionNumViewProxy();
        viewProxy.setQuestionNumAdapter(new BrushTQuestionNumAdapter(mQuestionBeanList));
        ContainerBottmoDialogFragment dialog = new ContainerBottmoDialogFragment();
        dialog.setViewProxy(viewProxy, getViewProxyMannger());
        viewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                setCurrentNum(position);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Toggles the favorite state of the current question. isfav 1 sends type 2; any other value
     * sends type 1. On success the bean's isfav becomes 1 for type 1 and 0 for type 2, e.g. isfav
     * 0 → type 1 → isfav 1 → the collected icon.
     */
    @OnClick(R2.id.btn_collect)
    public void judgeCollect() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;
        }
        int isfav = questionBean.getIsfav();
        int type = 1;
        if (isfav == 1) {
            type = 2;
        }
        // A separate copy is needed because the anonymous observer can only capture effectively
        // final locals, and type is reassigned above.
        int finalType = type;
        ExamAPI.setFav("0", questionBean.getId(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (success) {
                            int result = 0;
                            if (finalType == 1) {
                                result = 1;
                            }
                            // Updates the bean that was clicked even if the page changed
                            // meanwhile; getUIByCurrentPage then redraws from whatever page is
                            // current.
                            questionBean.setIsfav(result);
                            getUIByCurrentPage();
                        }
                    }
                });
    }


    /**
     * Only moves the pager; mPosition and the counter follow when the pager reports the page
     * through onPageSelected.
     */
    private void setCurrentNum(int position) {
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Indexes the list directly, so it must already be loaded and position must be within it.
        ExamQuestionBean examQuestionBean = mQuestionBeanList.get(position);
        mPosition = position;
        getUIByCurrentPage();
        if (mTvCurrentNum != null) {
            // Shows the 1-based number, e.g. position 0 reads 1.
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }

    }

    private void getUIByCurrentPage() {
        // With no question at mPosition both buttons keep their previous state.
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        setCollectButtonState(examQuestionBean.getIsfav());
        setWrongQuestionButtonState(examQuestionBean.getIsWrong());
    }

    private void setCollectButtonState(int isfav) {
        // btn_collect is bound only as a click target, not as a field, so it is looked up on each
        // call. isfav 1 selects the collected icon and label; any other value selects the default
        // ones.
        DrawableTextView btnCollect = findViewById(R.id.btn_collect);
        if (isfav == 1) {
            btnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            btnCollect.setText("已收藏");
        } else {
            btnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            btnCollect.setText("收藏");
        }
    }


    /**
     * Adds the current question to the wrong-answer book or removes it. The flag sent is true when
     * isWrong is 0. On success isWrong 1 becomes 0 and any other value becomes 1, e.g. 0 → sent
     * true → 1 → the label changes to the stored text.
     */
    @OnClick(R2.id.btn_add_wrong)
    public void judgeAddWrong() {

        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;
        }

        int isWrong = questionBean.getIsWrong();
        // The answer text sent with the request is built from the question by ExamHelper.
        String su = ExamHelper.createAddWrongAnswer(questionBean);

        ExamAPI.addWrongBook(1, "0", questionBean.getId(), su,  isWrong == 0)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (!success) {
                            return;
                        }
                        int current = questionBean.getIsWrong();
                        int result = 1;
                        if (current == 1) {
                            result = 0;
                        }
                        questionBean.setIsWrong(result);
                        setWrongQuestionButtonState(result);
                    }
                });

    }

    private void setWrongQuestionButtonState(int isWrong) {
        // Visibility depends on the current question's state, while the label comes from the
        // isWrong argument.
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }

        // The button shows only for a question in state 2 whose answer is not right. Inside that
        // case, isWrong 0 and 1 pick the label, and any other value leaves the button as it was.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_brush_question;
    }

    /**
     * Starts the activity with the test id under the "id" extra that init reads.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, BrushQuestionActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
