/*
 * Bridges a native remote-control engine to Android views. The public request, accept, reject,
 * cancel and keyboard calls pass to native methods along with the stored handle, and native events
 * come back through the @CalledByNative methods. Once native code reports an OK response for the
 * requested user, touches on the RtcView go to the gesture handler. Its callbacks move a
 * normalized cursor and send mouse events to native code. Cursor images from native code are built
 * once per cursor type, scaled for screen density and cached with their hotspots, then shown again
 * when a view is attached. A cancel from either side clears the cache, removes touch handling and
 * resets the remote user.
 */
package com.welvavia.rtc.impl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RemoteControlView;
import com.welvavia.rtc.api.RtcRemoteController;
import com.welvavia.rtc.api.RtcView;

import java.nio.ByteBuffer;

import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.PLogger;
import video.pano.rtc.remotecontrol.MouseCursor;
import video.pano.rtc.remotecontrol.RemoteControlGestureHandler;

class RtcRemoteControllerImpl implements RtcRemoteController, RemoteControlGestureHandler.Callback {
    private static final String TAG = "[pano]";

    /**
     * Opaque native handle passed as the first argument to every native method in this class.
     */
    private final long mNativeHandle;
    private final RemoteControlGestureHandler mGestureHandler;

    private int mRemoteScreenWidth, mRemoteScreenHeight;
    private RemoteControlView mRemoteControlView;
    private RtcRemoteController.Callback mCallback;
    private RtcView mRtcView;
    private final float mDensity;

    /**
     * -1 means no controlled user. requestControl sets it and cancelControl() resets it, and
     * responses, cancels and resolution updates are checked against it.
     */
    private long mRemoteUserId = -1L;
    /**
     * Set only after an OK response for mRemoteUserId. It decides whether setRemoteScreenView
     * attaches the touch listener at once.
     */
    private boolean mControlling = false;

    // Cursor
    private int mCurrentCursorType;
    /**
     * Cursor bitmaps keyed by remote cursor type, already scaled for this screen. The two arrays
     * below hold the matching hotspot offsets in scaled pixels.
     */
    private final SparseArray<Bitmap> mCursorBitmapArray = new SparseArray<>();
    private final SparseIntArray mCursorHotspotXArray = new SparseIntArray();
    private final SparseIntArray mCursorHotspotYArray = new SparseIntArray();
    /**
     * Cursor position as a fraction of the view port, 0 to 1 on each axis, so it keeps its place
     * when the view port is zoomed or resized.
     */
    private float mCursorX, mCursorY;

    RtcRemoteControllerImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
        mGestureHandler = new RemoteControlGestureHandler(GlobalRef.applicationContext, this);
        mDensity = GlobalRef.applicationContext.getResources().getDisplayMetrics().density;
    }

    void onUserScreenResolutionChanged(long userId, int width, int height) {
        // Takes the new size only when mRemoteUserId is 0 or matches the sender.
        if (mRemoteUserId == 0 || mRemoteUserId == userId) {
            mRemoteScreenWidth = width;
            mRemoteScreenHeight = height;
        }
    }

    void setRemoteScreenView(RemoteControlView view) {
        mRemoteControlView = view;
        // The RtcView is read again on each call, so a later cancel detaches the listener from the
        // view in use now.
        mRtcView = mRemoteControlView.getRtcView();

        if (mControlling) {
            mRtcView.setRtcTouchListener((v, event) -> mGestureHandler.handleEvent(event));
            // Posted so the cursor is set on the view's thread. If nothing is cached for the type
            // yet, SparseArray gives null and the hotspot arrays give 0.
            mRemoteControlView.post(()-> {
                Bitmap cursor = mCursorBitmapArray.get(mCurrentCursorType);
                int hotspotx = mCursorHotspotXArray.get(mCurrentCursorType);
                int hotspoty = mCursorHotspotYArray.get(mCurrentCursorType);
                mRemoteControlView.onCursorChanged(cursor, hotspotx, hotspoty);
            });
        }
    }

    @Override
    public Constants.QResult setCallback(RtcRemoteController.Callback callback) {
        mCallback = callback;
        // The user callback is stored before native code gets this object, so events that arrive
        // right away still reach it.
        return Constants.QResult.valueOf(setCallback(mNativeHandle, this));
    }

    @Override
    public Constants.QResult requestControl(long userId, boolean needElevated) {
        PLogger.i(TAG, "requestControl, userId : " + userId + ", elevate=" + needElevated);
        // Stored before the native request so the later response can be matched to this user.
        mRemoteUserId = userId;
        return Constants.QResult.valueOf(requestControl(mNativeHandle, userId, needElevated));
    }

    @Override
    public Constants.QResult acceptControl(long userId) {
        return Constants.QResult.valueOf(acceptControl(mNativeHandle, userId));
    }

    @Override
    public Constants.QResult rejectControl(long userId) {
        return Constants.QResult.valueOf(rejectControl(mNativeHandle, userId));
    }

    @Override
    public Constants.QResult setModifierFlags(long userId, int modifiers) {
        return Constants.QResult.valueOf(setModifierFlags(mNativeHandle, userId, modifiers));
    }

    @Override
    public Constants.QResult cancelControl(long userId) {
        // Local state is torn down before the native cancel runs, whatever that call returns.
        cancelControl();
        return Constants.QResult.valueOf(cancelControl(mNativeHandle, userId));
    }

    @Override
    public Constants.QResult sendKeyboardEvent(long userId, int code, int action) {
        return Constants.QResult.valueOf(sendKeyboardEvent(mNativeHandle, userId, code, action));
    }

    @CalledByNative
    public void onRemoteControlRequest(long userId, boolean needElevated) {
        if (mCallback != null) {
            mCallback.onRemoteControlRequest(userId, needElevated);
        }
    }

    @CalledByNative
    public void onRemoteControlResponse(long userId, int code) {
        PLogger.i(TAG, "onRemoteControlResponse, userId : " + userId + " result : " + code);
        // Only an OK response for the user last requested starts control; other responses are only
        // forwarded. If no view is attached yet, setRemoteScreenView attaches the listener later.
        if (mRemoteUserId == userId && code == Constants.QResult.OK.getValue()) {
            if (mRtcView != null) {
                mRtcView.setRtcTouchListener((v, event) -> mGestureHandler.handleEvent(event));
            }
            mControlling = true;
        }
        if (mCallback != null) {
            mCallback.onRemoteControlResponse(userId, Constants.QResult.valueOf(code));
        }
    }

    @CalledByNative
    public void onRemoteControlCancelled(long userId, int code) {
        PLogger.i(TAG, "onRemoteControlCancelled, userId : " + userId + " reason : " + code);

        // Only a cancel for the controlled user resets local state; the callback hears about every
        // cancel.
        if (userId == mRemoteUserId) {
            cancelControl();
        }
        if (mCallback != null) {
            mCallback.onRemoteControlCancelled(userId, Constants.QResult.valueOf(code));
        }
    }

    @CalledByNative
    public void onRemoteControlMouseCursor(long userId, MouseCursor cursor) {
        // Recorded even if the bitmap below fails to build, so a later setRemoteScreenView looks
        // up this type.
        mCurrentCursorType = cursor.type;
        // On a cache hit the scaled bitmap and hotspots are reused, and the pixel data is not
        // decoded again.
        Bitmap cursorBitmap = mCursorBitmapArray.get(cursor.type);
        if (cursorBitmap != null) {
            int hx = mCursorHotspotXArray.get(cursor.type);
            int hy = mCursorHotspotYArray.get(cursor.type);
            if (mRemoteControlView != null) {
                mRemoteControlView.onCursorChanged(cursorBitmap, hx, hy);
            }
        }
        else {
            MouseCursor.IconData data = cursor.getIconData();
            // With no cached bitmap and no icon data nothing happens, and the view keeps its
            // current cursor.
            if (data != null && data.data != null && data.data.length != 0) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
                    // The bytes are read as raw ARGB_8888 pixels, so they must hold at least
                    // width*height*4 bytes. A shorter array throws and is logged below.
                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data.data));

                    // Example: density 2.0, targetScale 1.0 and sizeScale 2.0 give scale 1.0, so
                    // no resampling is done. Density 3.0 with both scales at 1.0 triples the size.
                    float scale = mDensity * data.targetScale / data.sizeScale;
                    if (scale != 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }

                    mCursorBitmapArray.put(cursor.type, bitmap);
                    // Example: hotspotx 4, density 2.5 and targetScale 1.0 give round(10.0) = 10
                    // pixels.
                    int hx = Math.round(cursor.hotspotx * mDensity * data.targetScale);
                    int hy = Math.round(cursor.hotspoty * mDensity * data.targetScale);
                    mCursorHotspotXArray.put(cursor.type, hx);
                    mCursorHotspotYArray.put(cursor.type, hy);
                    if (mRemoteControlView != null) {
                        mRemoteControlView.onCursorChanged(bitmap, hx, hy);
                    }
                }
                catch (Exception e) {
                    PLogger.e(TAG, "Create cursor bitmap error : " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onBegin(float x, float y) {
    }

    /**
     * Click, right click and double click all send at the stored cursor position, not at the touch
     * point. They differ only in their action type and button values.
     */
    @Override
    public void onClicked(float x, float y) {
        sendMouseEvent(1, 1);
    }

    @Override
    public void onRightClicked(float x, float y) {
        sendMouseEvent(1, 2);
    }

    @Override
    public void onDoubleClicked(float x, float y) {
        sendMouseEvent(2, 1);
    }

    @Override
    public void onMove(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY) {
        // A move with no change sends nothing; a drag below sends even with zero deltas.
        if (deltaX == 0 && deltaY == 0) return;
        // Deltas are in view pixels and move the cursor from where it was, like a touchpad. A view
        // port with no size stops the move.
        if (!calculateCoordinate(deltaX, deltaY)) return;
        mRemoteControlView.onMouseMove(mCursorX, mCursorY);
        sendMouseEvent(4, 0);
    }

    @Override
    public void onDrag(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY) {
        if (!calculateCoordinate(deltaX, deltaY)) return;
        mRemoteControlView.onMouseMove(mCursorX, mCursorY);
        sendMouseEvent(7, 1);
    }

    @Override
    public void onScroll(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY) {
        // Scroll deltas are sent unchanged through the delta variant and leave the cursor position
        // alone.
        sendDeltaMouseEvent(mNativeHandle, mRemoteUserId, 5, 4, deltaX, deltaY);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY, float velocityX, float velocityY) {
        // Zoom changes the view port, so calling calculateCoordinate with zero deltas clamps the
        // normalized cursor again and the view redraws it at its new place.
        mRtcView.setScalingRatioWithFocus(scaleFactor, (int) focusX, (int) focusY);
        mRtcView.redrawFrame();
        calculateCoordinate(0, 0);
        mRemoteControlView.onMouseMove(mCursorX, mCursorY);
    }

    @Override
    public void onEnd(float x, float y) {
        // A gesture end sends action 15 at the current cursor position.
        sendMouseEvent(15, 0);
    }

    @Override
    public void onCancel() {
    }

    @SuppressWarnings("SameParameterValue")
    private native int setCallback(long nativeHandle, Object callback);
    private native int requestControl(long nativeHandle, long userId, boolean needElevated);
    private native int acceptControl(long nativeHandle, long userId);
    private native int rejectControl(long nativeHandle, long userId);
    private native int setModifierFlags(long nativeHandle, long userId, int modifiers);
    @SuppressWarnings("SameParameterValue")
    private native int cancelControl(long nativeHandle, long userId);
    private native int sendKeyboardEvent(long nativeHandle, long userId, int code, int actionType);
    private native int sendMouseEvent(long nativeHandle, long userId, int actionType, int button, float x, float y);
    private native int sendDeltaMouseEvent(long nativeHandle, long userId, int actionType, int button, float deltaX, float deltaY);

    /**
     * Local-only teardown used by cancelControl(userId) and by remote cancels. It drops the cached
     * cursors, removes touch handling and forgets the view, so setRemoteScreenView must run again
     * before touches are handled again.
     */
    private void cancelControl() {
        mControlling = false;
        mCursorBitmapArray.clear();
        mCursorHotspotXArray.clear();
        mCursorHotspotYArray.clear();
        if (mRtcView != null) {
            mRtcView.setRtcTouchListener(null);
            mRtcView = null;
        }
        mRemoteUserId = -1;
    }

    // Moves the normalized cursor by a pixel delta, clamped to the view port.
    private boolean calculateCoordinate(float deltaX, float deltaY) {
        int w = mRtcView.getViewPortWidth();
        int h = mRtcView.getViewPortHeight();
        if (w == 0 || h == 0) return false;
        // Example: w 1000, cursor 0.5 and deltaX 600 give x 1100, which is clamped to 1000 and
        // stored as 1.0.
        float x = mCursorX * w;
        float y = mCursorY * h;
        x = x + deltaX;
        y = y + deltaY;
        x = x < 0 ? 0 : x > w ? w : x;
        y = y < 0 ? 0 : y > h ? h : y;
        mCursorX = x / w;
        mCursorY = y / h;
        return true;
    }

    private void sendMouseEvent(int actionType, int button) {
        // The coordinates are sent as fractions from 0 to 1, not as pixels.
        sendMouseEvent(mNativeHandle, mRemoteUserId, actionType, button, mCursorX, mCursorY);
    }
}
