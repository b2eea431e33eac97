/*
 * Robolectric test of RemoteControlView's cursor. It lays the view out at a fixed 800x450 size and
 * feeds its RTC view frames through onFrame, draining the main looper after each so that posted UI
 * work runs. It then checks that the second child stays GONE until a frame with a non-zero size
 * arrives.
 */
package com.welvavia.rtc.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.pano.VideoFrame;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlViewTest {

    /**
     * Builds a frame whose buffer reports only the given size. toI420 throws, so the test passes
     * only if the view never converts these frames to pixels. release does nothing.
     */
    private static VideoFrame frame(int width, int height) {
        return new VideoFrame(new VideoFrame.Buffer() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public VideoFrame.I420Buffer toI420() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void release() {
            }
        }, 0);
    }

    @Test
    public void cursorAppearsWithTheFirstFrameThatHasAViewport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteControlView view = new RemoteControlView(activity);
        activity.setContentView(view);
        // Drains the tasks that attaching the view queued on the main looper, so the hierarchy is
        // settled before the child is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is taken as the cursor, so the test relies on the view adding it second.
        View mouse = view.getChildAt(1);
        // Exact measure and layout give the view a non-zero size, so only the frame size decides
        // whether a viewport exists.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 450);

        // An empty frame gives no viewport, so the cursor stays hidden.
        view.getRtcView().onFrame(frame(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, mouse.getVisibility());

        view.getRtcView().onFrame(frame(1600, 900));
        // A 1600x900 frame, twice the view's size in each direction, is the first one with a
        // viewport. Idling lets any update that onFrame posted to the main looper run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mouse.getVisibility());
    }
}
