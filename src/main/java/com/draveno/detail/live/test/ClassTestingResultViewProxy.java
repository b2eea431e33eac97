/*
 * A dialog panel that shows the user's score, the total score and the rank after a class test,
 * above two tabs: the answer list and the score ranking. initView builds both tab views and binds
 * them to a ViewPager and a MagicIndicator. initData then reads the live info and the practice
 * manager from the activity's LiveTeachingModel, and registers this panel as a practice listener.
 * Socket events drive the panel: a new or closed practice dismisses it, and the end of a practice
 * requests the rank after one second. The listener is removed in onDestroy.
 */
package com.draveno.detail.live.test;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.PracticeListner;
import com.draveno.detail.live.business.socket.teaching.mannger.PracticeMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.test.adapter.TestResultIndicatorAdapter;
import com.draveno.detail.live.test.api.TestAPI;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.ScoreRankBean;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 课堂测试-结果
 */
public class ClassTestingResultViewProxy extends DialogViewProxy implements PracticeListner, View.OnClickListener {
    private TextView mTvScore;
    private TextView mTvTotalScore;
    private TextView mTvRank;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private ImageView mImgScore;
    private TeachingSocketMessageLisnerImpl mMessageLisner;
    /**
     * Both tab proxies are created in initLiveViewList before initData runs, and checkPractice
     * relies on that when it enables them.
     */
    private ClassTestingAnswerViewProxy mClassTestingAnswerViewProxy;
    private ClassTestingRankViewProxy mClassTestingRankViewProxy;
    private LiveBean mLiveBean;
    /**
     * Stays null when the model has no socket proxy. Every use therefore checks it first.
     */
    private PracticeMannger mPracticeMannger;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mImgScore = (ImageView) findViewById(R.id.img_score);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        mTvRank = (TextView) findViewById(R.id.tv_rank);
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        List<BaseViewProxy> viewProxies = initLiveViewList();
        ViewProxyPageAdapter viewProxyPageAdapter = new ViewProxyPageAdapter(getViewProxyChildMannger(), viewProxies);
        // An offscreen limit equal to the page count (2) keeps both tab pages built while the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(viewProxies.size());

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The title order must match the page order from initLiveViewList: answers first, then
        // ranking.
        List<String> titles = ListUtil.asList(getString(R.string.test_answer), getString(R.string.score_rank));
        TestResultIndicatorAdapter indicatorAdapter = new TestResultIndicatorAdapter(titles, getActivity(), mViewPager);
        indicatorAdapter.setEableScale(false);
        commonNavigator.setAdapter(indicatorAdapter);
        commonNavigator.setAdjustMode(true);
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Attaches the pages and opens on page 0, the answer list.
        viewProxyPageAdapter.attachViewPager(mViewPager, 0);
        // Must run after initLiveViewList, because checkPractice calls setEable on both tab
        // proxies.
        initData();
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    private void initData() {

        LiveTeachingModel teachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        mLiveBean = teachingModel.getLiveBean();
        if (mLiveBean == null) {
            dismiss();
        }
        TeachingSocketProxy teachingSocketProxy = teachingModel.getSocketProxy();

        if (teachingSocketProxy != null) {
            mPracticeMannger = teachingSocketProxy.getPracticeMannger();
            checkPractice();
        }


        // The parent panel puts the listener under "listner" before adding this view.
        mMessageLisner = (TeachingSocketMessageLisnerImpl) getArgMap().get("listner");
        if (mMessageLisner != null) {
            // Subscribes to startPractice, endPractice and closePractice.
            mMessageLisner.addPracticeListner(this);
        }

    }

    private void checkPractice() {

        if (mPracticeMannger == null) {
            return;
        }

        mTvTotalScore.setText(getString(R.string.score_tip3, mPracticeMannger.getTotalScore()));

        // Answer type 2 fetches the rank after 100 ms, shows the stored self score and enables
        // both tabs at once. Any other type shows a score of 0 and leaves the tabs disabled until
        // a rank response enables them.
        if (mPracticeMannger.getAnswerType() == 2) {
            requestCurrentRank(100);
            String selfScore = mPracticeMannger.getSelfScore();
            setSelfScore(selfScore);
            mClassTestingAnswerViewProxy.setEable(true);
            mClassTestingRankViewProxy.setEable(true);
        } else {
            setSelfScore(String.valueOf(0));
        }
    }


    private List<BaseViewProxy> initLiveViewList() {
        List<BaseViewProxy> viewProxies = new ArrayList<>(2);

        mClassTestingAnswerViewProxy = new ClassTestingAnswerViewProxy() {
            @Override
            public Observable<List<QuestionBean>> getData(int currentPage) {
                // Answers come from the in-memory practice manager, not the network. Every page
                // request returns the same whole list, or an empty list when there is no manager.
                List<QuestionBean> data = mPracticeMannger == null ? new ArrayList<QuestionBean>() : mPracticeMannger.getList();
                return Observable.just(data);
            }
        };
        mClassTestingRankViewProxy = new ClassTestingRankViewProxy() {
            @Override
            public Observable<List<ScoreRankBean>> getData(int currentPage) {
                // Rank pages are requested with the live's uid, id and lesson id. Each of them is
                // null when no live info was loaded.
                return TestAPI.getRankList(currentPage, mLiveBean == null ? null : mLiveBean.getLiveUid(),
                        mLiveBean == null ? null : mLiveBean.getId(),
                        mLiveBean == null ? null : mLiveBean.getLessionId());
            }
        };
        viewProxies.add(mClassTestingAnswerViewProxy);
        viewProxies.add(mClassTestingRankViewProxy);
        return viewProxies;
    }

    /**
     * 课堂测验面板
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_class_testing_result;
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void startPractice(int time, List<QuestionBean> list) {
        // A new practice makes this result stale, so the panel closes.
        dismiss();
    }

    @Override
    public void endPractice() {
        // Uses a 1000 ms delay here, against 100 ms in checkPractice.
        requestCurrentRank(1000);
    }

    /**
     * 延迟后请求当前排名
     */
    private void requestCurrentRank(int delayed) {
        // The timer delays the call, and flatMap issues the request when the timer fires. The
        // binding ends the chain when this view is destroyed, and results arrive on the main
        // thread, where the TextViews are updated.
        Observable.timer(delayed, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<Data<JSONObject>>>() {
                    @Override
                    public ObservableSource<Data<JSONObject>> apply(Long aLong) throws Exception {
                        return TestAPI.getCurrentRank(mLiveBean.getLiveUid(), mLiveBean.getId(), mLiveBean.getLessionId());
                    }
                })
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> jsonObjectData) {
                        // A null info object leaves the rank text and the tabs unchanged.
                        JSONObject object = jsonObjectData.getInfo_0();
                        if (object != null) {
                            String out = object.getString("out");
                            String rank = object.getString("rank");
                            setRankMessage(out, rank);
                        }
                    }
                });

    }

    /**
     * @param out  超过了%多少用户
     * @param rank 第几名
     */
    private void setRankMessage(String out, String rank) {
        if (mTvRank != null) {
            // For example, rank "3" and out "80" fill test_rank_tip with "3" and "80%".
            mTvRank.setText(getString(R.string.test_rank_tip, rank, out + "%"));
        }
        // Refreshes the self score from the practice manager. Enabling both tabs then reloads
        // their lists.
        if (mPracticeMannger != null) {
            String selfScore = mPracticeMannger.getSelfScore();
            setSelfScore(selfScore);
        }

        if (mClassTestingRankViewProxy != null) {
            mClassTestingRankViewProxy.setEable(true);
        }
        if (mClassTestingAnswerViewProxy != null) {
            mClassTestingAnswerViewProxy.setEable(true);
        }
    }

    private void setSelfScore(String selfScore) {
        // A null score shows only the unit. For example, "85" becomes "85分", and the size 15 and
        // white colour are set on the builder after the unit is appended.
        selfScore = selfScore == null ? "" : selfScore;
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(selfScore)
                .append("分")
                .setTextSize(15)
                .setForegroundColor(ResourceUtil.getColor(R.color.white))
                .create();
        if (mTvScore != null) {
            mTvScore.setText(builder);
        }
    }

    @Override
    public void closePractice() {
        // Closing the practice also closes the result panel.
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so any click dismisses the
        // panel.
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the message listener, so practice events no longer reach this destroyed
        // panel.
        super.onDestroy();
        if (mMessageLisner != null) {
            mMessageLisner.removePracticeListner(this);
        }
    }
}
