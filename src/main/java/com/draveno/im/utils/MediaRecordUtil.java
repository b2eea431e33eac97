/*
 * Drives one MediaRecorder at a time. startRecord releases any earlier recorder, sets up
 * microphone capture to an AMR narrow-band file and stamps the start time; stopRecord measures the
 * elapsed uptime, then stops and releases the recorder.
 */
package com.draveno.im.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;

/**
 * Records a voice message into a file; stopRecord gives its length in milliseconds.
 */
public class MediaRecordUtil {
    private MediaRecorder mMediaRecorder;
    private long mStartTime;

    public void startRecord(String path) {
        release();
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mStartTime = SystemClock.uptimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // A zero start time marks a failed start, so the next stopRecord reports 0 ms.
            mStartTime = 0;
            release();
        }
    }

    public long stopRecord() {
        // Started at uptime 5000 ms and stopped at 7500 ms gives 2500. Without a running recording
        // the result is 0.
        long duration = mStartTime == 0 ? 0 : SystemClock.uptimeMillis() - mStartTime;
        mStartTime = 0;
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        release();
        return duration;
    }

    private void release() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
