/*
 * A dialog panel that lists question stems and hosts either the testing view or the result view in
 * a container. initView takes the teaching socket proxy from the activity's LiveTeachingModel and
 * the message listener from the args map, and closes the dialog if there is no socket proxy. The
 * stem list is built only after any stems with an audio URL but no known length have been passed
 * through PrepareAudioHelper, and it is built whether that step succeeds or fails. onDestroy
 * clears the adapter and the audio helper.
 */
package com.draveno.detail.live.test;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.mannger.PracticeMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.test.adapter.QuestionTitleAdapter;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.PrepareAudioHelper;
import com.draveno.detail.view.proxy.DialogViewProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂测试-题库
 */

public class ClassTestingBankViewProxy extends DialogViewProxy {

    private RecyclerView mReclyView;
    private ViewGroup mContainer;

    private QuestionTitleAdapter mQuestionTitleAdapter;
    private TeachingSocketMessageLisnerImpl mMessageLisner;
    /**
     * Created lazily, only when some stem needs its audio length. It stays null otherwise, which
     * is why onDestroy checks it.
     */
    private PrepareAudioHelper mPrepareAudioHelper;


    /**
     * 题目
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_class_testing_bank;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mContainer = (ViewGroup) findViewById(R.id.container);
        LiveTeachingModel teachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        TeachingSocketProxy teachingSocketProxy = teachingModel.getSocketProxy();
        // The cast requires that the caller stored a TeachingSocketMessageLisnerImpl (or nothing)
        // under "listner". That value is handed on to the child view.
        mMessageLisner = (TeachingSocketMessageLisnerImpl) getArgMap().get("listner");
        if (teachingSocketProxy != null) {
            PracticeMannger practiceMannger = teachingSocketProxy.getPracticeMannger();
            initLeftList(practiceMannger);
            showSelfBuilder(practiceMannger.getAnswerType());
        } else {
            // Without a socket proxy there is no practice data to show, so the panel closes.
            dismiss();
        }
    }

    /**
     * Answer type 3 selects ClassTestingViewProxy, and any other value selects
     * ClassTestingResultViewProxy. The listener and this dialog are put into the child's args
     * before it is added to mContainer under its default tag, so the child can read them from its
     * own initView.
     */
    private void showSelfBuilder(int answerType) {
        BaseViewProxy viewProxy;
        if (answerType == 3) {
            viewProxy = new ClassTestingViewProxy();
        } else {
            viewProxy = new ClassTestingResultViewProxy();
        }

        viewProxy.putArgs("listner", mMessageLisner);
        viewProxy.putArgs("dialog", mMainDialog);
        getViewProxyMannger().addViewProxy(mContainer, viewProxy, viewProxy.getDefaultTag());


    }

    private void initLeftList(PracticeMannger practiceMannger) {
        List<QuestionStemBean> stemList = practiceMannger.getStemList();

        List<QuestionStemBean> haveAudioList = null;
        // Collects stems that have an audio URL but a length of zero or less. For example, with
        // three stems where only one has a URL and length 0, the result is a one-element list. The
        // list stays null when no stem matches.
        for (QuestionStemBean stemBean : stemList) {
            if (!TextUtils.isEmpty(stemBean.getAudioUrl()) && stemBean.getAudioLength() <= 0) {
                if (haveAudioList == null) {
                    haveAudioList = new ArrayList<>();
                }
                haveAudioList.add(stemBean);
            }
        }
        final boolean havaAudio = ListUtil.size(haveAudioList) > 0;
        if (havaAudio) {
            getAudioLength(stemList, haveAudioList);
        } else {
            initReclyView(stemList);
        }

    }

    private void getAudioLength(final List<QuestionStemBean> stemList, List<QuestionStemBean> haveAudioList) {
        if (mPrepareAudioHelper == null) {
            mPrepareAudioHelper = new PrepareAudioHelper();
        }
        // Both callbacks build the list, so a failed preparation still shows every stem.
        mPrepareAudioHelper.prepare(haveAudioList, new PrepareAudioHelper.OnCompeleteListner() {
            @Override
            public void compelete() {
                initReclyView(stemList);
            }

            @Override
            public void error() {
                initReclyView(stemList);
            }
        });
    }

    private void initReclyView(List<QuestionStemBean> stemList) {
        // Reached exactly once per initView, either directly or from the helper callback, so the
        // adapter always wraps the full stem list.
        mQuestionTitleAdapter = new QuestionTitleAdapter(stemList, getActivity(), getViewProxyMannger());
        mReclyView.setAdapter(mQuestionTitleAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()).settingRecyclerView(mReclyView);
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Releases the adapter and any pending audio preparation, so neither outlives the panel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQuestionTitleAdapter != null) {
            mQuestionTitleAdapter.clear();
        }

        if (mPrepareAudioHelper != null) {
            mPrepareAudioHelper.onClear();
        }

    }
}
