/*
 * Passes video frames on to a replaceable VideoSink target and stores the scaling type, mirror and
 * device-mirror settings, which native code reads back through the annotated getters. Each use of
 * target first copies it into a local under the static sinkLock, so one call works on a single
 * sink even if setTarget runs at the same time. A snapshot is armed by setting isSnapShot with a
 * callback registered. The next frame that arrives while a target exists is converted to NV21 and
 * given to the callback once, then passed on to the target as usual. The overloads that take
 * native handles also push the scaling type or mirror setting to native at once when the sink
 * handle is nonzero.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.RtcView;

import java.nio.ByteBuffer;

import video.pano.VideoFrame;
import video.pano.VideoSink;
import video.pano.YuvHelper;
import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;
import video.pano.rtc.video.ISnapShot;

public class ProxyVideoRender implements IVideoRender {

    private static final String TAG = "ProxyVideoSink";

    /**
     * Downstream sink for frames; while null, onFrame drops every frame. Written only under
     * sinkLock.
     */
    private VideoSink target;
    private IVideoRender.ScalingType mScaleType = IVideoRender.ScalingType.SCALE_ASPECT_FIT;

    private boolean mMirror = false;
    private boolean mDeviceMirror = false;

    /**
     * One-shot request flag, volatile so another thread can arm it; onFrame clears it after a
     * snapshot has been delivered.
     */
    volatile boolean isSnapShot;
    private volatile ISnapShot snapShot;

    /**
     * Static, so one lock is shared by every instance; it guards only reads and writes of target.
     */
    private static final Object sinkLock = new Object();

    @Override
    public void setScalingType(IVideoRender.ScalingType scalingType) {
        mScaleType = scalingType;
    }

    @Override
    public void setScalingRatio(IVideoRender.ScalingRatio scalingRatio) {

    }

    @Override
    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    @Override
    public void setDeviceMirror(boolean mirror) {
        mDeviceMirror = mirror;
        // Copies the target under the lock and calls out after releasing it, so the sink's own
        // code never runs while sinkLock is held. setTarget applies mDeviceMirror again whenever a
        // new sink is attached.
        VideoSink target;
        synchronized (sinkLock) {
            target = this.target;
        }
        if (target != null) {
            target.setDeviceMirror(mDeviceMirror);
        }
    }

    /**
     * Updates the stored value first; the native sync is skipped while nativeRtcRenderSink is 0,
     * and native can still read the value later through getScalingTypeValue.
     */
    public void setScalingType(IVideoRender.ScalingType scalingType, long nativeRtcRenderSink,
                               long rtcEngineNativeHandle, int streamType) {
        mScaleType = scalingType;

        // sync data immediately
        // native instance initialized, do sync
        if (nativeRtcRenderSink != 0) {
            setScalingType(nativeRtcRenderSink, rtcEngineNativeHandle, streamType,
                    scalingType.getValue());
        }
    }

    public void setMirror(boolean mirror, long nativeRtcRenderSink, long rtcEngineNativeHandle,
                          int streamType) {
        mMirror = mirror;

        // sync data immediately
        // native instance initialized, do sync
        if (nativeRtcRenderSink != 0) {
            setMirror(nativeRtcRenderSink, rtcEngineNativeHandle, streamType, mirror);
        }
    }

    @Override
    public void setScalingRatioWithFocus(float scale, int focusX, int focusY) {
        VideoSink target;
        synchronized (sinkLock) {
            target = this.target;
        }
        // Only RtcView targets support zoom and pan; for any other sink, and for a null one, the
        // call does nothing.
        if (target instanceof RtcView) {
            ((RtcView) target).setScalingRatioWithFocus(scale, focusX, focusY);
        }
    }

    @Override
    public void setMovingDistance(int moveX, int moveY) {
        VideoSink target;
        synchronized (sinkLock) {
            target = this.target;
        }
        if (target instanceof RtcView) {
            ((RtcView) target).setMovingDistance(moveX, moveY);
        }
    }

    @Override
    public IVideoRender.ScalingType getScalingType() {
        return mScaleType;
    }

    @Override
    public boolean getMirror() {
        return mMirror;
    }

    public boolean getDeviceMirror() {
        return mDeviceMirror;
    }


    /**
     * Native reads the enum's int value, not the enum itself.
     */
    @CalledByNative @Keep
    public int getScalingTypeValue() {
        return mScaleType.getValue();
    }

    @CalledByNative @Keep
    public boolean getMirrorValue() {
        return mMirror;
    }

    @CalledByNative @Keep
    public boolean getDeviceMirrorValue() {
        return mDeviceMirror;
    }

    void setSnapShotCallback(ISnapShot callback) {
        this.snapShot = callback;
    }

    /**
     * Synchronized on this, as setTarget is, so a sink swap waits for the frame in flight to
     * finish. When target is null, the method returns before the snapshot check, so an armed
     * snapshot stays pending.
     */
    @Override
    public synchronized void onFrame(VideoFrame frame) {
        VideoSink target;
        synchronized (sinkLock) {
            target = this.target;
        }
        if (target == null) {
            return;
        }

        if (isSnapShot && snapShot != null) {
            VideoFrame.Buffer buffer = frame.getBuffer();
            VideoFrame.I420Buffer i420Buffer = buffer.toI420();
            int w = buffer.getWidth();
            int h = buffer.getHeight();
            // NV21 holds a full-size Y plane plus interleaved VU at quarter size. For example,
            // 640x480 gives 307200 + 153600 = 460800 bytes.
            ByteBuffer nativeYUV = ByteBuffer.allocateDirect(w * h * 3/2);
            YuvHelper.I420ToNV21(i420Buffer.getDataY(), i420Buffer.getStrideY(),
                    i420Buffer.getDataU(), i420Buffer.getStrideU(),
                    i420Buffer.getDataV(), i420Buffer.getStrideV(), nativeYUV, w, h);
            // Releases the I420 copy made by toI420; nativeYUV is a separate buffer, so the
            // callback can keep it.
            i420Buffer.release();
            snapShot.onSnapShot(nativeYUV, w, h, frame.getRotation());
            // Cleared after delivery, so exactly one frame is captured for each request.
            isSnapShot = false;
        }

        // Every frame goes to the target, whether or not a snapshot was taken.
        target.onFrame(frame);
    }

    synchronized void setTarget(VideoSink target) {
        synchronized (sinkLock) {
            this.target = target;
        }
        // Pushes the current device-mirror setting to the new sink outside sinkLock.
        if (target != null) {
            target.setDeviceMirror(mDeviceMirror);
        }
    }

    VideoSink getTarget() {
        return target;
    }

    /**
     * Native calls that use a render-sink handle, an engine handle and a stream type.
     */
    private native void setMirror(long rtcRenderSink, long rtcEngineNative,
                                  int streamType, boolean mirror);
    private native void setScalingType(long rtcRenderSink, long rtcEngineNative,
                                       int streamType, int scalingType);

}
