package com.welvavia.rtc.api;

import android.content.Context;

import com.welvavia.rtc.api.Constants.AudioEqualizationMode;
import com.welvavia.rtc.api.Constants.AudioReverbMode;
import com.welvavia.rtc.api.Constants.DeviceRating;
import com.welvavia.rtc.api.Constants.FeedbackType;
import com.welvavia.rtc.api.Constants.MediaProcessorType;
import com.welvavia.rtc.api.Constants.PanoOptionType;
import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.Constants.VideoFrameRateType;
import com.welvavia.rtc.api.Constants.VideoProfileType;
import com.welvavia.rtc.impl.RtcEngineImpl;

import java.util.List;

import video.pano.rtc.base.util.SystemPermissionUtils;

/**
 * RTC Engine
 *
 */
public abstract class RtcEngine {

    /**
     * Process-wide engine shared by create, getInstance and destroy. It is set by create once
     * native libraries load, and cleared only by destroy.
     */
    private static RtcEngineImpl mInstance = null;

    /**
     * 反馈信息
     */
    public static final class FeedbackInfo {
        /**
         * 详细描述
         */
        public String description;
        /**
         * 联系方式
         */
        public String contact;
        /**
         * 反馈类型
         */
        public FeedbackType type;
        /**
         * 是否上传 LOG
         */
        public boolean uploadLogs;
        /**
         * 扩展字段
         */
        public String extraInfo;
        /**
         * 反馈的产品名
         */
        public String productName;
    }

    /**
     * 创建 RtcEngine 实例
     *
     * @param config 初始化参数
     * @return 成功返回 RtcEngine 引用，否则返回 null
     */
    public static RtcEngine create(RtcEngineConfig config) throws Exception {
        // A config without a Context yields null before any native loading or instance creation. A
        // null config itself throws NullPointerException here.
        if (config.context == null) {
            return null;
        }

        // Native libraries must be loaded before RtcEngineImpl is constructed or initialized. On
        // failure null is returned and any existing instance is left as it was.
        if (!RtcEngineImpl.initNativeLibs()) {
            return null;
        }

        // Repeated create calls reuse the existing instance. The constructor sees only the first
        // config, while initialize below receives the config of every call.
        if (mInstance == null) {
            mInstance = new RtcEngineImpl(config);
        }
        // A failed initialize returns null but keeps the instance stored. getInstance still
        // returns it, and the next create calls initialize on that same object again.
        if (mInstance.initialize(config) != QResult.OK) {
            return null;
        }
        // This is the same reference getInstance hands out.
        return mInstance;
    }

    /**
     * 获取已经创建好的 RtcEngine 的实例，如果实例未创建会抛出异常
     *
     * @return RtcEngine实例
     */
    public static RtcEngine getInstance() {
        // Throws instead of returning null, so callers need not null-check. It succeeds after any
        // create call that got past the native-library check, even one whose initialize failed.
        if (mInstance == null) {
            throw new IllegalStateException("You must init before calling this method!");
        }
        return mInstance;
    }

    /**
     * 销毁已创建的 RtcEngine 实例
     */
    public static void destroy() {
        // Calling destroy with no instance, or a second time, does nothing.
        if (mInstance != null) {
            // Native teardown runs before the reference is dropped. After this, getInstance throws
            // until create builds a new RtcEngineImpl.
            mInstance.doDestroy();
            mInstance = null;
        }
    }

    /**
     * 检查应用所需的系统权限
     *
     * @param context Context对象
     * @return 权限检查结果列表
     */
    public static List<String> checkPermission(Context context) {
        // Static and does not touch mInstance, so it can be called before create or after destroy.
        return SystemPermissionUtils.checkPermission(context);
    }


    /**
     * 获取SDK版本号
     *
     * @return SDK 的版本号字符串
     */
    public abstract String getSdkVersion();

    /**
     * 获取 RtcEngine 的句柄
     *
     * @return 返回 RtcEngine 底层的实例引用
     */
    public abstract long getNativeHandle();

    /**
     * 获得 注解 Manager 引用
     *
     * @return 注解 Manager 引用
     */
    public abstract PanoAnnotationManager getAnnotationMgr();

    /**
     * 获得 音频设备 Manager 引用
     *
     * @return 设备 Manager 引用
     */
    public abstract RtcAudioDeviceManager getAudioDeviceManager();

    /**
     * 获得 Video Stream Manager 引用
     *
     * @return Video Stream Manager 引用
     */
    public abstract RtcVideoStreamManager getVideoStreamManager();

    /**
     * 获得 Audio 混音 Manager 引用
     *
     * @return Audio 混音 Manager 引用
     */
    public abstract RtcAudioMixingMgr getAudioMixingMgr();

    /**
     * 获得 Audio 外部采集 Manager 引用
     *
     * @return Audio 外部采集 Manager 引用
     */
    public abstract RtcExternalAudioRecorder getExternalAudioRecorder();

    /**
     * 获得 Audio 外部渲染 Manager 引用
     *
     * @return Audio 外部渲染 Manager 引用
     */
    public abstract RtcExternalAudioPlayer getExternalAudioPlayer();

    /**
     * 获得 视频设备 Manager 引用
     *
     * @return 设备 Manager 引用
     */
    public abstract RtcVideoDeviceManager getVideoDeviceManager();

    /**
     * 设置参数
     *
     * @param parameters 参数的 JSON 字符串
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setParameters(String parameters);

    /**
     * 查询设备评级
     *
     * @return 设备评级
     */
    public abstract DeviceRating queryDeviceRating();

    /**
     * 根据 {@link Constants.PanoOptionType} 设置系统级参数
     *
     * @param keyType 参数的 KEY
     * @param value   参数值
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setOption(PanoOptionType keyType, Object value);

    /**
     * 根据 {@link Constants.PanoOptionType} 设置设备参数
     *
     * @param deviceUniqueIdUTF8 设备 ID
     * @param keyType 参数的 KEY
     * @param value   参数值
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setDeviceBoundOption(String deviceUniqueIdUTF8, PanoOptionType keyType, Object value);

    /**
     * 设置本地视频的渲染 IVideoRender
     *
     * @param videoRender 本地视频的渲染 IVideoRender
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setLocalVideoRender(IVideoRender videoRender);

    /**
     * 设置远端视频的渲染 IVideoRender
     *
     * @param userId 远端用户的 ID
     * @param render 远端视频的渲染 IVideoRender
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setRemoteVideoRender(long userId, IVideoRender render);

    /**
     * 设置远端屏幕共享的渲染 IVideoRender
     *
     * @param userId 远端用户的 ID
     * @param render 远端屏幕共享的渲染 IVideoRender
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setRemoteScreenRender(long userId, IVideoRender render);

    /**
     * 设置 Video 渲染的帧率
     *
     * @param frameRateType 帧率的等级
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setVideoFrameRate(VideoFrameRateType frameRateType);

    /**
     * 启动本地视频
     *
     * @param videoProfileType 视频的配置档次
     * @param videoMirrorApply 是否镜像翻转
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult startVideo(VideoProfileType videoProfileType, boolean videoMirrorApply);

    /**
     * 启动本地视频
     *
     * @param videoMirrorApply 是否镜像翻转
     * @param videoConfig      视频配置
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult startVideo(boolean videoMirrorApply, RtcVideoConfig videoConfig);

    /**
     * 结束本地视频
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult stopVideo();

    /**
     * 本地视频预览
     *
     * @param videoProfileType 视频的配置档次
     * @param videoMirrorApply 是否镜像翻转
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult startPreview(VideoProfileType videoProfileType, boolean videoMirrorApply);

    /**
     * 结束本地视频预览
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult stopPreview();

    /**
     * 本地视频静默
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult muteVideo();

    /**
     * 取消本地视频静默
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult unmuteVideo();

    /**
     * 开启本地音频
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult startAudio();

    /**
     * 关闭本地音频
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult stopAudio();

    /**
     * 开启共享屏幕
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult startScreen();

    /**
     * 停止共享屏幕
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult stopScreen();

    /**
     * 取消本地音频静音
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult unmuteAudio();

    /**
     * 本地音频静音
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult muteAudio();

    /**
     * 开启扬声器
     *
     * @param on 如果需要听设备扬声器的声音请设置为 true
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setLoudspeakerStatus(boolean on);

    /**
     * 查询扬声器是否打开
     *
     * @return 如果扬声器打开返回 true
     */
    public abstract boolean isLoudspeakerOn();

    /**
     * 设置麦克风静音
     *
     * @param mute 如果开启静音请设置为 true
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setMicrophoneMuteStatus(boolean mute);

    /**
     * 切换前后摄像头
     *
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult switchCamera();

    /**
     * 设置耳返
     *
     * @param audioEarMonitoring 是否开启耳返
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setAudioEarMonitoring(boolean audioEarMonitoring);

    /**
     * 设置音频均衡
     *
     * @param mode 音频均衡模式
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setAudioEqualization(AudioEqualizationMode mode);

    /**
     * 设置音频混响
     *
     * @param mode 音频混响模式
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setAudioReverb(AudioReverbMode mode);

    /**
     * 发送反馈
     *
     * @param feedbackInfo 反馈信息
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult sendFeedback(FeedbackInfo feedbackInfo);

    /**
     * 获取白板
     *
     * @return 白板的引用
     */
    public abstract RtcWhiteboard getWhiteboard();

    /**
     * 根据白板 ID 获取白板
     *
     * @param whiteboardName 白板 ID
     * @return 白板的引用
     */
    public abstract RtcWhiteboard getWhiteboardById(String whiteboardName);

    /**
     * 白板切换
     *
     * @param whiteboardName 白板 ID
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult switchWhiteboard(String whiteboardName);

    /**
     * 获得消息（信令）管理器
     *
     * @return 消息（信令）管理器
     */
    public abstract RtcMessageService getMessageService();

    /**
     * 设置媒体统计信息的回调
     *
     * @param statsObserver 媒体统计信息的回调
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setMediaStatsObserver(RtcMediaStatsObserver statsObserver);

    /**
     * 设置音频状态反馈
     *
     * @param audioIndication 音频状态反馈
     * @param reportIntervalMs 回调间隔，单位毫秒
     * @return 如果调用结果成功者返回 {@link QResult#OK}
     */
    public abstract QResult setAudioIndication(RtcAudioIndication audioIndication, int reportIntervalMs);

    /**
     * 获取网络管理器
     *
     * @return 网络管理器
     */
    public abstract RtcNetworkManager getNetworkManager();

    /**
     * 获取远程控制器
     *
     * @return 远程控制器
     */
    public abstract RtcRemoteController getRemoteController();

    /**
     * 设置媒体处理器
     *
     * @param processorType 媒体处理器类型
     * @param processorConfig 媒体处理器配置
     * @param pathBase 资源文件路径的基地址
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult setMediaProcessor(MediaProcessorType processorType, Object processorConfig, Object pathBase);

    /**
     * 向设备绑定媒体处理器
     *
     * @param deviceUniqueIdUTF8 设备的 uid
     * @param processorType 媒体处理器类型
     * @param processorConfig 媒体处理器配置
     * @param pathBase 资源文件路径的基地址
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult setDeviceBoundMediaProcessor(String deviceUniqueIdUTF8, MediaProcessorType processorType, Object processorConfig, Object pathBase);

    /**
     * 启用或禁用本地面部美化
     *
     * @param enable 是否启用面部美化，true:启用， false:禁用
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult setFaceBeautify(boolean enable);

    /**
     * 设置本地面部美化强度
     *
     * @param intensity 美颜强度
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult setFaceBeautifyIntensity(float intensity);

    /**
     * 设置扬声器播放音量
     *
     * @param volume 音量
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult setPlayoutDeviceVolume(int volume);

    /**
     * 获取当前扬声器音量
     *
     * @return 音量
     */
    public abstract int getPlayoutDeviceVolume();

    /**
     * 设置录音设备麦克风采集音量
     *
     * @param volume 音量
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult setRecordDeviceVolume(int volume);

    /**
     * 获取录音设备音量
     *
     * @return 音量
     */
    public abstract int getRecordDeviceVolume();

    /**
     * 加入频道
     *
     * @param token 加入时使用签名
     * @param channelName 加入频道的名称
     * @param userId 加入时使用的用户 ID
     * @param channelConfig 频道配置
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult joinChannel(String token, String channelName, long userId, RtcChannelConfig channelConfig);

    /**
     * 离开频道
     *
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult leaveChannel();

    /**
     * 订阅音频
     *
     * @param userId 远端用户的 ID
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult subscribeAudio(long userId);

    /**
     * 订阅视频
     *
     * @param userId 远端用户的 ID
     * @param videoProfileType 视频的配置档次
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult subscribeVideo(long userId, VideoProfileType videoProfileType);

    /**
     * 取消订阅视频
     *
     * @param userId 远端用户的 ID
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult unsubscribeVideo(long userId);

    /**
     * 取消订阅音频
     *
     * @param userId 远端用户的 ID
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult unsubscribeAudio(long userId);

    /**
     * 订阅屏幕共享
     *
     * @param userId 远端用户的 ID
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult subscribeScreen(long userId);

    /**
     * 取消订阅屏幕共享
     *
     * @param userId 远端用户的 ID
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult unsubscribeScreen(long userId);

    /**
     * 发送音频控制消息
     *
     * @param data 需要发送的二进制数据
     * @return 如果调用成功者返回 {@link QResult#OK}
     */
    public abstract QResult sendAudioControlMessage(byte[] data);

    /**
     * 发起呼出
     */
    public abstract QResult callout(String uri, boolean videoCall);

    /**
     * 挂断呼出
     */
    public abstract QResult dropCall(String callId);

    /**
     * Current playout level as an int, queried separately from getPlayoutDeviceVolume.
     */
    public abstract int getPlayoutLevel();

    /**
     * Current recording level as an int, queried separately from getRecordDeviceVolume.
     */
    public abstract int getRecordingLevel();

    /**
     * 视频截图，保存到指定路径
     */
    public abstract QResult snapshotVideo(String imagePath, long userId, RtcSnapshotVideoOption snapshotOption);

    /**
     * Switches uploading of audio dumps on or off. Dumps themselves are started with
     * startAudioDump.
     */
    public abstract QResult enableUploadAudioDump(boolean uploadDump);

    /**
     * Starts an audio dump limited by onceLimitTimeMs. It is paired with stopAudioDump.
     */
    public abstract QResult startAudioDump(long onceLimitTimeMs);

    /**
     * Ends an audio dump begun with startAudioDump.
     */
    public abstract QResult stopAudioDump();

    /**
     * Switches uploading of debug logs on or off. This is separate from the uploadLogs flag of a
     * FeedbackInfo passed to sendFeedback.
     */
    public abstract QResult enableUploadDebugLogs(boolean uploadLogs);
}
