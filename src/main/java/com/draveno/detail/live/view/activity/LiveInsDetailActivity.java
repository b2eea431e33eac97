/*
 * Live-course detail screen built on the generic detail activity. It supplies two tabs,
 * introduction and evaluation, plus a top panel that shows the thumbnail and live state, and it
 * reloads when a "fresh" event is posted. Course data arrives through refreshData(LiveBean), which
 * the introduction proxy calls back as its RefreshListner. That method stores the bean as
 * mProjectBean, runs the base seckill, share and watch-permission checks, and updates the top
 * panel, the bottom bar's PDF flag and the evaluation list. On resume it reads
 * PayBackByAliActivity's static picture-in-picture flag and ids to decide whether to open
 * WebActivity.
 */
package com.draveno.detail.live.view.activity;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.evaluate.view.proxy.EvaluateListViewProxy;
import com.draveno.detail.live.view.proxy.LiveInsTopViewProxy;
import com.draveno.detail.live.view.proxy.LiveIntroduceViewProxy;
import com.draveno.detail.view.activity.BaseInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.detail.web.view.WebActivity;
import com.draveno.inside.bean.LiveBean;

import java.util.List;

public class LiveInsDetailActivity extends BaseInsDetailActivity<LiveBean> implements BaseInsViewProxy.RefreshListner<LiveBean> {

    private LiveInsTopViewProxy mLiveInsTopViewProxy;
    private LiveIntroduceViewProxy mLiveIntroduceViewProxy;
    private EvaluateListViewProxy mEvaluateListViewProxy;


    @Override
    public void init() {
        super.init();
        setTabTitle(getString(R.string.live_detail));
        // The activity is the lifecycle owner, so the subscription follows its lifecycle. Any post
        // on "fresh" re-runs refreshData, which also re-requests the introduction data.
        LiveEventBus.get("fresh").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                refreshData();
            }
        });

    }

    @Override
    protected boolean needCheckVip() {
        return false;
    }

    @Override
    protected void setDataToUI(LiveBean liveBean) {
        // A null bean leaves the top panel as it was.
        if (liveBean == null) {
            return;
        }
        // The top proxy is created and added to mVpTopContainer once. Later calls only update its
        // thumbnail and live state.
        if (mLiveInsTopViewProxy == null) {
            mLiveInsTopViewProxy = new LiveInsTopViewProxy();
            getViewProxyMannger().addViewProxy(mVpTopContainer, mLiveInsTopViewProxy, mLiveInsTopViewProxy.getDefaultTag());
        }
        mLiveInsTopViewProxy.setThumb(liveBean.getThumb());
        mLiveInsTopViewProxy.changeLiveState(liveBean.getLiveState());
    }

    @Override
    public void loadViewProxy(List<BaseViewProxy> list) {
        // The proxies are added in the same order as the titles from getTitleArray: introduction
        // first, then evaluation.
        mLiveIntroduceViewProxy = new LiveIntroduceViewProxy();
        // Data loaded by the introduction proxy comes back to this activity through
        // refreshData(LiveBean).
        mLiveIntroduceViewProxy.setRefreshListner(this);
        // The project id is passed on only if mProjectBean is already set when the tabs are built.
        if (mProjectBean != null) {
            mLiveIntroduceViewProxy.putProjectId(mProjectBean.getId());
        }
        mEvaluateListViewProxy = new EvaluateListViewProxy();
        if (mProjectBean != null) {
            mEvaluateListViewProxy.putArgs("id", mProjectBean.getId());
        }
        list.add(mLiveIntroduceViewProxy);
        list.add(mEvaluateListViewProxy);
    }

    @Override
    public String[] getTitleArray() {
        return new String[]{getString(R.string.introduction), getString(R.string.evaluation)};
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // This field stays null until loadViewProxy has run, so the call is skipped before then.
        if (mLiveIntroduceViewProxy != null) {
            mLiveIntroduceViewProxy.getData();
        }
    }

    @OnClick(R.id.vp_top_container)
    public void clickTopContainer() {
        // Tapping the top panel runs the same commit as the bottom bar proxy. It does nothing when
        // there is no helper or no proxy.
        AbsBottomInsViewProxy insViewProxy = mBottomViewHelper == null ? null : mBottomViewHelper.getBottomInsViewProxy();
        if (insViewProxy == null) {
            return;
        }
        insViewProxy.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResourceUtil.clearDrawable(R.drawable.icon_living);
    }

    @Override
    public void refreshData(LiveBean bean) {
        mProjectBean = bean;
        checkSeckillView(mProjectBean);
        checkShareFission(mProjectBean);
        setDataToUI(mProjectBean);
        if (mBottomViewHelper != null && bean != null) {
            // The flag is 1 when the bean has a non-empty doc path and 0 otherwise; for example,
            // both "" and null give 0.
            mBottomViewHelper.setIsPdf(TextUtils.isEmpty(mProjectBean.getDoc_path()) ? 0 : 1);
        }
        if (mEvaluateListViewProxy != null) {
            mEvaluateListViewProxy.setTotalData(bean.getStar());
            mEvaluateListViewProxy.setProjectBean(mProjectBean);
        }

        checkWatchPermisson();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PayBackByAliActivity sets this static flag. While it is true, every resume forwards to
        // WebActivity with that screen's content and lesson ids.
        final boolean temp = PayBackByAliActivity.isPIP;
        if (temp) {
            WebActivity.forward(this, PayBackByAliActivity.mContentID, PayBackByAliActivity.mLessonID);
        }
    }
}
