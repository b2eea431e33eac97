/*
 * Shows an exam's start screen: it fetches the exam detail each time the screen starts, fills a
 * two-level category list, the description hint and the title, and runs an elapsed-time display.
 * The response also sets the download state (allowed flag, URL, local cache file), which drives
 * the download icon and is passed to the list adapter. A TimeModel calls time() on each tick and
 * compelete() when it finishes, which submits the paper through handPager(); on success the screen
 * closes and opens the result screen. An EventBus FinishEvent naming this activity also closes it,
 * and onDestroy releases the timer and the EventBus registration.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.event.FinishEvent;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.download.CacheActivity;
import com.draveno.homework.download.CacheManager;
import com.draveno.homework.exam.adapter.ExamStartAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ClassIficationBean;
import com.draveno.homework.exam.bean.ClassIficationOneBean;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamGroupBean;
import com.draveno.inside.bean.ProjectBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试开始界面
 */

public class ExamStartActivity extends BaseActivity implements TimeModel.TimeListner {

    @BindView(R2.id.titleView)
    TextView mTitleView;
    @BindView(R2.id.title_time)
    TextView mTitleTimeView;
    @BindView(R2.id.layout_exam_start_tint_one)
    TextView mHintView;
    @BindView(R2.id.layout_exam_start_tint_two)
    TextView mMoreHintView;
    @BindView(R2.id.layout_exam_start_tint_image)
    ImageView mMoreHintImage;
    @BindView(R2.id.text_title_time_right_download)
    ImageView mDownLoadView;
    @BindView(R2.id.layout_exam_start_tint_list)
    RecyclerView mListView;
    @BindView(R2.id.layout_exam_start_title)
    TextView mExamNameView;

    /**
     * 0 means the limit has not been set yet; after the first response it holds -1, which this
     * class treats as "no limit" (see commit's dialog text).
     */
    private long mMaxLimitTime = 0;
    /**
     * Elapsed ticks, raised by one in each time() callback and formatted for the title.
     */
    private long mCurrTime = 0;
    private String mId;
    private int mType;
    /**
     * Created in the constructor so the adapter in init() holds this same instance; setUIData
     * refills it in place.
     */
    private List<MultiItemEntity> list;
    private ExamBean mData;
    private TimeModel mTimeModel;
    private ExamStartAdapter mExamStartAdapter;
    private boolean mIsDownload = false;
    private String mCacheUrl;
    private String mCacheFile;
    /**
     * True when CacheManager reports that mCacheFile exists; it decides whether the download icon
     * downloads or opens the cache screen.
     */
    private boolean isCache = false;
    private Disposable disposable;

    public ExamStartActivity() {
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_start;
    }

    @Override
    public void init() {
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTabTitle(WordUtil.getString(R.string.exam5));
        mId = getIntent().getStringExtra("id");
        // Defaults to 0 when the launcher did not pass "type"; the value is only handed on to the
        // adapter.
        mType = getIntent().getIntExtra("type", 0);

        mExamStartAdapter = new ExamStartAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mExamStartAdapter);
    }

    /**
     * Reads the download flag ("1" means allowed) and, if there is a URL, derives the cache file
     * name from the title, e.g. title "Unit 3" gives "Unit 3.pdf", then checks the cache. With an
     * empty URL, mCacheUrl and isCache keep their earlier values.
     */
    private void setCacheStatus() {
        if (mData != null) {
            mIsDownload = mData.getIs_download().equals("1");
            if (!TextUtils.isEmpty(mData.getDow_url())) {
                this.mCacheUrl = mData.getDow_url();
                mCacheFile = mData.getTitle() + ".pdf";
                isCache = CacheManager.getInstance().exists(mCacheFile);//是否有缓存
            }
        }
    }

    /**
     * The icon is shown only when downloading is allowed and a URL exists; its selected state
     * mirrors whether the file is already cached.
     */
    private void setDownloadIcon() {
        if (mIsDownload && !TextUtils.isEmpty(mCacheUrl)) {
            if (isCache) {
                mDownLoadView.setSelected(true);
            } else {
                mDownLoadView.setSelected(false);
            }
            mDownLoadView.setVisibility(View.VISIBLE);
        } else {
            mDownLoadView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen refetches and redraws the exam detail.
        getData(mId);
    }

    /**
     * Puts the extras "id" and "type" that init() reads back.
     */
    public static void forward(Context context, String id, int mType) {
        Intent intent = new Intent(context, ExamStartActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", mType);
        context.startActivity(intent);
    }

    @OnClick(R2.id.layout_exam_start_tint_image)
    public void hintMoreClick(View v) {
        // Toggles the expanded description; the arrow is rotated 180 degrees while it is expanded
        // and reset to 0 when collapsed.
        if (mMoreHintView.getVisibility() == View.VISIBLE) {
            mMoreHintView.setVisibility(View.GONE);
            mMoreHintImage.setRotation(0);
        } else {
            mMoreHintView.setVisibility(View.VISIBLE);
            mMoreHintImage.setRotation(180);
        }
    }

    @OnClick(R2.id.text_title_time_right_download)
    public void downloadClick(View v) {
        // A cached file opens the cache screen instead of downloading again; with no cache and an
        // empty URL the click does nothing.
        if (isCache) {
            CacheActivity.forward(this);
        } else if (!TextUtils.isEmpty(mCacheUrl)) {
            CacheManager.getInstance().downloadFile(ExamStartActivity.this, mCacheFile, mCacheUrl, new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    // Only a successful download flips isCache, so the next click opens the cache
                    // screen and the icon turns selected.
                    if (result) {
                        isCache = true;
                        setDownloadIcon();
                    } else {
                        ToastUtil.show("下载失败");
                    }
                }
            });
        }
    }

    private void getData(String id) {
        ExamAPI.getExamDetail(id)
                .compose((this.<ExamBean>bindToLifecycle()))
                .subscribe(new DefaultObserver<ExamBean>() {
                    @Override
                    public void onNext(ExamBean data) {
                        mData = data;
                        // Only the first response sets the timer up; later refetches leave
                        // mMaxLimitTime at -1 and skip this block, so the timer is not restarted.
                        if (mMaxLimitTime == 0) {
                            mMaxLimitTime = -1;
                            if (mMaxLimitTime <= 0) {
                                mTitleTimeView.setText("时长无限制");
                                // With no limit the timer is started with Integer.MAX_VALUE as its
                                // total period.
                                startLiveTime(Integer.MAX_VALUE);
                            } else {
                                startLiveTime(mMaxLimitTime);
                            }
                        }

                        // Must run before setConfig: setUIData calls setCacheStatus, which fills
                        // the mIsDownload and mCacheUrl values passed on here.
                        setUIData(data);
                        mExamStartAdapter.setConfig(mData.getId(), mType, mData.getTitle(), mMaxLimitTime, mIsDownload, mCacheUrl);
                    }
                });
    }

    private void startLiveTime(long period) {
        // The TimeModel is built once and configured; any later call only calls start() again on
        // the same instance.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            mTimeModel.setBeforeString("");
            mTimeModel.setTotalUseTime(period);
            mTimeModel.setState(1);
            mTimeModel.setParserMode(5);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();
    }


    private void setUIData(ExamBean data) {
        // Clearing first keeps repeated onStart refetches from appending duplicate top-level
        // categories.
        list.clear();
        List<ClassIficationOneBean> mClassIficationBeans = data.getClassification().getType();
        if ((mClassIficationBeans != null) && (mClassIficationBeans.size() > 0)) {
            for (ClassIficationOneBean mBean : mClassIficationBeans) {
                List<ClassIficationBean> mChildBeans = mBean.getChildren();
                if ((mChildBeans != null) && (mChildBeans.size() > 0)) {
                    for (ClassIficationBean mChildBean : mChildBeans) {
                        if (mChildBean != null) {
                            // Non-null children become expandable sub-items of their parent; a
                            // parent with no children is still added as a row.
                            mBean.addSubItem(mChildBean);
                        }
                    }
                }
                list.add(mBean);
            }
        }
        mExamStartAdapter.notifyDataSetChanged();
        setCacheStatus();
        setDownloadIcon();

        // Both hint views get the same HTML-rendered text; hintMoreClick only switches which one
        // is visible.
        mHintView.setText(Html.fromHtml(data.getDes()));
        mMoreHintView.setText(Html.fromHtml(data.getDes()));
        mExamNameView.setText(data.getTitle());


        List<ProjectBean> mCourseData = data.getCom();
        List<ProjectBean> mCourseRecommendData = data.getRecom();
        // Holds zero, one or two groups: required courses first, then recommended, each added only
        // when ListUtil reports data.
        List<ExamGroupBean> examGroupBeans = new ArrayList<>(2);
        if (ListUtil.haveData(mCourseData)) {
            ExamGroupBean mExamGroupBean = new ExamGroupBean();
            mExamGroupBean.setTitle("必修课程");
            mExamGroupBean.setData(mCourseData);
            examGroupBeans.add(mExamGroupBean);
        }
        if (ListUtil.haveData(mCourseRecommendData)) {
            ExamGroupBean mExamGroupBean = new ExamGroupBean();
            mExamGroupBean.setTitle("推荐课程");
            mExamGroupBean.setData(mCourseRecommendData);
            examGroupBeans.add(mExamGroupBean);
        }
    }

    @Override
    public void time(String time) {
        // Counts up by one per tick, e.g. after 90 ticks the parser is given 90. The limit is
        // lowered only while positive, so -1 stays unchanged.
        this.mCurrTime++;
        if (mMaxLimitTime > 0) {
            this.mMaxLimitTime--;
        }
        // Guards ticks arriving when the view field is not bound.
        if (mTitleTimeView != null) {
            mTitleTimeView.setText(mTimeModel.getParser().parse(mCurrTime));
        }
    }

    @Override
    public void remainTime(long remain) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void compelete() {
        // Timer completion submits directly, with no confirmation dialog.
        commit(true);
    }

    /**
     * 提交试卷
     *
     * @param isComplete 是否是考试完成，考试 完成不判断
     */
    private void commit(boolean isComplete) {
        if (isComplete) {
            handPager();
            return;
        }
        // The dialog text depends on the limit: anything but -1 asks about handing in early, -1
        // asks a plain confirmation.
        DialogUitl.showSimpleDialog(this, mMaxLimitTime != -1 ? "考试还未结束，确定要提前交卷吗？" : "确定要交卷吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                handPager();
            }
        });
    }

    private void handPager() {
        ExamAPI.endTests(mId)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        // Only a true result closes this screen and opens the result screen with
                        // the same id and download flag; false leaves the exam open.
                        if (bean) {
                            finish();
                            ExamResultActivity.forward(ExamStartActivity.this, mId, mIsDownload);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FinishEvent bean) {
        // Other screens close this one by posting a FinishEvent whose activity name is
        // "ExamStartActivity"; delivery is on the main thread.
        if (StringUtil.equals("ExamStartActivity", bean.getActivityName())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only once a detail response has arrived, hence the null check.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
