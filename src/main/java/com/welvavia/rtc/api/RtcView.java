/*
 * Video surface that adapts a SurfaceViewRenderer to IVideoRender. It sets up GL rendering when
 * attached to a window and releases it on detach. The scaling type and mirror setting are kept in
 * fields so they survive a release and re-init. Scaling enums are mapped onto the renderer's own
 * enums. Touches go to a user listener, then to the base view, then to an RTC listener, and each
 * rendered frame is also reported to a parent RemoteControlView.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.welvavia.rtc.impl.RtcEngineImpl;

import video.pano.EglBase;
import video.pano.GlRectDrawer;
import video.pano.RendererCommon;
import video.pano.VideoFrame;
import video.pano.rtc.impl.EglSharedContextHelper;
import video.pano.rtc.render.SurfaceViewRenderer;

public class RtcView extends SurfaceViewRenderer implements IVideoRender {

    private IVideoRender.ScalingType mScaleType = IVideoRender.ScalingType.SCALE_ASPECT_FIT;
    private boolean mMirror = false;
    /**
     * Guards init so that setup runs once per attach; release clears it so the next init repeats
     * the setup.
     */
    private boolean mHasInit = false;
    private OnTouchListener mUserTouchListener;
    /**
     * A second touch listener, set through setRtcTouchListener and kept apart from the app's
     * listener so both see every event.
     */
    private OnTouchListener mRtcTouchListener;

    public RtcView(Context context) {
        super(context);
    }

    public RtcView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On the first call, loads native libraries and sets up rendering on the shared EGL context. A
     * link failure is swallowed, yet the stored scaling type is still applied and the view is
     * marked initialized. Later calls only swap in new renderer events.
     */
    public void init(final RendererCommon.RendererEvents rendererEvents) {
        if (!mHasInit) {
            RtcEngineImpl.initNativeLibs();
            try {
                init(EglSharedContextHelper.getEglSharedContext(), rendererEvents, EglBase.CONFIG_PLAIN,
                        new GlRectDrawer());
            } catch (final UnsatisfiedLinkError ex) {
                // Ignored: initialization continues even if the native library could not be linked
            }
            setScalingType(mScaleType);
            mHasInit = true;
        } else {
            if (rendererEvents != this.rendererEvents) {
                this.rendererEvents = rendererEvents;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passes the current renderer events, so a view re-attached after the release on detach
        // rebuilds its rendering with the same listener.
        init(rendererEvents);
    }

    @Override
    public void setScalingType(final IVideoRender.ScalingType scaleType) {
        this.mScaleType = scaleType;
        RendererCommon.ScalingType mappingType;
        switch (scaleType) {
            case SCALE_ASPECT_FIT:
                mappingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
            case SCALE_ASPECT_FILL:
                mappingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case SCALE_ASPECT_BALANCED:
                mappingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;
            case SCALE_ASPECT_ADJUST:
                mappingType = RendererCommon.ScalingType.SCALE_ASPECT_ADJUST;
                break;
            default:
                // Unmapped values fall back to aspect fit.
                mappingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
        }
        super.setScalingType(mappingType);
    }


    @Override
    public void setMirror(final boolean mirror) {
        this.mMirror = mirror;
        super.setMirror(mirror);
    }

    @Override
    public void setScalingRatioWithFocus(final float scaleRatio, final int focusX, final int focusY) {
        // A zero ratio is ignored because the base call receives its reciprocal; a ratio of 2 is
        // passed on as 0.5.
        if (scaleRatio == 0) {
            return;
        }
        super.setScalingRatioWithFocus(1 / scaleRatio, focusX, focusY);
    }

    @Override
    public void setScalingRatio(final IVideoRender.ScalingRatio scalingRatio) {
        RendererCommon.ScalingRatio mappingScale;
        switch (scalingRatio) {
            case SCALE_RATIO_FIT:
                mappingScale = RendererCommon.ScalingRatio.SCALE_RATIO_FIT;
                break;
            case SCALE_RATIO_ORIGINAL:
                mappingScale = RendererCommon.ScalingRatio.SCALE_RATIO_ORIGINAL;
                break;
            default:
                // Any value other than fit or original becomes no ratio.
                mappingScale = RendererCommon.ScalingRatio.SCALE_RATIO_NONE;
                break;
        }
        super.setScalingRatio(mappingScale);
    }

    @Override
    public void setMovingDistance(final int moveX, final int moveY) {
        if (moveX == 0 && moveY == 0) {
            return;
        }
        super.setMovingDistance(moveX, moveY);
    }

    @Override
    public IVideoRender.ScalingType getScalingType() {
        return mScaleType;
    }

    @Override
    public boolean getMirror() {
        return mMirror;
    }

    @Override
    public void release() {
        super.release();
        mHasInit = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean consumed = false;
        if (mUserTouchListener != null) {
            consumed = mUserTouchListener.onTouch(this, event);
        }
        // The base view's result is ignored, so only the two listeners decide the return value.
        // The RTC listener runs even when the user listener has already consumed the event.
        super.onTouchEvent(event);
        if (mRtcTouchListener != null) {
            consumed |= mRtcTouchListener.onTouch(this, event);
        }
        return consumed;
    }

    @Override
    public void setOnTouchListener(final OnTouchListener onTouchListener) {
        // Stored here instead of being handed to the base View, so it is called from onTouchEvent
        // ahead of the RTC listener.
        mUserTouchListener = onTouchListener;
    }

    public void setRtcTouchListener(final OnTouchListener onTouchListener) {
        mRtcTouchListener = onTouchListener;
    }

    @Override
    public void onFrame(final VideoFrame frame) {
        super.onFrame(frame);
        final ViewParent parent = getParent();
        // Lets an enclosing RemoteControlView react to every frame this view renders.
        if (parent instanceof RemoteControlView) {
            ((RemoteControlView) parent).onFrame();
        }
    }
}
