/*
 * Hosts the record-or-play area of a homework question and switches it between numbered states.
 * State 0 shows an add-record button, 1 adds or shows a recorder child, 2 hides the button during
 * recording, and 3 and 4 show an audio player child. Children are created lazily into the
 * container and report state back through stateChange, which feeds changeState. setData picks the
 * starting state from the question, and each applied state change posts a flag on the
 * is_recordding event bus channel.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;

/**
 * 作业 音频录制播放
 */
public class HomeworkAudioViewProxy extends BaseAudioViewProxy implements View.OnClickListener, BaseAudioViewProxy.StateListner {
    private TextView mTvAddRecorder;
    private ViewGroup mContainer;
    private RecordAudioViewProxy mRecordAudioViewProxy;
    private AudioPlayerViewProxy mAudioPlayerViewProxy;
    /**
     * These fields hide the inherited mData and mState; the methods of this class read and write
     * these copies, not the base fields.
     */
    private HomeWorkQuestionBean mData;
    private int mState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio_homework;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mContainer = findViewById(R.id.container);
        mTvAddRecorder = findViewById(R.id.tv_add_recorder);
        mTvAddRecorder.setOnClickListener(this);

    }

    /**
     * 录制状态变更
     *
     * @param state
     */
    public void changeState(int state) {
        // A repeated state is ignored, which ends the loop when the player child echoes the state
        // back; -1 is never applied.
        if (mState == state || state == -1) return;
        mState = state;
        switch (mState) {
            case 0:
                stateInitialize();
                break;
            case 1:
                stateRecorderReady();
                break;
            case 2:
                stateRecord();
                break;
            case 3:
            case 4:
                initPlayerView();
                break;
        }
        //录制中不允许切换题目
        if (mState == 2) {
            // The posted value is false only in state 2 and true in every other state.
            LiveEventBus.get("is_recordding", Boolean.class).post(false);
        } else {
            LiveEventBus.get("is_recordding", Boolean.class).post(true);
        }
    }

    private void stateRecord() {
        ViewUtil.setVisibility(mTvAddRecorder, View.GONE);
    }

    private void stateRecorderReady() {
        mTvAddRecorder.setText(R.string.remove_recorder);
        //录制
        addRecorderView();
    }

    private void stateInitialize() {
        mTvAddRecorder.setText(R.string.add_record);
        ViewUtil.setVisibility(mTvAddRecorder, View.VISIBLE);
        if (mRecordAudioViewProxy != null) {
            mRecordAudioViewProxy.gone();
        }
        if (mAudioPlayerViewProxy != null) {
            mAudioPlayerViewProxy.gone();
        }
    }

    private void addRecorderView() {
        if (mRecordAudioViewProxy == null) {
            mRecordAudioViewProxy = new RecordAudioViewProxy();
            mRecordAudioViewProxy.setStateListner(this);
            // The recorder is created and attached under its default tag once; later visits only
            // show it again.
            getViewProxyChildMannger().addViewProxy(mContainer, mRecordAudioViewProxy, mRecordAudioViewProxy.getDefaultTag());
        } else {
            mRecordAudioViewProxy.show();
        }
        if (mAudioPlayerViewProxy != null) {
            mAudioPlayerViewProxy.gone();
        }
        // The data is passed after attaching, so a reused child also receives the current
        // question.
        mRecordAudioViewProxy.setData(mData);
    }


    private void initPlayerView() {
        ViewUtil.setVisibility(mTvAddRecorder, View.GONE);
        if (mAudioPlayerViewProxy == null) {
            mAudioPlayerViewProxy = new AudioPlayerViewProxy();
            mAudioPlayerViewProxy.setStateListner(this);
            getViewProxyChildMannger().addViewProxy(mContainer, mAudioPlayerViewProxy, mAudioPlayerViewProxy.getDefaultTag());
        } else {
            mAudioPlayerViewProxy.show();
        }
        // Passes 3 or 4 on, so the player shows or hides its delete button.
        mAudioPlayerViewProxy.changeState(mState);
        if (mRecordAudioViewProxy != null) {
            mRecordAudioViewProxy.gone();
        }
        mAudioPlayerViewProxy.setData(mData);

    }

    @Override
    public void setData(HomeWorkQuestionBean data) {
        mData = data;
        // Type 7 and reviewed questions show a recording without delete, and types 8 and 3 depend
        // on whether the question has its own recording; any other type keeps the current state.
        int questionType = mData.getItemType();
        int isreview = mData.getIsreview();
        //显示已录制状态，可点击播放，隐藏删除按钮
        if (questionType == 7 || isreview == 1) {
            changeState(4);
            //有录音时显示播放状态，否则为初始状态
        } else if (questionType == 8 || questionType == 3) {
            if (!TextUtils.isEmpty(data.getSelfAudioUrl())) {
                changeState(3);
            } else {
                changeState(0);
            }
        }
        // The data is forwarded again because changeState returns early on an unchanged state,
        // which would leave an existing child holding the previous question.
        if (mRecordAudioViewProxy != null) {
            mRecordAudioViewProxy.setData(mData);
        }
        if (mAudioPlayerViewProxy != null) {
            mAudioPlayerViewProxy.setData(mData);
        }
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_add_recorder) {
            // The button toggles between states 0 and 1; taps in other states do nothing.
            if (mState == 1) {
                changeState(0);
            } else if (mState == 0) {
                changeState(1);

                //清除焦点
                LiveEventBus.get("clear_focus").post(true);
            }
        }
    }

    @Override
    public void stateChange(int whichState) {
        // For example, deleting in the player reports 0, and stateInitialize then hides both
        // children and shows the add button again.
        changeState(whichState);
    }
}
