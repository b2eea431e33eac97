// Stand-in for the Pano SDK's GL video renderer (video.pano.rtc.render.SurfaceViewRenderer): a
// SurfaceView that draws nothing. It takes frames, reports the first frame and resolution changes
// to its RendererEvents, and lays out the viewport the frame would be drawn in.
package video.pano.rtc.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import video.pano.EglBase;
import video.pano.GlRectDrawer;
import video.pano.RendererCommon;
import video.pano.VideoFrame;
import video.pano.VideoSink;

/**
 * Keeps the frame size and rotation from onFrame and the view size from onSizeChanged, and
 * recomputes a centered viewport from them whenever one of these, the scaling type or the scaling
 * ratio changes; a rotation of 90 or 270 swaps the frame's width and height before fitting, and
 * the viewport stays all zero until both sizes are known.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    protected RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;
    private boolean deviceMirror;
    private float scale = 1f;
    private boolean originalSize;
    private int offsetX;
    private int offsetY;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private int viewPortX;
    private int viewPortY;
    private int viewPortWidth;
    private int viewPortHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, GlRectDrawer drawer) {
        this.rendererEvents = rendererEvents;
        firstFrameRendered = false;
    }

    public void release() {
        firstFrameRendered = false;
        frameWidth = 0;
        frameHeight = 0;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        layoutViewPort();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void setDeviceMirror(boolean mirror) {
        this.deviceMirror = mirror;
    }

    public void setScalingRatio(RendererCommon.ScalingRatio scalingRatio) {
        if (scalingRatio == RendererCommon.ScalingRatio.SCALE_RATIO_NONE) {
            return;
        }
        scale = 1f;
        offsetX = 0;
        offsetY = 0;
        originalSize = scalingRatio == RendererCommon.ScalingRatio.SCALE_RATIO_ORIGINAL;
        layoutViewPort();
    }

    /** A ratio below 1 enlarges the picture (the ratio is the part of the frame shown). */
    public void setScalingRatioWithFocus(float ratio, int focusX, int focusY) {
        scale = scale * ratio;
        layoutViewPort();
    }

    public void setMovingDistance(int moveX, int moveY) {
        offsetX += moveX;
        offsetY += moveY;
    }

    public void redrawFrame() {
        layoutViewPort();
    }

    public int getViewPortX() {
        return viewPortX;
    }

    public int getViewPortY() {
        return viewPortY;
    }

    public int getViewPortWidth() {
        return viewPortWidth;
    }

    public int getViewPortHeight() {
        return viewPortHeight;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        int rotation = frame.getRotation();
        RendererCommon.RendererEvents events = rendererEvents;
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            layoutViewPort();
            if (events != null) {
                events.onFrameResolutionChanged(width, height, rotation);
            }
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (events != null) {
                events.onFirstFrameRendered();
            }
        }
    }

    private int rotatedWidth() {
        return frameRotation % 180 == 0 ? frameWidth : frameHeight;
    }

    private int rotatedHeight() {
        return frameRotation % 180 == 0 ? frameHeight : frameWidth;
    }

    private void layoutViewPort() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || frameWidth == 0 || frameHeight == 0) {
            viewPortX = viewPortY = viewPortWidth = viewPortHeight = 0;
            return;
        }
        float sx = (float) w / rotatedWidth();
        float sy = (float) h / rotatedHeight();
        float fit = scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL
                ? Math.max(sx, sy) : Math.min(sx, sy);
        float s = (originalSize ? 1f : fit) / scale;
        viewPortWidth = Math.round(rotatedWidth() * s);
        viewPortHeight = Math.round(rotatedHeight() * s);
        viewPortX = (w - viewPortWidth) / 2;
        viewPortY = (h - viewPortHeight) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutViewPort();
    }
}
