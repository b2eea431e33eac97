/*
 * Drives Android screen capture for the native engine, which calls start, pause, resume, stop,
 * setCaptureFps and setMaxCaptureSize. The start method builds a ScreenCapturerAndroid from the
 * shared permission intent, then converts each frame to I420 and passes its planes to
 * nativeOnFrameCaptured. A main-looper handler re-sends the last frame to native code when no new
 * frame has arrived for a second. The capture size comes from the real display metrics, limited by
 * the stored maximum size, and is recomputed when the display switches between portrait and
 * landscape.
 */
package video.pano.rtc.impl.screen;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import video.pano.CapturerObserver;
import video.pano.EglBase;
import video.pano.ScreenCapturerAndroid;
import video.pano.SurfaceTextureHelper;
import video.pano.VideoCapturer;
import video.pano.VideoFrame;
import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.impl.GlobalRef;

public class ScreenCapturer {
    /**
     * Describes one frame's planes to nativeOnFrameCaptured; stride holds the Y, U and V row
     * strides in that order.
     */
    public static class ImageFormat {
        int pxfmt = 0;
        int width = 0;
        int height = 0;
        int[] stride;
        int rotation = 0;
    }

    private enum Status {
        IDLE,
        RUNNING,
        PAUSED,
    }

    /**
     * Milliseconds, used both as the resend period and as the gap that decides whether a pending
     * resend is cancelled.
     */
    private static final long RESNED_TIME_INTERVAL = 1000L;
    private final long nativeHandle;
    private final Display display;
    private VideoCapturer capturer;
    private EglBase eglBase;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Status status = Status.IDLE;
    private int captureWidth;
    private int captureHeight;
    private int captureFps;
    private int maxWidth;
    private int maxHeight;
    private int lastRotation;
    /**
     * Filled by PanoScreenCaptureAssistantActivity when permission is granted; start builds the
     * capturer from whatever value is here.
     */
    public static Intent screenCaptureIntent;
    /**
     * Bound to the main looper, so checkResendLastFrame always runs on the main thread, whichever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrameCapturedTime;
    /**
     * Re-posts itself after each run, so it keeps resending once a second until pause, stop or a
     * fresh frame removes it.
     */
    private final Runnable checkResendLastFrame = new Runnable() {
        @Override
        public void run() {
            ScreenCapturer.nativeResendLastFrame(nativeHandle);
            lastFrameCapturedTime = System.currentTimeMillis();
            handler.postDelayed(this, RESNED_TIME_INTERVAL);
        }
    };

    public ScreenCapturer(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.display = ((WindowManager) GlobalRef.applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @CalledByNative
    public int start() {
        // MediaProjection only exists from API level 21, so older devices get -9.
        if (Build.VERSION.SDK_INT < 21) {
            return -9;
        }
        switch (status){
            case IDLE:
                break;
            case PAUSED:
                // The paused capturer is still running, so it is stopped before a new one is built.
                stop();
                break;
            case RUNNING:
                return -4;
        }

        // Baseline that checkRotationChange compares against on each frame.
        lastRotation = display.getRotation();
        capturer = new ScreenCapturerAndroid(screenCaptureIntent, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // After the projection ends, capturer is null, so a later stop skips stopCapture
                // and returns -9.
                capturer = null;
            }
        });
        // A fresh EGL context and texture thread are created on each start; releaseCaptureThread
        // frees both.
        eglBase = EglBase.create();
        surfaceTextureHelper = SurfaceTextureHelper.create("ScreenCaptureThread",
                eglBase.getEglBaseContext());
        capturer.initialize(surfaceTextureHelper, GlobalRef.applicationContext, new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                nativeCapturerStarted(nativeHandle, success);
            }

            @Override
            public void onCapturerStopped() {
                nativeCapturerStopped(nativeHandle);

            }


            @Override
            public void onFrameCaptured(VideoFrame videoFrame) {
                // Frames that arrive while paused or idle are dropped, and no resend is scheduled
                // for them.
                if (status != Status.RUNNING) return;
                // A frame within a second of the last one cancels the pending resend, and a new
                // one is posted below, so a resend fires only after a full second with no frames.
                if (System.currentTimeMillis() - lastFrameCapturedTime < RESNED_TIME_INTERVAL) {
                    handler.removeCallbacks(checkResendLastFrame);
                }
                checkRotationChange();
                // The I420 copy is released only after the native call returns, so native code
                // must finish reading the planes before it returns.
                VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
                ByteBuffer[] yuvVBufs = {i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer
                        .getDataV()};
                ImageFormat imgFmt = new ImageFormat();
                imgFmt.pxfmt = 0x08;
                imgFmt.width = videoFrame.getBuffer().getWidth();
                imgFmt.height = videoFrame.getBuffer().getHeight();
                imgFmt.stride = new int[]{i420Buffer.getStrideY(), i420Buffer.getStrideU(),
                        i420Buffer.getStrideV()};
                // Timestamp is passed as 0, and rotation is left at its default of 0.
                nativeOnFrameCaptured(nativeHandle, yuvVBufs, imgFmt, 0);
                i420Buffer.release();
                lastFrameCapturedTime = System.currentTimeMillis();
                handler.postDelayed(checkResendLastFrame, RESNED_TIME_INTERVAL);
            }
        });
        // Size must be computed before startCapture, since it fills captureWidth and
        // captureHeight.
        getCaptureSize();
        capturer.startCapture(captureWidth, captureHeight, captureFps);
        status = Status.RUNNING;

        return 0;
    }

    /**
     * Display rotations run from 0 to 3, so an odd sum means one value is even and the other odd,
     * which is a switch between portrait and landscape. For example, 0 then 1 gives 1 and a
     * resize, while 1 then 3 gives 4 and no resize.
     */
    private void checkRotationChange() {
        int rotation = display.getRotation();
        if ((lastRotation + rotation) % 2 == 1) {
            getCaptureSize();
            capturer.changeCaptureFormat(captureWidth, captureHeight, captureFps);
        }
        lastRotation = rotation;
    }

    /**
     * Limits the real display size to the maximum box, turned to match the display's orientation,
     * and then shortens one side so the capture keeps the display's aspect ratio.
     */
    private void getCaptureSize() {
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        if (displayWidth >= displayHeight) {
            captureWidth = Math.min(maxWidth,displayWidth);
            captureHeight = Math.min(maxHeight,displayHeight);
        } else {
            captureWidth = Math.min(maxHeight, displayWidth);
            captureHeight = Math.min(maxWidth, displayHeight);
        }

        //来调节显示画面分辨率，保证画面不会被压缩
        if ((displayWidth * 1.0f) / captureWidth >= (displayHeight * 1.0f) / captureHeight) {
            captureHeight = (int) (((1.0f * captureWidth * displayHeight) / displayWidth));
        } else {
            captureWidth = (int) (((1.0f * captureHeight * displayWidth) / displayHeight));
        }
    }

    @CalledByNative
    public int pause() {
        // The capturer keeps running while paused; frames are simply dropped, and the resend timer
        // is cleared.
        status = Status.PAUSED;
        lastFrameCapturedTime = 0;
        handler.removeCallbacks(checkResendLastFrame);
        return 0;
    }

    @CalledByNative
    public int resume() {
        // Only flips the status; resending starts again with the next captured frame.
        status = Status.RUNNING;
        return 0;
    }

    @CalledByNative
    public int stop() {
        status = Status.IDLE;
        lastFrameCapturedTime = 0;
        handler.removeCallbacks(checkResendLastFrame);
        if (capturer != null) {
            try {
                // If stopCapture is interrupted, the method returns -2 straight away.
                capturer.stopCapture();
            } catch (InterruptedException e) {
                return -2;
            }
        } else {
            // Reached when start never ran or the projection already ended; resources are still
            // freed, but -9 is returned.
            releaseCaptureThread();
            return -9;
        }

        releaseCaptureThread();
        return 0;
    }

    private void releaseCaptureThread() {
        if (surfaceTextureHelper != null) {
            // The texture helper is disposed before the EGL base it was created from is released.
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }

    @CalledByNative
    public int setCaptureFps(int fps) {
        this.captureFps = fps;
        // Recomputes the size so a format change uses current limits; without a capturer the rate
        // is only stored for the next start.
        getCaptureSize();

        if (capturer != null)
            capturer.changeCaptureFormat(captureWidth, captureHeight, captureFps);

        return 0;
    }

    @CalledByNative
    public int setMaxCaptureSize(int width, int height) {
        // Only stored; it takes effect the next time getCaptureSize runs, that is on start, on an
        // orientation switch or on an fps change.
        this.maxWidth = width;
        this.maxHeight = height;
        return 0;
    }

    /**
     * Each native entry point receives the handle given to the constructor, which identifies the
     * native observer.
     */
    private static native void nativeResendLastFrame(long observerHandle);

    private static native void nativeCapturerStarted(long observerHandle, boolean success);

    private static native void nativeCapturerStopped(long observerHandle);

    private static native void nativeOnFrameCaptured(long observerHandle,
                                                     ByteBuffer[] vbufs,
                                                     ImageFormat fmt,
                                                     long timestamp);

    private static native void nativeCapturerError(long observerHandle, int error);
}
