/*
 * Shows a class practice as a dialog. It pulls the practice manager from the socket proxy held by
 * the activity-scoped LiveTeachingModel, fills the question list from it and shows the countdown
 * in the title. Answers are committed through the manager, either after a confirm dialog or forced
 * when the countdown completes. A successful reply opens ClassTestingResultViewProxy in the same
 * dialog and removes this view. initView registers the view as time listener, request observer and
 * practice listener, and onDestroy undoes each of these so the shared manager stops calling into a
 * destroyed view.
 */
package com.draveno.detail.live.test;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.business.TimeModel;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.PracticeListner;
import com.draveno.detail.live.business.socket.teaching.mannger.PracticeMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.test.adapter.ClassTestAdapter;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.LiveBean;

import java.util.List;

public class ClassTestingViewProxy extends DialogViewProxy implements TimeModel.TimeListner, View.OnClickListener, PracticeListner {

    private TextView mTvTitle;
    private ImageView mBtnBack;
    private RecyclerView mReclyView;
    private TextView mBtnCommit;
    private ClassTestAdapter mClassTestAdapter;
    private PracticeMannger mPracticeMannger;
    private LiveBean mLiveBean;
    private TeachingSocketMessageLisnerImpl mMessageLisner;

    @Override
    public int getLayoutId() {
        return R.layout.view_class_test;
    }

    @Override
    protected void initView(ViewGroup superContainerView) {
        super.initView(superContainerView);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);
        // The adapter starts with no data; initData fills it once the manager is known, at the end
        // of initView.
        mClassTestAdapter = new ClassTestAdapter(null);
        mReclyView.setAdapter(mClassTestAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 15).settingRecyclerView(mReclyView);

        mBtnCommit.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        LiveTeachingModel liveTeachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        mLiveBean = liveTeachingModel.getLiveBean();
        TeachingSocketProxy socketProxy = liveTeachingModel.getSocketProxy();
        // Without a socket proxy no listener is registered, the manager stays null and initData
        // reports an exception, leaving the list empty.
        if (socketProxy != null) {
            mPracticeMannger = socketProxy.getPracticeMannger();
            mPracticeMannger.addTimeListner(this);
            // The manager gets this view's destroy-bound transformer for its requests; onDestroy
            // sets it back to null.
            mPracticeMannger.setTransformer(bindUntilOnDestoryEvent());
            mPracticeMannger.setRequestObserver(new DefaultObserver<Data<JSONObject>>() {
                @Override
                public void onNext(Data<JSONObject> info) {
                    if (info.isSucc()) {//如果提交数据，那么成功之后模拟
                        // Only a successful reply that carries data counts: toast, switch to the
                        // result view, then merge the returned first item into the manager's
                        // answers.
                        if (info.size() > 0) {
                            ToastUtil.show(R.string.commit_succ);
                            startClassTestingResultViewProxy();
                            mPracticeMannger.mergeAnswer(info.getInfo_0());
                        }
                    }
                }
            });
            mPracticeMannger.setLiveBean(mLiveBean);
            // The listener arrives in the arg map under "listner" from whoever opened this view,
            // and is handed on to the result view in the same way.
            mMessageLisner = (TeachingSocketMessageLisnerImpl) getArgMap().get("listner");
            if (mMessageLisner != null) {
                mMessageLisner.addPracticeListner(this);
            }
        }

        initData();
    }

    //根据mPracticelist初始化数据
    private void initData() {
        // Reached when no socket proxy was available in initView; the adapter then keeps its null
        // data.
        if (mPracticeMannger == null) {
            DebugUtil.sendException("mPracticeMannger==null,你写个锤锤啊");
            return;
        }
        List<QuestionBean> questionBeans = mPracticeMannger.getList();
        mClassTestAdapter.setData(questionBeans);
    }

    @Override
    public void time(String remain) {
        String text = getString(R.string.class_testing_time, remain);
        if (mTvTitle != null) {
            mTvTitle.setText(text);
        }
    }

    //这个就直接调方法去同步了
    @Override
    public void remainTime(long remain) {
        // The remaining value is narrowed to int and pushed into the manager, so its stored
        // duration follows this timer.
        if (mPracticeMannger != null) {
            int second = (int) remain;
            mPracticeMannger.setDurcation(second);
        }
    }

    //活动结束时候就强制提交了
    @Override
    public void compelete() {
        commitAnswer();
    }

    private Dialog mTipDialog;

    private void showTipCommitDialog() {
        mTipDialog = new DialogUitl.Builder(getActivity())
                .setContent(getString(R.string.commit_answer_confirm))
                .setCancelable(false)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        commitAnswer();
                    }
                })
                .setCancelString(getString(R.string.cancle))
                .setConfrimString(getString(R.string.commit))
                .build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field on dismiss keeps the view from holding a closed dialog.
                mTipDialog = null;
            }
        });
        mTipDialog.show();
    }

    /**
     * 展示提交确认弹框，然后提交
     */
    public void commit() {
        // The confirm prompt appears only while the main dialog is visible; otherwise answers are
        // sent straight away, as compelete also does.
        if (mMainDialog != null && mMainDialog.isShowing()) {
            showTipCommitDialog();
        } else {
            commitAnswer();
        }
    }

    //提交答案
    private void commitAnswer() {
        if (mPracticeMannger == null) {
            return;
        }
        mPracticeMannger.requestToCommitAnswer();
    }

    //去答题结果ViewProxy
    private void startClassTestingResultViewProxy() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("listner", mMessageLisner);
        // The result view receives the same main dialog and listener so it can take the dialog
        // over; this view is then removed from the view manager.
        map.put("dialog", mMainDialog);
        startViewProxy(map, ClassTestingResultViewProxy.class, null);
        getViewProxyMannger().removeViewProxy(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each registration made in initView is undone here so the shared listener and manager no
        // longer call this view.
        if (mMessageLisner != null) {
            mMessageLisner.removePracticeListner(this);
        }
        if (mPracticeMannger != null) {
            mPracticeMannger.removeTimeListner(this);
            mPracticeMannger.setRequestObserver(null);
            mPracticeMannger.setTransformer(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {  //这里展示一下提交
            commit();
        } else if (id == R.id.btn_back) {
            dismiss();
        }
    }

    /**
     * A new practice or a close from the socket dismisses this sheet; endPractice leaves it as it
     * is.
     */
    @Override
    public void startPractice(int second, List<QuestionBean> practicelist) {
        dismiss();
    }

    @Override
    public void closePractice() {
        dismiss();
    }

    @Override
    public void endPractice() {

    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
