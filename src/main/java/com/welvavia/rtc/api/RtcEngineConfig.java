package com.welvavia.rtc.api;

import android.content.Context;

import com.welvavia.rtc.api.Constants.AudioAecType;
import com.welvavia.rtc.api.Constants.VideoHwAccelerationType;

/**
 * RTC Engine 的初始化配置
 *
 */
public class RtcEngineConfig {

    /**
     * Context对象
     */
    public Context context;

    /**
     * App 标识
     */
    public String appId;

    /**
     * 服务器地址
     */
    public String server;

    /**
     * 回声消除模式
     */
    public AudioAecType audioAecType = AudioAecType.Default;

    /**
     * 是否启用视频硬件编解码，默认值是 false
     */
    @Deprecated
    public boolean videoCodecHwAcceleration = false;

    /**
     * 视频硬件编解码器类型，默认值是 {@link VideoHwAccelerationType#None}
     */
    public VideoHwAccelerationType videoHwAcceleration = VideoHwAccelerationType.None;

    /**
     * 视频模块启用纹理传输模式渲染，默认启用
     */
    public boolean videoEnableTexture = true;

    /**
     * 音频场景
     */
    public int audioScenario = 0;

    /**
     * RTC 相关的事件回调
     */
    public RtcEngineCallback callback;
}
