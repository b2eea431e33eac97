/*
 * Shows one homework, loaded by the intent's "id" extra, in a horizontal list, with a
 * DoHomeworkViewProxy in a separate container. init binds the views, starts the load and then
 * registers the proxy. Each result stores the bean, shows or hides the time-out view by status,
 * builds the stem adapter on the first result only, and passes the bean to the proxy. When the
 * proxy calls refresh, a "fresh_homework" event is broadcast and the data is reloaded.
 */
package com.draveno.homework.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.adapter.QuestionTitleAdapter;
import com.draveno.homework.R;
import com.draveno.homework.adapter.HomeworkDetailAdapter;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.view.viewproxy.DoHomeworkViewProxy;
import com.draveno.homework.widet.ZoomRecyclerView;

/**
 * 作业内容界面
 */
public class HomeworkDetailActivity extends BaseActivity implements
        DoHomeworkViewProxy.RefreshListner {

    private ViewGroup mVpReachDoHomework;
    private ZoomRecyclerView mReclyView;
    private TextView mTvTitle;
    private ViewGroup mVpTimeOut;

    private BaseRecyclerAdapter mHomeworkStemAdapter;

    private HomeworkBean mHomeworkBean;

    private DoHomeworkViewProxy mDoHomeworkViewProxy;

    /**
     * The views must be looked up before getData, since the result handler writes to mVpTimeOut
     * and mReclyView.
     */
    @Override
    public void init() {
        mVpReachDoHomework = findViewById(R.id.vp_reach_do_homework);
        mReclyView = findViewById(R.id.reclyView);
        mTvTitle = findViewById(R.id.tv_title);
        mVpTimeOut = findViewById(R.id.vp_time_out);
        mTvTitle.setText(getIntent().getStringExtra("title"));

        RxRefreshView.ReclyViewSetting.createLinearSetting(this, RecyclerView.HORIZONTAL)
                .settingRecyclerView(mReclyView);

        getData(true);

        mDoHomeworkViewProxy = new DoHomeworkViewProxy();
        mDoHomeworkViewProxy.setRefreshListner(this);
        mDoHomeworkViewProxy.setAddPosition(0);
        getViewProxyMannger().addViewProxy(mVpReachDoHomework, mDoHomeworkViewProxy, mDoHomeworkViewProxy.getDefaultTag());

    }

    /**
     * Fetches the homework for the intent's "id" extra; each delivered bean replaces mHomeworkBean
     * and updates the screen.
     */
    private void getData(boolean isShowLoding) {
        HomeworkAPI.getHomeworkDetail(getIntent().getStringExtra("id"))
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<HomeworkBean>() {
                    @Override
                    public void onNext(HomeworkBean homeworkBean) {
                        mHomeworkBean = homeworkBean;
                        // Status 2 shows the time-out view; any other status hides it with
                        // INVISIBLE, which keeps its layout space.
                        if (mHomeworkBean.getStatus() == 2) {
                            ViewUtil.setVisibility(mVpTimeOut, View.VISIBLE);
                        } else {
                            ViewUtil.setVisibility(mVpTimeOut, View.INVISIBLE);
                        }
                        // syncData runs before getContent0 or getContent1 is read below.
                        homeworkBean.syncData();
                        // The adapter is built only for the first result, so a later refresh keeps
                        // the original adapter and its list. Type 0 gets a zoomable
                        // HomeworkDetailAdapter; any other type gets a QuestionTitleAdapter with
                        // zoom off.
                        if (mHomeworkStemAdapter == null) {
                            if (homeworkBean.getType() == 0) {
                                mHomeworkStemAdapter = new HomeworkDetailAdapter(homeworkBean.getContent0());
                                mReclyView.setEnableScale(true);
                                mReclyView.setAdapter(mHomeworkStemAdapter);
                            } else {
                                mHomeworkStemAdapter = new QuestionTitleAdapter(homeworkBean.getContent1(),
                                        HomeworkDetailActivity.this, getViewProxyMannger());
                                mReclyView.setEnableScale(false);
                                mReclyView.setAdapter(mHomeworkStemAdapter);
                            }
                        }

                        // init calls getData before creating the proxy, so this check covers a
                        // result delivered before the proxy exists.
                        if (mDoHomeworkViewProxy != null) {
                            mDoHomeworkViewProxy.setHomeworkBean(homeworkBean);
                        }
                    }
                });

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        // Until data has loaded, or for any status other than 0, back leaves at once; with status
        // 0, only the dialog's confirm button finishes the activity.
        if (mHomeworkBean != null && mHomeworkBean.getStatus() == 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        DialogUitl.showSimpleDialog(this, getString(R.string.exit_homework_tip),
                new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        finish();
                    }
                });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_detail;
    }

    /**
     * Starts this screen; id selects the homework to load and title fills the header text.
     */
    public static void forward(Context mActivity, String id, String title) {
        Intent intent = new Intent(mActivity, HomeworkDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        mActivity.startActivity(intent);
    }


    /**
     * Called by the proxy through RefreshListner: it broadcasts true on "fresh_homework" for other
     * listeners, then reloads this detail, reusing the existing adapter.
     */
    @Override
    public void refresh() {
        LiveEventBus.get("fresh_homework").broadcast(true);
        getData(false);
    }

    @Override
    protected  void releaseOpportunity() {
        super.releaseOpportunity();
        HomeWorkHelper.clear();
    }
}
