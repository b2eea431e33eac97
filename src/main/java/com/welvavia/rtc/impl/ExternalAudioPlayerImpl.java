/*
 * Forwards external audio playback control to native methods through a fixed native handle:
 * enabling playback with a sample rate and channel count, querying that status, and pulling audio
 * data. The byte-array pullData goes through a cached direct ByteBuffer and copies from it into
 * the caller's array.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.RtcAudioDataFormat;
import com.welvavia.rtc.api.RtcExternalAudioPlayer;

import java.nio.ByteBuffer;

class ExternalAudioPlayerImpl implements RtcExternalAudioPlayer {
    private final long mNativeHandle;

    /**
     * Direct buffer reused across byte-array pulls on this instance, created lazily on the first
     * call.
     */
    private ByteBuffer mBuffer;

    ExternalAudioPlayerImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    boolean getEnableStatus() {
        return getEnableStatus(mNativeHandle);
    }

    @Override
    public QResult setEnableStatus(boolean enableStatus,
                                   int playSampleRate,
                                   int playChannelCount) {
        return  QResult.valueOf(setEnableStatus(mNativeHandle, enableStatus, playSampleRate, playChannelCount));
    }

    @Override
    public QResult pullData(ByteBuffer buffer, RtcAudioDataFormat audioDataFormat) {
        return QResult.valueOf(pullData(mNativeHandle, buffer, audioDataFormat));
    }

    @Override
    public QResult pullData(byte[] data, RtcAudioDataFormat audioDataFormat) {
        // Reallocated only when missing or when the array length changes, so its capacity always
        // equals data.length; pulls of 960 then 1920 bytes allocate twice, while repeated 960-byte
        // pulls allocate once.
        if (mBuffer == null || mBuffer.capacity() != data.length) {
            mBuffer = ByteBuffer.allocateDirect(data.length);
        }
        // Resets position and limit before each native fill so leftovers from the previous pull
        // are not reused.
        mBuffer.clear();
        QResult rc =  pullData(mBuffer, audioDataFormat);
        // Data is copied out only on OK; on any other status the caller's array is left untouched
        // and the status is returned as is.
        if (rc == QResult.OK) {
            mBuffer.flip();
            mBuffer.get(data);
        }
        return rc;
    }

    private native boolean getEnableStatus(long nativeHandle);
    private native int setEnableStatus(long nativeHandle,
                                       boolean enableStatus,
                                       int playSampleRate,
                                       int playChannelCount);
    private native int pullData(long nativeHandle,
                                ByteBuffer buffer,
                                RtcAudioDataFormat audioDataFormat);


}
