/*
 * The view listens to its own SurfaceHolder and turns surface events into view callbacks. The
 * first surfaceChanged after creation, or after a destruction, reports onViewReady, and later ones
 * report onViewSizeChanged; surfaceDestroyed clears the ready flag and reports onViewDestroyed.
 * Callbacks sit in a CopyOnWriteArrayList, so one may add or remove itself while a notification
 * loop runs. Touches pass through a three-step chain: pass-through refuses the event, otherwise
 * the RTC listener may consume it, otherwise the SurfaceView default applies.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Surface the whiteboard is drawn on. Registered callbacks learn when the surface is ready, resized
 * and destroyed; touches go to the RTC touch listener unless the view passes them through.
 */
public class RtcWbView extends SurfaceView implements SurfaceHolder.Callback {

    public interface Callback {
        void onViewReady(int width, int height);

        void onViewSizeChanged(int width, int height);

        void onViewDestroyed();
    }

    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    private OnTouchListener mRtcTouchListener;
    private boolean mViewReady;
    private boolean mTransparent;
    private boolean mPassThrough;

    public RtcWbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void addCallback(Callback callback) {
        // Null and duplicate registrations are ignored, so each callback hears each event at most
        // once.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public boolean isViewReady() {
        return mViewReady;
    }

    /**
     * A transparent board lets the content beneath it show through where nothing is drawn.
     */
    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
        // Media-overlay Z order puts this surface above a regular SurfaceView beneath it. Together
        // with the translucent format, undrawn pixels reveal what lies below.
        setZOrderMediaOverlay(transparent);
        getHolder().setFormat(transparent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
    }

    public boolean isTransparent() {
        return mTransparent;
    }

    /**
     * While passing through, touches are not consumed, so the views beneath receive them.
     */
    public void setPassThrough(boolean passThrough) {
        mPassThrough = passThrough;
    }

    public void setRtcTouchListener(OnTouchListener listener) {
        mRtcTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPassThrough) {
            return false;
        }
        if (mRtcTouchListener != null && mRtcTouchListener.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Example: create, resize, destroy, create yields onViewReady, onViewSizeChanged,
        // onViewDestroyed, onViewReady.
        if (!mViewReady) {
            mViewReady = true;
            for (Callback callback : mCallbacks) {
                callback.onViewReady(width, height);
            }
        } else {
            for (Callback callback : mCallbacks) {
                callback.onViewSizeChanged(width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mViewReady = false;
        for (Callback callback : mCallbacks) {
            callback.onViewDestroyed();
        }
    }
}
