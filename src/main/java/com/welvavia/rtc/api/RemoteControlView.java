/*
 * Shows remote video with a mouse-pointer overlay on top. The overlay stays hidden until onFrame
 * sees a viewport with nonzero size. onMouseMove maps normalized coordinates into that viewport
 * and subtracts the hotspot set by onCursorChanged, so the bitmap's tip lands on the point. A
 * pointer pushed past the view's edges is clamped, and the video is shifted by the overflow.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RemoteControlView extends FrameLayout {
    private final RtcView mRtcView;
    private final MouseView mMouseView;

    private int mHotspotX;
    private int mHotspotY;

    public RemoteControlView(Context context) {
        this(context, null);
    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRtcView = new RtcView(context);
        mMouseView = new MouseView(context);
        addView(mRtcView);
        addView(mMouseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMouseView.setVisibility(GONE);
    }

    public RtcView getRtcView() {
        return mRtcView;
    }

    /**
     * Receiving video frames, move the mouse to the right position
     */
    public void onFrame() {
        // Acts only while the pointer is hidden, so only the first usable frame places it, at the
        // viewport origin plus offset.
        if (mRtcView.getViewPortWidth() != 0 && mRtcView.getViewPortHeight() != 0 && mMouseView.getVisibility() == GONE) {
            float x = mRtcView.getViewPortX() + mRtcView.getOffsetX() - mHotspotX;
            float y = mRtcView.getViewPortY() + mRtcView.getOffsetY() - mHotspotY;
            post(() -> {
                mMouseView.setVisibility(VISIBLE);
                mMouseView.onMove(x, y);
            });
        }
    }

    /**
     * The hotspot is stored for every later position calculation.
     */
    public void onCursorChanged(Bitmap bitmap, int hotspotX, int hotspotY) {
        mHotspotX = hotspotX;
        mHotspotY = hotspotY;
        mMouseView.onCursorChanged(bitmap);
    }

    public void onMouseMove(float x, float y) {
        int vx = mRtcView.getViewPortX();
        int vy = mRtcView.getViewPortY();

        // x and y are fractions of the viewport. For example, viewport x 100, width 800, x 0.5,
        // offset 0 and hotspot 4 give 100 + 400 - 4 = 496.
        x = vx + mRtcView.getViewPortWidth() * x + mRtcView.getOffsetX() - mHotspotX;
        y = vy + mRtcView.getViewPortHeight() * y + mRtcView.getOffsetY() - mHotspotY;

        float mx = 0;
        float my = 0;

        // mx and my record how far the pointer overshot an edge; overshooting left or top gives a
        // positive value. That distance is passed to setMovingDistance, and the frame is redrawn.
        if (x < mRtcView.getLeft() - mHotspotX) {
            mx = mRtcView.getLeft() - mHotspotX - x;
            x = mRtcView.getLeft() - mHotspotX;
        } else if (x > mRtcView.getRight()) {
            mx = mRtcView.getRight() - x;
            x = mRtcView.getRight();
        }
        if (y < mRtcView.getTop() - mHotspotY) {
            my = mRtcView.getTop() - mHotspotY - y;
            y = mRtcView.getTop() - mHotspotY;
        } else if (y > mRtcView.getBottom()) {
            my = mRtcView.getBottom() - y;
            y = mRtcView.getBottom();
        }

        if (mx != 0 || my != 0) {
            mRtcView.setMovingDistance((int)mx, (int)my);
            mRtcView.redrawFrame();
        }

        mMouseView.onMove(x, y);
    }
}
