/*
 * Runs an exam session. It loads the question list for an exam id, shows the questions through
 * ExamQuestionContainerViewProxy, and posts each answer as the user gives it. The whole exam is
 * submitted when the user confirms or when the TimeModel reports completion. init reads the launch
 * extras, builds the question pager and then calls getData, whose response sets the time limit,
 * starts the timer and reopens the furthest answered question. The question list, the 0-based
 * index mCurrentNum and the per-question tick counter are shared by the callbacks: timer ticks
 * advance the counter and onPageSelected resets it. Header buttons cover favourites, error
 * feedback, a draft pad, text size and an optional PDF download.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.event.FinishEvent;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.download.CacheActivity;
import com.draveno.homework.download.CacheManager;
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

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own timer listener, click handler for the header and footer buttons, and
 * page-change listener for the question pager.
 */
public class ExamingActivity extends BaseActivity implements TimeModel.TimeListner, View.OnClickListener, ExamQuestionContainerViewProxy.OnPageSelectListner {
    private ViewGroup mVpViewPagerContainer;
    private ViewGroup mBtnQuestionNum;
    private TextView mTvTime;
    private DrawableTextView mBtnCollect;
    private DrawableTextView mBtnCollectError;
    private TextView mCurrQuestionTimeView;
    private TextView mTvNumView;
    private TextView mDraftView;
    private TextView mTextSizeView;
    private List<ExamQuestionBean> mQuestionBeanList;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    private TimeModel mTimeModel;
    private String mId;
    /**
     * Counts ticks spent on the current question. Each time() call adds one, onPageSelected sets
     * it back to 0, and the answer filter copies it into the bean before posting.
     */
    private int mCurrQuestionTime = 0;
    /**
     * The 0-based index of the question on screen, set only by onPageSelected; the posted answer
     * uses mCurrentNum + 1.
     */
    private int mCurrentNum;
    private int mTvTotalCount;
    /**
     * The index the pager opens at after loading. It starts as the start_index extra minus one and
     * getData raises it to the highest index of an already answered question.
     */
    private int mStartIndex = 0;
    private LinearLayout mBtnCommit;
    private ViewGroup mContainer;
    private LinearLayout mRightLayout;
    private String mExamTitle;
    private ImageView mDownload2View;
    private TextView mDownloadView;
    private boolean mIsDownload;
    private String mCacheUrl;
    /**
     * Whether mCacheFile exists in CacheManager. It decides whether the download button opens the
     * cache list or starts a download.
     */
    private boolean isCache = false;
    /**
     * Elapsed-tick count shown in the header while mMaxLimitTime is negative.
     */
    private long mCurrTime = 0;
    /**
     * The time limit handed to the timer: the "time" extra, or the server's exp value when that
     * extra is 0. A value of exactly -1 also changes the wording of the submit dialog.
     */
    private long mMaxLimitTime;
    //缓存的文件名
    private String mCacheFile;

    @Override
    public void init() {
        setTabTitle(R.string.exam5);
        mTvTime = findViewById(R.id.title_time);
        mCurrQuestionTimeView = findViewById(R.id.along_tv_time);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvNumView = findViewById(R.id.btn_commit_text);
        mVpViewPagerContainer = findViewById(R.id.vp_viewPager_container);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        mContainer = findViewById(R.id.container);
        mRightLayout = findViewById(R.id.layout_title_time_right);
        mBtnCollect = (DrawableTextView) findViewById(R.id.btn_collect);
        mDraftView = findViewById(R.id.text_title_time_right_draft);
        mTextSizeView = findViewById(R.id.text_title_time_right_text_size);
        mDownload2View = findViewById(R.id.text_title_time_right_download);
        mDownloadView = findViewById(R.id.text_download_text_size);
        mDraftView.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
        mTextSizeView.setOnClickListener(this);
        mBtnQuestionNum.setOnClickListener(this);
        mDownloadView.setOnClickListener(this);
        mDownload2View.setVisibility(View.GONE);
        Intent intent = getIntent();

        mId = intent.getStringExtra("id");
        mExamTitle = intent.getStringExtra("title");
        // start_index arrives 1-based, so 3 becomes index 2 and the default of 0 becomes -1.
        mStartIndex = intent.getIntExtra("start_index", 0) - 1;
        int type = intent.getIntExtra("type", 0);
        mMaxLimitTime = intent.getLongExtra("time", 0);
        mIsDownload = intent.getBooleanExtra("is_download", false);
        mCacheUrl = intent.getStringExtra("url");
        // The same title-based name is passed to both the existence check and the download, so the
        // cache state follows the exam title.
        mCacheFile = mExamTitle + ".pdf";
        mBtnCollectError = (DrawableTextView) findViewById(R.id.btn_collect_error);
        mBtnCollectError.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_error, true));
        mBtnCollectError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until getData has loaded the list.
                ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
                if (questionBean == null) {
                    return;
                }
                String qid = questionBean.getUse_qid();
                // use_qid is split on a literal dot. "12.3" opens feedback for question id "12"
                // with index 3, and "12" alone gives index 0; mId goes along as the test id.
                String[] split = qid.split("\\.");
                if (split.length > 1) {
                    FeedBackActivity.forward(ExamingActivity.this, mId, split[0], Integer.parseInt(split[1]));
                } else {
                    FeedBackActivity.forward(ExamingActivity.this, mId, split[0], 0);
                }
            }
        });

        // setCacheStatus must run before setDownloadIcon, which reads isCache to set the button's
        // selected state.
        setCacheStatus();
        setDownloadIcon();
        // The pager proxy is created before getData is called so the response has a proxy to hand
        // the list to.
        initQuestionView();
        getData(mId, type);

        startMask();
    }

    private void startMask() {
        if (MaskHelper.checkIsFirstMask()) {
            MaskHelper.startMask(this, mContainer);
        }
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        // filter() runs when an answer is given. It stamps the current question's elapsed ticks
        // into the bean and posts the answer under its 1-based number; with no loaded question it
        // yields false without a request.
        mExamQuestionContainerViewProxy.setOnAnswerListner(
                new ExamQuestionViewProxy.OnAnswerListner() {

                    @Override
                    public Observable<Boolean> filter() {
                        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList,
                                mCurrentNum);
                        if (questionBean == null) {
                            return Observable.just(false);
                        }
                        //设置用时
                        questionBean.setUseTime(mCurrQuestionTime);
                        return ExamAPI.setAnswer(mId, ExamHelper.createAnswer(mCurrentNum + 1, questionBean)).compose(bindToLifecycle());
                    }

                    @Override
                    public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                        // A true result switches the answered page to state 1 through changeState;
                        // false leaves the page as it was.
                        return new DialogObserver<Boolean>(ExamingActivity.this) {
                            @Override
                            public void onNextTo(Boolean data) {
                                if (data) {
                                    viewProxy.changeState(1);
                                }
                            }
                        };
                    }
                });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpViewPagerContainer, mExamQuestionContainerViewProxy,
                mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id, int type) {
        ExamAPI.getTopicQuestionList(id, type)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // exp is the server's time limit, and it replaces mMaxLimitTime only when
                        // the launch extra was 0.
                        int exp = jsonObject.getIntValue("exp");
                        if (mMaxLimitTime == 0) {
                            mMaxLimitTime = exp;
                        }
                        //是否显示分数
                        int showScoreFlag = jsonObject.getIntValue("showscore");
                        // An exp of -1 or less makes the exam untimed even if a limit came in the
                        // intent, and the timer gets Integer.MAX_VALUE as its total. Example: with
                        // a time extra of 0 and exp -1, mMaxLimitTime stays -1, so time() shows
                        // the counted-up mCurrTime instead of the tick string.
                        if (exp <= -1) {
                            mTvTime.setText("时长无限制");
                            //不限时间
                            startLiveTime(Integer.MAX_VALUE);
                        } else {
                            startLiveTime(mMaxLimitTime);
                        }
                        mQuestionBeanList = ExamHelper.parseExamList(jsonObject.getJSONArray("list"));
                        mDraftView.setVisibility(View.VISIBLE);
                        mTextSizeView.setVisibility(View.VISIBLE);
                        ViewUtil.setVisibility(mDownloadView, mIsDownload ? View.VISIBLE : View.INVISIBLE);
                        // This runs before the pager has data, so the favourite button reflects
                        // the question at the current mCurrentNum, index 0 on a first load.
                        setCurrentQuestionUI();

                        int size = mQuestionBeanList.size();
                        for (int i = 0; i < size; i++) {
                            ExamQuestionBean questionBean = mQuestionBeanList.get(i);
                            questionBean.setShowScore(showScoreFlag == 1);
                            // A question with isans 1 and a stored user answer is restored as
                            // answered with its earlier response, and mStartIndex climbs to its
                            // index. Example: answered indices 0, 2 and 5 with start_index 1 give
                            // mStartIndex 5.
                            int isans = questionBean.getIsans();
                            if (isans == 1 && questionBean.getUserAnswer() != null) {
                                questionBean.setExamState(1);
                                questionBean.setSelfAnswer(questionBean.getUserAnswer().getRs());
                                questionBean.isRight();
                                if (mStartIndex < i) {
                                    mStartIndex = i;
                                }
                            }
                        }
                        // The total is taken after parsing and feeds the "n/total" label in
                        // onPageSelected.
                        mTvTotalCount = ListUtil.size(mQuestionBeanList);
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                        }
                        // The list has already been given to the proxy, so this opens the restored
                        // position among the loaded pages.
                        setCurrentNum(mStartIndex);
                    }
                });
    }

    private void setCurrentQuestionUI() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList,
                mCurrentNum);
        if (questionBean == null) {
            return;
        }
        // Only the favourite button depends on the current question here.
        setCollectButtonState(questionBean.getIsfav());
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen after confirmation; it does not submit the exam.
        DialogUitl.showSimpleDialog(this, "题目尚未完成，确定要退出答题吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views in this activity are looked up with findViewById in init, so binding is turned
        // off.
        return false;
    }

    private void startLiveTime(long maxTime) {
        //开始计时
        if (mTimeModel == null) {
            Log.i("dmc", "startLiveTime: " + maxTime);
            mTimeModel = new TimeModel();
            mTimeModel.setTotalUseTime(maxTime);
            mTimeModel.setState(1);
            mTimeModel.setParserMode(5);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();
    }

    @Override
    public void time(String time) {
        // Runs on every timer tick, advancing the per-question counter and refreshing both time
        // labels.
        mCurrQuestionTime++;
        // mCurrTime only advances when the limit is negative; for timed exams the header shows the
        // tick's time string.
        if (mMaxLimitTime < 0) {
            mCurrTime++;
            mTimeModel.getParser().getTimeString(mCurrTime);
        }
        if (mTvTime != null) {
            // Untimed exams (negative limit) show mCurrTime formatted by the model's parser; timed
            // ones show the string passed to this tick.
            mTvTime.setText(mMaxLimitTime < 0 ? mTimeModel.getParser().parse(this.mCurrTime) : time);
        }
        if (mCurrQuestionTimeView != null) {
            // Above 999 the per-question label stays at "999s+", so a count of 1000 displays as
            // "999s+".
            if (mCurrQuestionTime > 999) {
                mCurrQuestionTimeView.setText("999s+");
            } else {
                mCurrQuestionTimeView.setText(mCurrQuestionTime + "s");
            }
        }
    }

    @Override
    public void remainTime(long time) {

    }

    @Override
    public void compelete() {
        // When the timer completes, the exam is submitted directly without the confirmation
        // dialog.
        commit(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The mapping here is that btn_question_num leads to the submit confirmation and
        // btn_commit opens the question list.
        if (id == R.id.btn_question_num) {
            commit(false);
        } else if (id == R.id.btn_commit) {
            //打开题目
            openQuestionWindow();
        } else if (id == R.id.text_title_time_right_draft) {
            openDraftWindow();
        } else if (id == R.id.text_title_time_right_text_size) {
            openSizeWindow();
        } else if (id == R.id.text_download_text_size) {
            startDownload();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        }
    }

    private void judgeCollect() {
        final ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
        if (questionBean == null) {
            return;
        }
        int isfav = questionBean.getIsfav();
        // Type 2 removes the favourite when the question already is one (isfav 1), and type 1 adds
        // it. After a true reply isfav becomes 1 for type 1 and 0 for type 2, and the bean and the
        // button are updated together.
        final int type = isfav == 1 ? 2 : 1;
        ExamAPI.setFav(mId, questionBean.getUse_qid(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean data) {
                        if (data) {
                            int bollect = type == 1 ? 1 : 0;
                            questionBean.setIsfav(bollect);
                            setCollectButtonState(bollect);
                        }
                    }
                });

    }

    private void setCollectButtonState(int bollect) {
        // Any value other than 1 shows the default icon and the plain label.
        if (bollect == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }

    private void startDownload() {
        //去缓存列表
        if (isCache) {
            CacheActivity.forward(this);
        } else {
            //去下载
            if (TextUtils.isEmpty(mCacheUrl)) {
                return;
            }
            CacheManager.getInstance().downloadFile(this, mCacheFile, mCacheUrl, new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean data) {
                    if (data) {
                        // Success marks the file as cached, so the next tap opens the cache list
                        // instead of downloading again.
                        isCache = true;
                        setDownloadIcon();
                    } else {
                        ToastUtil.show("下载失败");
                    }
                }
            });
        }
    }

    /**
     * 设置缓存状态
     */
    private void setCacheStatus() {
        isCache = CacheManager.getInstance().exists(mCacheFile);
    }

    /**
     * 设置下载图标和文字
     */
    private void setDownloadIcon() {
        //可以下载
        if (mIsDownload) {
            //有下载地址
            if (!TextUtils.isEmpty(mCacheUrl)) {
                // The selected state mirrors isCache only when downloads are allowed and a URL is
                // present; otherwise the state is left untouched.
                if (isCache) {
                    //缓存
                    mDownloadView.setSelected(true);
                } else {
                    mDownloadView.setSelected(false);
                }
            }
        }
        // INVISIBLE keeps the button's space in the header when downloads are not allowed.
        ViewUtil.setVisibility(mDownloadView, mIsDownload ? View.VISIBLE : View.INVISIBLE);
    }

    private void openQuestionWindow() {
        ExamQuestionNumViewProxy viewProxy = new ExamQuestionNumViewProxy();
        // mQuestionBeanList stays null until getData has loaded it, and that is the value the
        // adapter receives if the sheet is opened earlier.
        viewProxy.setQuestionNumAdapter(new TestExamQuestionNumAdapter(mQuestionBeanList));
        ContainerBottmoDialogFragment fragment = new ContainerBottmoDialogFragment();
        fragment.setViewProxy(viewProxy, getViewProxyMannger());
        viewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                // Picking a number only moves the pager through setCurrentNum.
                setCurrentNum(position);
            }
        });
        viewProxy.setOnCommitClickListener(new ExamQuestionNumViewProxy.OnCommitClickListener() {
            @Override
            public void onCommit() {
                // Submitting from the sheet goes through the same confirmation as the header
                // submit button.
                commit(false);
            }
        });
        viewProxy.setDialogTitle("");
        fragment.show(getSupportFragmentManager());
    }

    private void openDraftWindow() {
        DraftViewProxy draftViewProxy = new DraftViewProxy();
        ContainerBottmoDialogFragment fragment = new ContainerBottmoDialogFragment();
        // The draft sheet is the only sheet here opened with a transparent background.
        fragment.setTransparent(true);
        fragment.setViewProxy(draftViewProxy, getViewProxyMannger());
        fragment.show(getSupportFragmentManager());
    }

    private void openSizeWindow() {
        TextSizeViewProxy viewProxy = new TextSizeViewProxy();
        ContainerBottmoDialogFragment fragment = new ContainerBottmoDialogFragment();
        viewProxy.setListener(new TextSizeViewProxy.OnTextSizeChangedListener() {
            @Override
            public void onTextSizeChanged(int size) {
                // Text size changes go straight to the pager proxy, which init has already created
                // through initQuestionView.
                mExamQuestionContainerViewProxy.setTextSize(size);
            }
        });
        fragment.setViewProxy(viewProxy, getViewProxyMannger());
        fragment.show(getSupportFragmentManager());
    }

    private void setCurrentNum(int position) {
        // This only forwards the position to the proxy; mCurrentNum itself changes in
        // onPageSelected.
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    private void commit(boolean forceCommit) {
        // A forced (timeout) submit posts right away, without the confirm dialog.
        if (forceCommit) {
            handPager();
            return;
        }
        // The prompt depends on mMaxLimitTime being exactly -1. Any other value, including other
        // negative numbers, gets the early-submission wording.
        DialogUitl.showSimpleDialog(this, mMaxLimitTime != -1 ? "考试还未结束，确定要提前交卷吗？" : "交卷后不能再作答，确定要交卷吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                handPager();
            }
        });
    }

    private void handPager() {
        // Only a true reply ends the session: it posts a FinishEvent tagged "ExamStartActivity",
        // closes this screen and opens the result page with the same id and download flag. A false
        // reply leaves the user in the exam.
        ExamAPI.endTests(mId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean data) {
                        if (data) {
                            //发送finish事件
                            EventBus.getDefault().post(new FinishEvent("ExamStartActivity"));
                            ExamingActivity.this.finish();
                            //跳到结果页
                            ExamResultActivity.forward(ExamingActivity.this, mId, mIsDownload);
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
        // Switching pages restarts the per-question counter and refreshes the favourite button and
        // the 1-based counter label. Example: position 4 of 20 shows "5/20".
        mCurrQuestionTime = 0;
        mCurrentNum = position;
        setCurrentQuestionUI();
        if (mTvNumView != null) {
            mTvNumView.setText(position + 1 + "/" + mTvTotalCount);
        }
    }


    /**
     * startIndex is stored as given and reduced by one in init, so callers pass a 1-based question
     * number, or 0 for none.
     */
    public static void forward(Context context, String id, int type, String title, long maxTime, int startIndex, boolean isDownload, String url) {
        Intent intent = new Intent(context, ExamingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("time", maxTime);
        intent.putExtra("title", title);
        intent.putExtra("start_index", startIndex);
        intent.putExtra("is_download", isDownload);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the TimeModel that startLiveTime registered this activity on, and nulls the
        // field.
        if (mTimeModel != null) {
            mTimeModel.clear();
            mTimeModel = null;
        }
    }
}
