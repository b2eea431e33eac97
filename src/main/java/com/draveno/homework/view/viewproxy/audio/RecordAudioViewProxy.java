/*
 * Records a voice answer and uploads it, switching between two layouts that are inflated from view
 * stubs on first use. Tapping the start button posts that button on a LiveEventBus channel, shows
 * the recording layout, starts AudioRecorderEx writing to a new .mp3 path and starts a TimeModel
 * that reports elapsed time. Tapping the progress ring, or the TimeModel finishing, stops and
 * merges the recording and uploads it behind a loading dialog. On success it copies the remote
 * URL, local path and length into mData. Each state change is passed to mStateListner, which is
 * inherited from the base class.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppContext;
import com.draveno.common.business.TimeModel;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.busniess.AudioModel;
import com.draveno.homework.util.AudioRecorderEx;
import com.draveno.homework.util.FilePathUtil;
import com.draveno.homework.widet.CircularProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 用于录音处理的状态
 *
 */
public class RecordAudioViewProxy extends BaseAudioViewProxy implements TimeModel.TimeListner, View.OnClickListener {
    /**
     * The states run INITIALIZE -> RECORD -> COMPELETED. COMPELETED clears the recording and
     * immediately returns to INITIALIZE, so the listener sees 1 followed by 3.
     */
    private static final int STATE_INITIALIZE = 1;
    private static final int STATE_RECORD = 2;
    private static final int STATE_COMPELETED = 3;
    private ViewGroup mVpRecordState1;
    private View mBtnStartRecord;
    private ViewGroup mVpRecordState2;
    private CircularProgressView mProgressbar;
    private TextView mTvRecordTime;
    private TimeModel mTimeModel;
    private AudioModel mAudioModel;
    private AudioRecorderEx mAudioRecorderEx;
    private String mRecorderPath;
    /**
     * A finish request is ignored while mCurrentRecordTime is below this, and recording carries
     * on.
     */
    private static final int MIN_LENGTH = 3;
    /**
     * Sets the TimeModel total (this value plus one), the "/60s" suffix and the divisor for the
     * progress ring.
     */
    private static final int MAX_LENGTH = 60;
    /**
     * Latest value from remainTime. It becomes the saved voice length and is checked against
     * MIN_LENGTH.
     */
    private long mCurrentRecordTime;
    /**
     * Cached here and also stored on the AudioModel, so later recordings in the activity reuse one
     * strategy.
     */
    private UploadStrategy mUploadStrategy;
    private Dialog mLoadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_work_record;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup vpContent) {
        super.initView(vpContent);
        changeState(STATE_INITIALIZE);
    }


    private void initAudioModel() {
        if (mAudioModel == null) {
            mAudioModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        }
    }


    public void changeState(int state) {
        // mState is set before the branch, so the nested change made by recordStateClear
        // overwrites it, and a request for COMPELETED leaves mState at INITIALIZE.
        this.mState = state;
        if (state == STATE_INITIALIZE) {
            stateAtInInitialize();
        } else if (state == STATE_RECORD) {
            stateAtRecord();
        } else if (state == STATE_COMPELETED) {
            recordStateClear();
        }
        if (mStateListner != null) {
            mStateListner.stateChange(state);
        }
    }

    /**
     * On success this clears recording data only after mData has taken the uploaded URL, local
     * path and length. It then re-enters changeState, so stateChange fires for 1 and then 3.
     */
    private void recordStateClear() {
        if (mProgressbar != null) {
            mProgressbar.setProgress(0);
        }
        mCurrentRecordTime = 0;
        mRecorderPath = null;
        if (mTvRecordTime != null) {
            mTvRecordTime.setText("0/60");
        }
        // Recording data is already cleared before this re-entry, so the start layout comes back
        // empty.
        changeState(STATE_INITIALIZE);
    }

    private void stateAtRecord() {
        initRecordState2();
        ViewUtil.setVisibility(mVpRecordState2, View.VISIBLE);
        ViewUtil.setVisibility(mVpRecordState1, View.INVISIBLE);
    }

    private void stateAtInInitialize() {
        initRecordState1();
        ViewUtil.setVisibility(mVpRecordState1, View.VISIBLE);
        ViewUtil.setVisibility(mVpRecordState2, View.INVISIBLE);
    }

    private void initRecordState1() {
        // Once a ViewStub is inflated it leaves the hierarchy, and a second lookup would return
        // null. The guard keeps the group inflated the first time.
        if (mVpRecordState1 != null) {
            return;
        }
        mVpRecordState1 = getViewStub(R.id.stub_state_1);
        if (mVpRecordState1 != null) {
            mBtnStartRecord = mVpRecordState1.findViewById(R.id.btn_start_record);
            mBtnStartRecord.setOnClickListener(this);
        }
    }

    private void initRecordState2() {
        if (mVpRecordState2 != null) {
            return;
        }
        mVpRecordState2 = getViewStub(R.id.stub_state_2);
        if (mVpRecordState2 != null) {
            // These views belong to the just-inflated second stub and are found from the proxy's
            // root.
            mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
            mProgressbar = (CircularProgressView) findViewById(R.id.progressbar);
            mProgressbar.setOnClickListener(this);
        }
    }

    private void startTimeModel() {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            // The suffix fixes the text shown by time, for example "0/60s"-style counters.
            mTimeModel.setTotalUseTime(MAX_LENGTH + 1L)
                    .setParserMode(1)
                    .setAfterString("/" + MAX_LENGTH + "s");
            mTimeModel.addTimeListner(this);
        }
        // Restarted on every recording. The listener is added only once because the model is
        // created only once.
        mTimeModel.start();
    }

    public void pauseTime() {
        if (mTimeModel != null) {
            mTimeModel.dispose();
        }
    }


    @Override
    public void time(String time) {
        if (mTvRecordTime != null) {
            mTvRecordTime.setText(time);
        }
    }

    @Override
    public void remainTime(long remainTime) {
        mCurrentRecordTime = remainTime;
        if (mProgressbar != null) {
            // Fraction of MAX_LENGTH as a percentage. For example, 30 gives 30 / 60 × 100 = 50.
            mProgressbar.setProgress((int) (remainTime / (MAX_LENGTH * 1f) * 100f));
        }
    }

    @Override
    public void compelete() {
        compeletedRecord();
    }


    private ViewGroup getViewStub(int stubResId) {
        ViewStub stub = (ViewStub) findViewById(stubResId);
        // Returns null when the stub id is no longer in the hierarchy, for example after an
        // earlier inflate.
        return stub != null ? (ViewGroup) stub.inflate() : null;
    }


    @Override
    public void onClick(View v) {
        // Taps rejected by ClickUtil.canClick are dropped, so a double tap cannot start and finish
        // in one go.
        if (!ClickUtil.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_start_record) {
            startRecord(v);
        } else if (id == R.id.progressbar) {
            compeletedRecord();
        }

    }

    private void compeletedRecord() {
        // Guards the TimeModel completion callback and taps on the ring when no recording is
        // running.
        if (mState != STATE_RECORD) {
            return;
        }
        if (mCurrentRecordTime < MIN_LENGTH) {
            return;
        }
        // The recorder is stopped and reset before mergeAudioFile, which returns the single file
        // that is uploaded.
        mAudioRecorderEx.stop();
        mAudioRecorderEx.reset();
        File target = mAudioRecorderEx.mergeAudioFile();
        // Clearing the reference makes the next startRecord fetch an instance through getInstance
        // again.
        mAudioRecorderEx = null;
        mRecorderPath = target.getAbsolutePath();
        // Stops the ticking, so mCurrentRecordTime keeps the length reached at this point.
        pauseTime();
        initAudioModel();
        // Uses the model's strategy first. Only when neither holds one is a new strategy created
        // and shared through the model.
        if (mUploadStrategy == null) {
            mUploadStrategy = mAudioModel.getUploadStrategy();
        }
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(getActivity());
            mAudioModel.setUploadStrategy(mUploadStrategy);
        }
        List<UploadBean> localFileList = new ArrayList<>(1);
        localFileList.add(new UploadBean(new File(mRecorderPath)));
        mLoadingDialog = DialogUitl.loadingDialog(getActivity());
        mLoadingDialog.show();
        mUploadStrategy.upload(localFileList, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> files, boolean success) {
                DialogUitl.dismiss(mLoadingDialog);
                // On failure or an empty result the recording is cleared and the state returns to
                // INITIALIZE.
                if (success) {
                    if (ListUtil.haveData(files)) {
                        String remoteUrl = files.get(0).getRemoteFileName();
                        if (mData != null) {
                            mData.setSelfAudioUrl(remoteUrl);
                            mData.setSelfLocalAudioFileUrl(mRecorderPath);
                            // The long record time is narrowed to int for the stored voice length.
                            mData.setVoiceLength((int) mCurrentRecordTime);
                        }
                        changeState(STATE_COMPELETED);
                        return;
                    }
                }
                recordStateClear();
            }
        });
    }

    private void startRecord(View v) {
        // A second tap while recording must not restart the recorder or the timer.
        if (mState == STATE_RECORD) {
            return;
        }
        // Sends the tapped view on the "recordding_button" channel for any subscriber to react
        // before recording starts.
        LiveEventBus.get("recordding_button", View.class).post(v);
        changeState(STATE_RECORD);
        FragmentActivity activity = getActivity();
        if (mAudioRecorderEx == null) {
            mAudioRecorderEx = AudioRecorderEx.getInstance(CommonAppContext.sInstance);
        }
        // A millisecond timestamp names each new file, so successive recordings get separate
        // paths.
        mRecorderPath = FilePathUtil.makeFilePath(activity, "audioRecorderEx", System.currentTimeMillis() + ".mp3");
        mAudioRecorderEx.setOutputFile(mRecorderPath);
        mAudioRecorderEx.prepare();
        mAudioRecorderEx.start();
        startTimeModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTime();
        // A recorder that is still held means a recording was in progress, because
        // compeletedRecord clears this reference once it finishes.
        if (mAudioRecorderEx != null) {
            mAudioRecorderEx.stop();
            mAudioRecorderEx.reset();
            mAudioRecorderEx = null;
        }
    }

    private void clearTime() {
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }
}
