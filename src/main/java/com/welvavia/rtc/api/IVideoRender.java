package com.welvavia.rtc.api;

import video.pano.VideoFrame;
import video.pano.VideoSink;

public interface IVideoRender extends VideoSink {

    /**
     * The declaration order differs from the codes: FILL is 2 and BALANCED is 1. Only getValue()
     * gives the code; the ordinal does not.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT(0),
        SCALE_ASPECT_FILL(2),
        SCALE_ASPECT_BALANCED(1),
        SCALE_ASPECT_ADJUST(3);
        private final int value;
        ScalingType(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    /**
     * This enum has no explicit code. The two presets are told apart by constant only.
     */
    public enum ScalingRatio {
        SCALE_RATIO_FIT,
        SCALE_RATIO_ORIGINAL;
    }

    /**
     * 设置渲染视频的模式
     */
    void setScalingType(final ScalingType type);

    /**
     * 获取视频模式
     */
    ScalingType getScalingType();

    /**
     * 设置渲染时的镜像
     */
    void setMirror(final boolean mirror);

    /**
     * 获取镜像
     */
    boolean getMirror();

    /**
     * 设置预置缩放比例。
     * @param type fit 铺满屏幕; original 原始尺寸
     */
    void setScalingRatio(ScalingRatio type);

    /**
     * 调整当前的缩放比例，在当前的缩放比例基础上再缩放焦点处
     * @param scale 缩放比例
     * @param x 焦点x
     * @param y 焦点y
     */
    void setScalingRatioWithFocus(float scale, int x, int y);

    /**
     * 渲染画面的移动距离
     * @param x 水平移动距离
     * @param y 垂直移动距离
     */
    void setMovingDistance(int x, int y);

    /**
     * 刷新画面
     */
    void onFrame(VideoFrame frame);
}
