// Stand-in for the native RTC engine (com.welvavia.rtc.impl.RtcEngineImpl). The real engine runs
// the media pipeline in native code and talks to the media server; this one loads no libraries,
// captures, renders and sends nothing. It keeps the engine's state (channel, local media switches,
// renders, subscriptions, volumes), checks calls against that state, and reports the channel
// results to the config's RtcEngineCallback on the main thread, as the native engine does.
package com.welvavia.rtc.impl;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.Constants.AudioEqualizationMode;
import com.welvavia.rtc.api.Constants.AudioReverbMode;
import com.welvavia.rtc.api.Constants.DeviceRating;
import com.welvavia.rtc.api.Constants.MediaProcessorType;
import com.welvavia.rtc.api.Constants.PanoOptionType;
import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.Constants.VideoFrameRateType;
import com.welvavia.rtc.api.Constants.VideoProfileType;
import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.PanoAnnotationManager;
import com.welvavia.rtc.api.RemoteControlView;
import com.welvavia.rtc.api.RtcAudioDeviceManager;
import com.welvavia.rtc.api.RtcAudioIndication;
import com.welvavia.rtc.api.RtcAudioMixingMgr;
import com.welvavia.rtc.api.RtcChannelConfig;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcEngineCallback;
import com.welvavia.rtc.api.RtcEngineConfig;
import com.welvavia.rtc.api.RtcExternalAudioPlayer;
import com.welvavia.rtc.api.RtcExternalAudioRecorder;
import com.welvavia.rtc.api.RtcMediaStatsObserver;
import com.welvavia.rtc.api.RtcMessageService;
import com.welvavia.rtc.api.RtcNetworkManager;
import com.welvavia.rtc.api.RtcRemoteController;
import com.welvavia.rtc.api.RtcSnapshotVideoOption;
import com.welvavia.rtc.api.RtcVideoConfig;
import com.welvavia.rtc.api.RtcVideoDeviceManager;
import com.welvavia.rtc.api.RtcVideoStreamManager;
import com.welvavia.rtc.api.RtcView;
import com.welvavia.rtc.api.RtcWhiteboard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import video.pano.rtc.impl.EglSharedContextHelper;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.screen.PanoScreenCaptureAssistantActivity;
import video.pano.rtc.impl.screen.ScreenCapturer;
import video.pano.rtc.impl.whiteboard.WBNative;

public class RtcEngineImpl extends RtcEngine {
    private static final String SDK_VERSION = "1.6.1";
    private static final String DEFAULT_WHITEBOARD = "default";
    private static final String FRONT_CAMERA = "1";
    private static final String BACK_CAMERA = "0";
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long nativeHandle = nextHandle.getAndIncrement();
    private RtcEngineCallback callback;
    private boolean initialized;

    private String channelName;
    private long userId;
    private boolean audioStarted;
    private boolean audioMuted;
    private boolean videoStarted;
    private boolean videoMuted;
    private boolean previewing;
    private boolean screenStarted;
    private boolean videoMirror;
    private String cameraId = FRONT_CAMERA;
    private int playoutVolume = 255;
    private int recordVolume = 255;
    private IVideoRender localRender;
    private final Map<Long, IVideoRender> remoteVideoRenders = new HashMap<>();
    private final Map<Long, IVideoRender> remoteScreenRenders = new HashMap<>();
    private final Set<Long> audioSubscriptions = new HashSet<>();
    private final Set<Long> videoSubscriptions = new HashSet<>();
    private final Set<Long> screenSubscriptions = new HashSet<>();
    private final Map<String, RtcWhiteboardImpl> whiteboards = new HashMap<>();
    private RtcMediaStatsObserver statsObserver;
    private RtcAudioIndication audioIndication;

    private PanoAnnotationMgrImpl annotationMgr;
    private RtcAudioDeviceMgrImpl audioDeviceMgr;
    private RtcVideoDeviceMgrImpl videoDeviceMgr;
    private RtcAudioMixingMgrImpl audioMixingMgr;
    private ExternalAudioPlayerImpl externalAudioPlayer;
    private RtcMessageServiceImpl messageService;
    private RtcNetworkMgrImpl networkMgr;
    private RtcRemoteControllerImpl remoteController;
    private RtcVideoFilterMgrImpl videoFilterMgr;

    public RtcEngineImpl(RtcEngineConfig config) {
        GlobalRef.init(config.context);
    }

    /** There are no native libraries to load on the host. */
    public static boolean initNativeLibs() {
        return true;
    }

    public QResult initialize(RtcEngineConfig config) {
        if (config.context == null || TextUtils.isEmpty(config.appId)) {
            return QResult.InvalidArgs;
        }
        callback = config.callback;
        initialized = true;
        return QResult.OK;
    }

    public void doDestroy() {
        if (channelName != null) {
            leaveChannel();
        }
        for (RtcWhiteboardImpl whiteboard : whiteboards.values()) {
            whiteboard.destroy();
        }
        whiteboards.clear();
        if (videoFilterMgr != null) {
            videoFilterMgr.release();
        }
        initialized = false;
        callback = null;
    }

    private interface Notice {
        void send(RtcEngineCallback callback);
    }

    private void report(Notice notice) {
        final RtcEngineCallback cb = callback;
        if (cb != null) {
            mainHandler.post(() -> notice.send(cb));
        }
    }

    private boolean joined() {
        return channelName != null;
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public synchronized PanoAnnotationManager getAnnotationMgr() {
        if (annotationMgr == null) {
            annotationMgr = new PanoAnnotationMgrImpl(nativeHandle);
        }
        return annotationMgr;
    }

    @Override
    public synchronized RtcAudioDeviceManager getAudioDeviceManager() {
        if (audioDeviceMgr == null) {
            audioDeviceMgr = new RtcAudioDeviceMgrImpl(nativeHandle);
        }
        return audioDeviceMgr;
    }

    /** Stream management is done by the native engine alone; the stand-in has none. */
    @Override
    public RtcVideoStreamManager getVideoStreamManager() {
        return null;
    }

    @Override
    public synchronized RtcAudioMixingMgr getAudioMixingMgr() {
        if (audioMixingMgr == null) {
            audioMixingMgr = new RtcAudioMixingMgrImpl(nativeHandle);
        }
        return audioMixingMgr;
    }

    /** External audio capture is done by the native engine alone; the stand-in has none. */
    @Override
    public RtcExternalAudioRecorder getExternalAudioRecorder() {
        return null;
    }

    @Override
    public synchronized RtcExternalAudioPlayer getExternalAudioPlayer() {
        if (externalAudioPlayer == null) {
            externalAudioPlayer = new ExternalAudioPlayerImpl(nativeHandle);
        }
        return externalAudioPlayer;
    }

    @Override
    public synchronized RtcVideoDeviceManager getVideoDeviceManager() {
        if (videoDeviceMgr == null) {
            videoDeviceMgr = new RtcVideoDeviceMgrImpl(nativeHandle);
        }
        return videoDeviceMgr;
    }

    private synchronized RtcVideoFilterMgrImpl getVideoFilterMgr() {
        if (videoFilterMgr == null) {
            videoFilterMgr = new RtcVideoFilterMgrImpl(EglSharedContextHelper.getEglSharedContext());
        }
        return videoFilterMgr;
    }

    @Override
    public QResult setParameters(String parameters) {
        return TextUtils.isEmpty(parameters) ? QResult.InvalidArgs : QResult.OK;
    }

    /** The device is rated by the native engine's benchmarks; here it is not rated. */
    @Override
    public DeviceRating queryDeviceRating() {
        return DeviceRating.Unavailable;
    }

    @Override
    public QResult setOption(PanoOptionType keyType, Object value) {
        return keyType == null || value == null ? QResult.InvalidArgs : QResult.OK;
    }

    @Override
    public QResult setDeviceBoundOption(String deviceUniqueIdUTF8, PanoOptionType keyType, Object value) {
        return keyType == null || value == null ? QResult.InvalidArgs : QResult.OK;
    }

    @Override
    public QResult setLocalVideoRender(IVideoRender videoRender) {
        localRender = videoRender;
        return QResult.OK;
    }

    @Override
    public QResult setRemoteVideoRender(long userId, IVideoRender render) {
        remoteVideoRenders.put(userId, render);
        return QResult.OK;
    }

    /** A screen shown in a RemoteControlView is also the view the remote controller steers. */
    @Override
    public QResult setRemoteScreenRender(long userId, IVideoRender render) {
        remoteScreenRenders.put(userId, render);
        if (render instanceof RtcView && ((RtcView) render).getParent() instanceof RemoteControlView) {
            ((RtcRemoteControllerImpl) getRemoteController())
                    .setRemoteScreenView((RemoteControlView) ((RtcView) render).getParent());
        }
        return QResult.OK;
    }

    @Override
    public QResult setVideoFrameRate(VideoFrameRateType frameRateType) {
        return QResult.OK;
    }

    @Override
    public QResult startVideo(VideoProfileType videoProfileType, boolean videoMirrorApply) {
        if (!joined()) {
            return QResult.InvalidState;
        }
        videoStarted = true;
        videoMirror = videoMirrorApply;
        report(cb -> cb.onVideoStartResult(QResult.OK));
        return QResult.OK;
    }

    @Override
    public QResult startVideo(boolean videoMirrorApply, RtcVideoConfig videoConfig) {
        return startVideo(VideoProfileType.Standard, videoMirrorApply);
    }

    @Override
    public QResult stopVideo() {
        videoStarted = false;
        return QResult.OK;
    }

    @Override
    public QResult startPreview(VideoProfileType videoProfileType, boolean videoMirrorApply) {
        previewing = true;
        videoMirror = videoMirrorApply;
        return QResult.OK;
    }

    @Override
    public QResult stopPreview() {
        previewing = false;
        return QResult.OK;
    }

    @Override
    public QResult muteVideo() {
        if (!videoStarted) {
            return QResult.InvalidState;
        }
        videoMuted = true;
        return QResult.OK;
    }

    @Override
    public QResult unmuteVideo() {
        if (!videoStarted) {
            return QResult.InvalidState;
        }
        videoMuted = false;
        return QResult.OK;
    }

    @Override
    public QResult startAudio() {
        if (!joined()) {
            return QResult.InvalidState;
        }
        audioStarted = true;
        ((RtcAudioDeviceMgrImpl) getAudioDeviceManager()).start(
                RtcEngineConfigImpl.AUDIO_MODE_IN_COMMUNICATION, Build.VERSION.SDK_INT);
        report(cb -> cb.onAudioStartResult(QResult.OK));
        return QResult.OK;
    }

    @Override
    public QResult stopAudio() {
        if (audioStarted) {
            audioStarted = false;
            ((RtcAudioDeviceMgrImpl) getAudioDeviceManager()).stop();
        }
        return QResult.OK;
    }

    /**
     * Sharing the screen needs the user's capture permission: without a granted one,
     * PanoScreenCaptureAssistantActivity asks for it and the result is reported when it answers.
     */
    @Override
    public QResult startScreen() {
        if (!joined()) {
            return QResult.InvalidState;
        }
        if (ScreenCapturer.screenCaptureIntent != null) {
            screenStarted = true;
            report(cb -> cb.onScreenStartResult(QResult.OK));
            return QResult.OK;
        }
        PanoScreenCaptureAssistantActivity.mScreenPermissionCallback = granted -> {
            PanoScreenCaptureAssistantActivity.mScreenPermissionCallback = null;
            screenStarted = granted && joined();
            QResult result = screenStarted ? QResult.OK : QResult.Failed;
            report(cb -> cb.onScreenStartResult(result));
        };
        Intent intent = new Intent(GlobalRef.applicationContext, PanoScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalRef.applicationContext.startActivity(intent);
        return QResult.OK;
    }

    @Override
    public QResult stopScreen() {
        screenStarted = false;
        return QResult.OK;
    }

    @Override
    public QResult unmuteAudio() {
        if (!audioStarted) {
            return QResult.InvalidState;
        }
        audioMuted = false;
        return QResult.OK;
    }

    @Override
    public QResult muteAudio() {
        if (!audioStarted) {
            return QResult.InvalidState;
        }
        audioMuted = true;
        return QResult.OK;
    }

    @Override
    public QResult setLoudspeakerStatus(boolean on) {
        return getAudioDeviceManager().setLoudspeakerStatus(on);
    }

    @Override
    public boolean isLoudspeakerOn() {
        return getAudioDeviceManager().isLoudspeakerOn();
    }

    @Override
    public QResult setMicrophoneMuteStatus(boolean mute) {
        audioMuted = mute;
        return QResult.OK;
    }

    @Override
    public QResult switchCamera() {
        cameraId = FRONT_CAMERA.equals(cameraId) ? BACK_CAMERA : FRONT_CAMERA;
        return QResult.OK;
    }

    @Override
    public QResult setAudioEarMonitoring(boolean audioEarMonitoring) {
        return QResult.OK;
    }

    @Override
    public QResult setAudioEqualization(AudioEqualizationMode mode) {
        return QResult.OK;
    }

    @Override
    public QResult setAudioReverb(AudioReverbMode mode) {
        return QResult.OK;
    }

    /** Feedback goes to the vendor's server, which is not here. */
    @Override
    public QResult sendFeedback(FeedbackInfo feedbackInfo) {
        return QResult.NotSupported;
    }

    @Override
    public RtcWhiteboard getWhiteboard() {
        return getWhiteboardById(DEFAULT_WHITEBOARD);
    }

    @Override
    public synchronized RtcWhiteboard getWhiteboardById(String whiteboardName) {
        RtcWhiteboardImpl whiteboard = whiteboards.get(whiteboardName);
        if (whiteboard == null) {
            whiteboard = new RtcWhiteboardImpl(nativeHandle, whiteboardName);
            whiteboards.put(whiteboardName, whiteboard);
        }
        return whiteboard;
    }

    @Override
    public QResult switchWhiteboard(String whiteboardName) {
        if (TextUtils.isEmpty(whiteboardName)) {
            return QResult.InvalidArgs;
        }
        WBNative.WBSwitch(nativeHandle, whiteboardName);
        return QResult.OK;
    }

    @Override
    public synchronized RtcMessageService getMessageService() {
        if (messageService == null) {
            messageService = new RtcMessageServiceImpl(nativeHandle);
        }
        return messageService;
    }

    @Override
    public QResult setMediaStatsObserver(RtcMediaStatsObserver statsObserver) {
        // The observer is kept but never called, since no media flows, whereas the native engine
        // reports media statistics to it.
        this.statsObserver = statsObserver;
        return QResult.OK;
    }

    @Override
    public QResult setAudioIndication(RtcAudioIndication audioIndication, int reportIntervalMs) {
        if (reportIntervalMs < 0) {
            return QResult.InvalidArgs;
        }
        // The indication is kept but never called, and the interval is only range-checked, whereas
        // the native engine reports audio levels to it at that interval.
        this.audioIndication = audioIndication;
        return QResult.OK;
    }

    @Override
    public synchronized RtcNetworkManager getNetworkManager() {
        if (networkMgr == null) {
            networkMgr = new RtcNetworkMgrImpl(nativeHandle);
        }
        return networkMgr;
    }

    @Override
    public synchronized RtcRemoteController getRemoteController() {
        if (remoteController == null) {
            remoteController = new RtcRemoteControllerImpl(nativeHandle);
        }
        return remoteController;
    }

    @Override
    public QResult setMediaProcessor(MediaProcessorType processorType, Object processorConfig, Object pathBase) {
        return QResult.NotSupported;
    }

    @Override
    public QResult setDeviceBoundMediaProcessor(String deviceUniqueIdUTF8, MediaProcessorType processorType,
                                                Object processorConfig, Object pathBase) {
        return QResult.NotSupported;
    }

    @Override
    public QResult setFaceBeautify(boolean enable) {
        return getVideoFilterMgr().setFaceBeautifyEnable(enable, cameraId);
    }

    @Override
    public QResult setFaceBeautifyIntensity(float intensity) {
        return getVideoFilterMgr().updateFaceBeautifyIntensity(intensity, cameraId);
    }

    @Override
    public QResult setPlayoutDeviceVolume(int volume) {
        if (volume < 0 || volume > 255) {
            return QResult.InvalidArgs;
        }
        playoutVolume = volume;
        return QResult.OK;
    }

    @Override
    public int getPlayoutDeviceVolume() {
        return playoutVolume;
    }

    @Override
    public QResult setRecordDeviceVolume(int volume) {
        if (volume < 0 || volume > 255) {
            return QResult.InvalidArgs;
        }
        recordVolume = volume;
        return QResult.OK;
    }

    @Override
    public int getRecordDeviceVolume() {
        return recordVolume;
    }

    @Override
    public QResult joinChannel(String token, String channelName, long userId, RtcChannelConfig channelConfig) {
        if (!initialized) {
            return QResult.NotInitialized;
        }
        if (TextUtils.isEmpty(channelName) || channelConfig == null) {
            return QResult.InvalidArgs;
        }
        if (joined()) {
            return QResult.InvalidState;
        }
        this.channelName = channelName;
        this.userId = userId;
        report(cb -> cb.onChannelJoinConfirm(QResult.OK));
        return QResult.OK;
    }

    @Override
    public QResult leaveChannel() {
        if (!joined()) {
            return QResult.InvalidState;
        }
        stopAudio();
        stopVideo();
        stopScreen();
        channelName = null;
        audioSubscriptions.clear();
        videoSubscriptions.clear();
        screenSubscriptions.clear();
        report(cb -> cb.onChannelLeaveIndication(QResult.OK));
        return QResult.OK;
    }

    @Override
    public QResult subscribeAudio(long userId) {
        return subscribe(audioSubscriptions, userId, true);
    }

    @Override
    public QResult subscribeVideo(long userId, VideoProfileType videoProfileType) {
        return subscribe(videoSubscriptions, userId, true);
    }

    @Override
    public QResult unsubscribeVideo(long userId) {
        return subscribe(videoSubscriptions, userId, false);
    }

    @Override
    public QResult unsubscribeAudio(long userId) {
        return subscribe(audioSubscriptions, userId, false);
    }

    @Override
    public QResult subscribeScreen(long userId) {
        return subscribe(screenSubscriptions, userId, true);
    }

    @Override
    public QResult unsubscribeScreen(long userId) {
        return subscribe(screenSubscriptions, userId, false);
    }

    private QResult subscribe(Set<Long> subscriptions, long userId, boolean add) {
        if (!joined()) {
            return QResult.InvalidState;
        }
        if (userId == this.userId) {
            return QResult.InvalidArgs;
        }
        if (add) {
            subscriptions.add(userId);
        } else {
            subscriptions.remove(userId);
        }
        return QResult.OK;
    }

    @Override
    public QResult sendAudioControlMessage(byte[] data) {
        if (!joined()) {
            return QResult.InvalidState;
        }
        return data == null || data.length == 0 ? QResult.InvalidArgs : QResult.OK;
    }

    /** Calling out needs the telephony gateway of the media server, which is not here. */
    @Override
    public QResult callout(String uri, boolean videoCall) {
        return QResult.NotSupported;
    }

    @Override
    public QResult dropCall(String callId) {
        return QResult.NotSupported;
    }

    /** No audio is played or recorded, so the levels are silence. */
    @Override
    public int getPlayoutLevel() {
        return 0;
    }

    @Override
    public int getRecordingLevel() {
        return 0;
    }

    /** Nothing is rendered, so there is no picture to save. */
    @Override
    public QResult snapshotVideo(String imagePath, long userId, RtcSnapshotVideoOption snapshotOption) {
        return QResult.NotSupported;
    }

    @Override
    public QResult enableUploadAudioDump(boolean uploadDump) {
        return QResult.OK;
    }

    @Override
    public QResult startAudioDump(long onceLimitTimeMs) {
        return QResult.NotSupported;
    }

    @Override
    public QResult stopAudioDump() {
        return QResult.NotSupported;
    }

    @Override
    public QResult enableUploadDebugLogs(boolean uploadLogs) {
        return QResult.OK;
    }
}
