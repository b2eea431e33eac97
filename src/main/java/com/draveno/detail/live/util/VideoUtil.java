package com.draveno.detail.live.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sizes a video surface to fit its parent keeping the video's aspect ratio.
 */
public class VideoUtil {

    /**
     * Returns centered FrameLayout params that fill the parent's width first and then, if too
     * tall, its height.
     */
    public static ViewGroup.LayoutParams getSurfaceParm(ViewGroup parent, int videoWidth, int videoHeight) {
        int parentWidth = parent == null ? 0 : parent.getWidth();
        int parentHeight = parent == null ? 0 : parent.getHeight();
        // Any unknown size, including a null or not yet laid out parent, gives a centered
        // match-parent box.
        if (videoWidth <= 0 || videoHeight <= 0 || parentWidth <= 0 || parentHeight <= 0) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
        }
        int width = parentWidth;
        // Multiplies in long so large sizes don't overflow int. For a 1080x600 parent and a
        // 1920x1080 video: 1080*1080/1920 = 607, which is over 600.
        int height = (int) ((long) parentWidth * videoHeight / videoWidth);
        if (height > parentHeight) {
            height = parentHeight;
            // Continuing the example: height 600 and width 600*1920/1080 = 1066.
            width = (int) ((long) parentHeight * videoWidth / videoHeight);
        }
        return new FrameLayout.LayoutParams(width, height, android.view.Gravity.CENTER);
    }
}
