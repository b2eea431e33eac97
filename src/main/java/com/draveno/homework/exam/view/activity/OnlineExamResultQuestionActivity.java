/*
 * Shows the questions of an online exam result one per page, with the score for each question and
 * actions to collect it, add it to the wrong-question book or send feedback. init reads an id, a
 * type and a start position from the intent, loads the question list from ExamAPI and hands it to
 * the container proxy. Page changes write mPosition, which every action reads to find the current
 * question. The collect and wrong-book actions flip the question's flag and its button only when
 * the server returns true. The type picks the title, the exam state set on each question, whether
 * the bottom tools show and which number adapter the picker uses.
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

public class OnlineExamResultQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner, View.OnClickListener {
    /**
     * Null until getData's response arrives; every reader goes through ListUtil.safeGetData and
     * returns early when it yields null, so taps before loading do nothing.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    private ViewGroup mVpQuestionContainer;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    /**
     * Index of the question on screen; it starts at the intent's "position" extra and is then kept
     * in step by onPageSelected and read by every button handler.
     */
    private int mPosition;
    private DrawableTextView mBtnCollectError;
    private DrawableTextView mBtnCollect;
    private ViewGroup mBtnQuestionNum;
    private TextView mTvCurrentNum;
    private TextView mTvTotalNum;
    private TextView mTvScore;
    private String recordId;
    /**
     * Analysis type from the intent; the code handles 0, 2, 3 and 4, and 4 differs most (different
     * title, state 3, no bottom tools, test number adapter).
     */
    private int mType;
    private String mId;
    private TextView mBtnAddWrong;
    private ViewGroup mVpBottomTools;

    @Override
    public void init() {
        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        mVpQuestionContainer = findViewById(R.id.vp_question_container);
        mBtnCollect = findViewById(R.id.btn_collect);
        mBtnCollectError = findViewById(R.id.btn_collect_error);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error, true));
        // The feedback button gets its own listener, so the shared onClick below does not handle
        // its id.
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reads the question at mPosition and does nothing if the list has not loaded
                // yet. Only questions with real type 6 pass their qid, parsed as an int;
                // every other question sends 0.
                ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                if (bean == null) {
                    return;
                }
                // Integer.parseInt throws if a type-6 question's qid is not a plain integer; the
                // "0" argument matches the "0" passed to ExamAPI elsewhere in this class.
                FeedBackActivity.forward(OnlineExamResultQuestionActivity.this,"0",bean.getId(),bean.getRealType()==6? Integer.parseInt(bean.getQid()) :0);
            }
        });
        mTvScore = findViewById(R.id.tv_score);
        mBtnAddWrong = findViewById(R.id.btn_add_wrong);
        mVpBottomTools = findViewById(R.id.vp_bottom_tools);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type", 0);
        mPosition = intent.getIntExtra("position", 0);
        // The request starts before initQuestionView creates the container proxy, which is why the
        // response handler checks that proxy for null.
        getData(mId, mType);
        setTabTitleByType(mType);
        initQuestionView();
        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
    }

    /**
     * Type 3 gives "all analysis", 2 gives "wrong-question analysis", 4 gives "details"; any other
     * type, such as 0, leaves the title unchanged.
     */
    private void setTabTitleByType(int type) {
        switch (type) {
            case 3:
                setTabTitle("全部解析");
                break;
            case 2:
                setTabTitle("错题解析");
                break;
            case 4:
                setTabTitle("详情");
                break;

        }

    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        // When an answer observable emits true, the proxy that asked for the observer is moved to
        // state 1.
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(OnlineExamResultQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean data) {
                        if (data) {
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
        // The container is added to the view proxy manager inside mVpQuestionContainer under its
        // default tag.
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id, int type) {
        // Bound to the lifecycle, so a response arriving after the screen is gone is not
        // delivered.
        ExamAPI.getOnlineQuestionListError(id, type).compose(bindToLifecycle()).subscribe(new DialogObserver<List<ExamQuestionBean>>(this) {
            @Override
            public void onNextTo(List<ExamQuestionBean> data) {
                mQuestionBeanList = data;
                // INVISIBLE rather than GONE keeps the picker button's space in the layout when
                // the list is empty.
                if (ListUtil.size(mQuestionBeanList) > 0) {
                    ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                }
                for (ExamQuestionBean bean : mQuestionBeanList) {
                    bean.setShowScore(false);
                }
                // Exam state shown for each question depends on the analysis type
                int state = mType == 4 ? 3 : 2;
                // For example, type 2 or 3 gives state 2, type 4 gives 3 and type 0 gives 0.
                if (mType == 0) {
                    state = 0;
                }
                // Bottom tools are only ever made visible here, never hidden, so for type 4 or an
                // empty list they keep their layout default.
                if (mType != 4) {
                    if (ListUtil.haveData(mQuestionBeanList)) {
                        ViewUtil.setVisibility(mVpBottomTools, View.VISIBLE);
                    }
                }
                for (ExamQuestionBean bean : mQuestionBeanList) {
                    bean.setShowScore(true);
                    bean.setExamState(state);
                }
                // setCurrentNum only moves the container, so the number label and the buttons are
                // refreshed explicitly afterwards.
                if (mExamQuestionContainerViewProxy != null) {
                    mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                }
                // Jumps to the position passed in from the intent and sets the number label to
                // match it.
                setCurrentNum(mPosition);
                setCurrentQuestionUI();
                setNumTip(mPosition);
                if (mTvTotalNum != null) {
                    // With 12 questions the total reads "/12", next to the current number from
                    // setNumTip.
                    mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                }
            }

        });
    }


    /**
     * Shows the 1-based number, so position 0 is shown as "1".
     */
    private void setNumTip(int position) {
        if (mTvCurrentNum != null) {
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result_question;
    }

    @Override
    public void onPageSelected(int position) {
        // Storing the position first makes setCurrentQuestionUI and the buttons act on the
        // question now shown.
        this.mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();
    }

    /**
     * Syncs the collect button, the score line and the wrong-book button with the question at
     * mPosition.
     */
    private void setCurrentQuestionUI() {
        ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (bean == null) {
            return;
        }
        setCollectButtonState(bean.getIsfav());
        if (mTvScore != null) {
            SelfAnswerBean answerBean = bean.getUserAnswer();
            // A question with no user answer shows a score of 0 instead of a formatted value.
            if (answerBean == null) {
                mTvScore.setText("此题得分：0");
            } else {
                mTvScore.setText("此题得分：" + StringUtil.getFormatFloat(answerBean.getScore()));
            }
        }
        setWrongQuestionButtonState(bean.getIsWrong());
    }

    /**
     * A correctly answered question hides the button; otherwise isWrong 0 sets "save to wrong
     * book" and 1 sets "saved to wrong book", and other values leave the text as it was.
     */
    private void setWrongQuestionButtonState(int isWrong) {
        ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (bean == null) {
            return;
        }
        if (bean.isRight()) {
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

    /**
     * Only 1 counts as collected (selected icon, "collected"); every other value shows the default
     * icon and "collect".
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
     * Starts this screen with the three extras under the keys init reads back.
     */
    public static void forward(Context context, String id, int type, int position) {
        Intent intent = new Intent(context, OnlineExamResultQuestionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Views are looked up with findViewById in init.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Dispatches by view id for the picker, collect and wrong-book buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_question_num) {
            openQuestionNum();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        } else if (id == R.id.btn_add_wrong) {
            judgeAddWrong();
        }
    }

    /**
     * The bean is captured at tap time, so a response arriving after a page change still updates
     * that same question.
     */
    private void judgeAddWrong() {
        ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (bean == null) {
            return;
        }
        int isWrong = bean.getIsWrong();
        String answer = ExamHelper.createAddWrongAnswer(bean);
        // A real-type-6 question is sent as "id.qid", e.g. id "12" and qid "3" give "12.3"; others
        // send only the id. The last argument is true when isWrong is 0.
        ExamAPI.addWrongBook(1, "0", bean.getRealType()==6 ?bean.getId()+"."+bean.getQid():bean.getId(), answer, isWrong == 0).compose(bindToLifecycle()).subscribe(new
                DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean data) {
                        if (!data) {
                            return;
                        }
                        // Flips the flag: 1 becomes 0 and any other value becomes 1.
                        int newIsWrong = bean.getIsWrong();
                        if (newIsWrong == 1) {
                            newIsWrong = 0;
                        } else {
                            newIsWrong = 1;
                        }
                        bean.setIsWrong(newIsWrong);
                        setWrongQuestionButtonState(newIsWrong);

                    }
                });
    }

    /**
     * Same pattern as judgeAddWrong: compute the request from the current flag and change the bean
     * only on a true response.
     */
    private void judgeCollect() {
        ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (bean == null) {
            return;
        }
        int isFav = bean.getIsfav();
        // Type 2 is sent when the question is already collected and 1 otherwise, e.g. isfav 1
        // gives type 2.
        int type = isFav == 1 ? 2 : 1;
        ExamAPI.setFav("0", bean.getId(), type).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean data) {
                if (data) {
                    // Type 1 means it is now collected (1) and type 2 means it is not (0), e.g.
                    // isfav 1 gives type 2 and then 0.
                    int isFav = type == 1 ? 1 : 0;
                    bean.setIsfav(isFav);
                    setCollectButtonState(isFav);
                }
            }
        });

    }

    /**
     * Opens a bottom dialog of question numbers built over the same list shown in the pager.
     */
    private void openQuestionNum() {
        BaseExamQuestionNumAdapter adapter;
        // Type 4 uses the test adapter; every other type uses the brush adapter with
        // setNoDataIsError(true).
        if (mType == 4) {
            adapter = new TestExamQuestionNumAdapter(mQuestionBeanList);
        } else {
            adapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
            ((BrushTQuestionNumAdapter) adapter).setNoDataIsError(true);
        }

        ExamQuestionNumViewProxy examQuestionNumViewProxy = new ExamQuestionNumViewProxy();
        examQuestionNumViewProxy.setQuestionNumAdapter(adapter);
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setViewProxy(examQuestionNumViewProxy, getViewProxyMannger());
        examQuestionNumViewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                setCurrentNum(position);
            }
        });
        dialogFragment.show(getSupportFragmentManager());
    }


    /**
     * Does nothing if the container proxy has not been created yet.
     */
    private void setCurrentNum(int position) {
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }
}
