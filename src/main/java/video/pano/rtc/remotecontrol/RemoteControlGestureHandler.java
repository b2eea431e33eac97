/*
 * handleEvent is the single entry point. Every event first feeds the velocity tracker, the scale
 * detector and the gesture detector, then the switch turns movement into onMove, onDrag or
 * onScroll deltas. Detector callbacks set the shared flags mDragging and mScaling, which later
 * moves read. ACTION_DOWN clears them, and ACTION_UP or ACTION_CANCEL ends the gesture. mLastX and
 * mLastY hold the previous position, so each move reports the change since the last one.
 */
package video.pano.rtc.remotecontrol;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

/**
 * Turns touches on the remote screen view into mouse gestures: a tap clicks, a double tap
 * double-clicks, a long press right-clicks, one finger moves the cursor (or drags after a long
 * press), two fingers scroll, and a pinch zooms.
 */
public class RemoteControlGestureHandler {

    public interface Callback {
        void onBegin(float x, float y);

        void onClicked(float x, float y);

        void onRightClicked(float x, float y);

        void onDoubleClicked(float x, float y);

        void onMove(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY);

        void onDrag(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY);

        void onScroll(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY, float velocityX, float velocityY);

        void onEnd(float x, float y);

        void onCancel();
    }

    private final Callback mCallback;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Obtained lazily on a gesture's first event and recycled at its end, so it is null between
     * gestures.
     */
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    private boolean mScaling;
    private float mLastX;
    private float mLastY;

    public RemoteControlGestureHandler(Context context, Callback callback) {
        mCallback = callback;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mCallback.onClicked(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mCallback.onDoubleClicked(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Only the flag is set here; the drag itself comes from the later ACTION_MOVE
                // events of the same gesture.
                mDragging = true;
                mCallback.onRightClicked(e.getX(), e.getY());
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Once set, handleEvent ignores every remaining move of this gesture, so a pinch
                // never also scrolls or moves.
                mScaling = true;
                mCallback.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(),
                        velocityX(), velocityY());
                return true;
            }
        });
    }

    public boolean handleEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // A scale detected on this event sets mScaling before the switch runs, so this same move
        // is already suppressed.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);

        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mScaling = false;
                mLastX = x;
                mLastY = y;
                mCallback.onBegin(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give velocities in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                // Example: last position (100, 50) and new (110, 45) give dx 10 and dy -5. (110,
                // 45) becomes the reference for the next move.
                float dx = x - mLastX;
                float dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                if (mScaling) {
                    break;
                }
                // With two or more fingers, getX reports the first pointer, so the scroll is
                // measured along that finger.
                if (event.getPointerCount() >= 2) {
                    mCallback.onScroll(x, y, dx, dy, velocityX(), velocityY());
                } else if (mDragging) {
                    mCallback.onDrag(x, y, dx, dy, velocityX(), velocityY());
                } else {
                    mCallback.onMove(x, y, dx, dy, velocityX(), velocityY());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues from where it is, without a jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Example: if the finger at index 0 lifts, index 1 becomes the reference, which is
                // the finger getX reports afterwards.
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
                mCallback.onEnd(x, y);
                // The next gesture then starts with a fresh tracker and cleared flags.
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                mCallback.onCancel();
                recycle();
                break;
            default:
                break;
        }
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private float velocityX() {
        return mVelocityTracker != null ? mVelocityTracker.getXVelocity() : 0;
    }

    private float velocityY() {
        return mVelocityTracker != null ? mVelocityTracker.getYVelocity() : 0;
    }

    private void recycle() {
        mDragging = false;
        mScaling = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
