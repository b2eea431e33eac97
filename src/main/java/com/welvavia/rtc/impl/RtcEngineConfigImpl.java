/*
 * Holds the settings an RTC engine is created with: app identity, server and STUN endpoints and
 * credentials, tokens, video codec factories and EGL context, audio routing and processing
 * choices, and logging. Callers fill it through the plain setters, and the native engine reads it
 * back through the getters marked @CalledByNative and @Keep. A change made after the native side
 * has read a value is not pushed to it by this class. Audio and log options are kept as raw ints.
 * The nested enums and int constants supply the numbers callers are expected to pass, and the
 * setters store whatever int they get without checking it.
 */
package com.welvavia.rtc.impl;

import video.pano.EglBase;
import video.pano.VideoDecoderFactory;
import video.pano.VideoEncoderFactory;
import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;

public class RtcEngineConfigImpl {

    // 0 for Normal, 1 for Ringtone, 2 for In_call, 3 for In_communication
    public static final int AUDIO_MODE_NORMAL = 0;
    public static final int AUDIO_MODE_RINGTONE = 1;
    public static final int AUDIO_MODE_IN_COMMUNICATION = 3;

    public static final int AUDIO_NO_COMPAT = -1;

    // type of audio source
    public static final int AUDIO_SOURCE_DEFAULT = 0;
    /**
     * Values for setAudioSource; the field defaults to AUDIO_SOURCE_VOICE_COMMUNICATION, which is
     * 7.
     */
    public static final int AUDIO_SOURCE_MIC = 1;

    public static final int AUDIO_SOURCE_VOICE_UPLINK = 2;
    public static final int AUDIO_SOURCE_VOICE_DOWNLINK = 3;
    public static final int AUDIO_SOURCE_VOICE_CALL = 4;
    public static final int AUDIO_SOURCE_CAMCORDER = 5;
    public static final int AUDIO_SOURCE_VOICE_RECOGNITION = 6;
    public static final int AUDIO_SOURCE_VOICE_COMMUNICATION = 7;
    public static final int AUDIO_SOURCE_REMOTE_SUBMIX = 8;
    public static final int AUDIO_SOURCE_UNPROCESSED = 9;

    // Defines the audio stream
    public static final int STREAM_VOICE_CALL = 0;
    /**
     * Values for setAudioStreamType, handed to native code unchanged by getAudioStreamType.
     */
    public static final int STREAM_SYSTEM = 1;
    public static final int STREAM_RING = 2;
    public static final int STREAM_MUSIC = 3;
    public static final int STREAM_ALARM = 4;
    public static final int STREAM_NOTIFICATION = 5;
    public static final int STREAM_DTMF = 8;

    /**
     * Severity levels numbered from FATAL at 0 to DEBUG at 5, one higher for each later constant.
     * setLogLevel takes getValue(), e.g. DEBUG gives 5, and the field defaults to INFO's 3.
     */
    public enum RTCLogLevel {
        FATAL(0),
        ERROR(1),
        WARNING(2),
        INFO(3),
        VERBOS(4),
        DEBUG(5);
        private final int value;
        RTCLogLevel(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    /**
     * Audio device back ends, stored by number in audioLayer; e.g.
     * kAndroidJavaInputAndAAudioOutputAudio passes 5, and the default kPlatformDefaultAudio is 0.
     */
    public enum RTCAudioLayer {
        kPlatformDefaultAudio(0),
        kAndroidOpenSLAudio(1),  // opensles for both playback and recording
        kAndroidJavaAudio(2),    // java      for both playback and recording
        kAndroidJavaInputAndOpenSLESOutputAudio(3), // java for recording, opensles for playback
        kAndroidAAudioAudio(4),
        kAndroidJavaInputAndAAudioOutputAudio(5);  // java for recording, aaudio for playback

        private final int value;
        RTCAudioLayer(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    /**
     * Each processing enum maps its constants to explicit ints through getValue. These happen to
     * equal declaration order, but the stored number is the explicit value, not ordinal(), so
     * reordering constants would not change what native code receives.
     */
    public enum RTCAudioAecType {
        kAudioAecOff(0),       //no aec applied at all
        kAudioAecDefault(1),
        kAudioAecSoftware(2),
        kAudioAecBuiltIn(3);

        private final int value;
        RTCAudioAecType(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    public enum RTCAudioSoftwareAecType {
        kAudioSoftwareAecOff(0),
        kAudioSoftwareAecDefault(1),
        kAudioSoftwareAEC3(2),
        kAudioSoftwareAEC(3),
        kAudioSoftwareAECM(4);

        private final int value;
        RTCAudioSoftwareAecType(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    public enum RTCAudioAgcType {
        kAudioAgcOff(0),       //no agc applied at all
        kAudioAgcDefault(1),
        kAudioAgcSoft(2),
        kAudioAgcBuiltIn(3),
        kAudioAgcSoftWithBuiltIn(4);
        private final int value;
        RTCAudioAgcType(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    public enum RTCAudioNsType {
        kAudioNsOff(0),
        kAudioNsDefault(1),
        kAudioNsSoft(2),
        kAudioNsBuiltIn(3),
        kAudioNsSoftWithBuiltIn(4);   //sw ans + hw ans

        private final int value;
        RTCAudioNsType(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    public enum RTCAudioNsLevel {
        kAudioNsLvlDefault(0),
        kAudioNsLvlLow(1),
        kAudioNsLvlMid(2),
        kAudioNsLvlHigh(3),
        kAudioNsLvlVeryHigh(4);

        private final int value;
        RTCAudioNsLevel(int value) { this.value = value; }
        public int getValue() { return this.value; }
    }

    /**
     * Connection identity and endpoint strings; each stays null until its setter is called, and
     * each getter returns whatever was stored, null included.
     */
    private String appId;
    private String stunServerURI;
    private String stunServerUsername;
    private String stunServerPassword;
    private String serverURI;
    private String token;
    private String msToken;

    /**
     * Video codec factories and the shared EGL context are kept by reference and returned
     * unchanged to native code; each is null when not set.
     */
    private VideoEncoderFactory encoderFactory;
    private VideoDecoderFactory decoderFactory;
    private EglBase.Context eglSharedContext;

    /**
     * Zero unless setVideoHwAcceleration is called; any int is kept as given.
     */
    private int videoHwAcceleration = 0;

    private int audioScenario = 0;
    /**
     * Defaults come from the enums: layer 0, AEC 1, AGC 1, NS type 1, NS level 0, that is, the
     * platform default layer and the default entry of each processing choice.
     */
    private int audioLayer =  RTCAudioLayer.kPlatformDefaultAudio.getValue();
    private int audioAecType =  RTCAudioAecType.kAudioAecDefault.getValue();
    private int audioAgcType =  RTCAudioAgcType.kAudioAgcDefault.getValue();
    private int audioNsType =  RTCAudioNsType.kAudioNsDefault.getValue();
    private int audioNsLevel =  RTCAudioNsLevel.kAudioNsLvlDefault.getValue();

    // type of audio source
    private int audioSource = AUDIO_SOURCE_VOICE_COMMUNICATION;

    // Defines the audio stream
    private int audioStreamType = AUDIO_MODE_NORMAL;

    // 0 for Normal, 1 for Ringtone, 2 for In_call, 3 for In_communication
    private int audioModeType = AUDIO_MODE_IN_COMMUNICATION;

    /**
     * INFO, that is 3, unless setLogLevel changes it.
     */
    private int logLevel = RTCLogLevel.INFO.getValue();
    private String logPath;
    /**
     * false by default, as for any boolean field, until setEnableH264HighProfile(true) is called.
     */
    private boolean enableH264HighProfile;

    /**
     * Read by native code; returns null when setAppId was never called.
     */
    @Keep
    @CalledByNative
    public String getAppId() {
        return this.appId;
    }
    @Keep
    @CalledByNative
    public String getToken(){
        return this.token;
    }
    @Keep
    @CalledByNative
    public String getServerURI(){ return this.serverURI;}
    @Keep
    @CalledByNative
    public String getStunServerURI() { return this.stunServerURI; }
    @Keep
    @CalledByNative
    public String getStunServerUsername() { return this.stunServerUsername; }
    @Keep
    @CalledByNative
    public String getStunServerPassword() { return this.stunServerPassword; }
    @Keep
    @CalledByNative
    public int getAudioLayer() { return this.audioLayer;}
    @Keep
    @CalledByNative
    public int getLogLevel() { return this.logLevel;}
    @Keep
    @CalledByNative
    public String getMsToken(){
        return this.msToken;
    }
    @Keep
    @CalledByNative
    public EglBase.Context getEglSharedContext() {
        return this.eglSharedContext;
    }
    @Keep
    @CalledByNative
    public int getAudioAecType() { return this.audioAecType;}
    @Keep
    @CalledByNative
    public int getVideoHwAcceleration() { return this.videoHwAcceleration;}

    @Keep
    @CalledByNative
    public VideoEncoderFactory getEncoderFactory() {return this.encoderFactory;};
    @Keep
    @CalledByNative
    public VideoDecoderFactory getDecoderFactory() {return this.decoderFactory;};
    @Keep
    @CalledByNative
    public boolean isEnableH264HighProfile() {return this.enableH264HighProfile;}
    @Keep
    @CalledByNative
    public int getAudioScenario() {return this.audioScenario;}
    @Keep
    @CalledByNative
    public int getAudioSource() { return this.audioSource;}
    @Keep
    @CalledByNative
    public int getAudioStreamType() { return this.audioStreamType;}
    @Keep
    @CalledByNative
    public int getAudioModeType() { return this.audioModeType;}
    @Keep
    @CalledByNative
    public int getAudioAgcType() { return this.audioAgcType;}
    @Keep
    @CalledByNative
    public int getAudioNsType() { return this.audioNsType;}
    @Keep
    @CalledByNative
    public int getAudioNsLevel() { return this.audioNsLevel;}

    /**
     * Takes an RTCAudioAecType number, e.g. kAudioAecOff.getValue() is 0; nothing checks that the
     * int belongs to the enum.
     */
    public void setAudioAecType(int aecType) {
        this.audioAecType = aecType;
    }
    public void setServerURI(String serverURI) {
        this.serverURI = serverURI;
    }

    public void setStunServerURI(String stunURI) {
        this.stunServerURI = stunURI;
    }

    public void setStunServerUsername(String stunUsername) {
        this.stunServerUsername = stunUsername;
    }

    public void setStunServerPassword(String stunPassword) {
        this.stunServerPassword = stunPassword;
    }

    public void setAudioScenario(int value) {
        this.audioScenario = value;
    }

    /**
     * Expects an RTCAudioLayer number such as kAndroidOpenSLAudio's 1.
     */
    public void setAudioLayer(int audioLayer) {
        this.audioLayer = audioLayer;
    }

    /**
     * Expects an RTCLogLevel number; e.g. WARNING passes 2.
     */
    public void setLogLevel(int value) { this.logLevel = value;}

    public String getLogPath() {
        return this.logPath;
    }

    public void setLogPath(String path) {
        this.logPath = path;
    }
    public void setAppId(String appId){
        this.appId = appId;
    }
    public void setToken(String token){
        this.token = token;
    }
    public void setMsToken(String token) {this.msToken = token;}

    public void setEnableH264HighProfile( boolean value ) { this.enableH264HighProfile = value;}
    public void setVideoHwAcceleration(int value) {
        this.videoHwAcceleration = value;
    }

    public void setEncoderFactory(VideoEncoderFactory encoderFactory) {
        this.encoderFactory = encoderFactory;
    }

    public void setDecoderFactory(VideoDecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }

    public void setEglSharedContext(EglBase.Context eglSharedContext) {
        this.eglSharedContext = eglSharedContext;
    }

    public void setAudioSource(int audioSource) { this.audioSource = audioSource;}

    public void setAudioStreamType(int audioStreamType) { this.audioStreamType = audioStreamType;}

    public void setAudioModeType(int audioModeType) {
        this.audioModeType = audioModeType;
    }

    /**
     * These three take the numbers of RTCAudioAgcType, RTCAudioNsType and RTCAudioNsLevel
     * respectively, e.g. kAudioNsLvlHigh passes 3.
     */
    public void setAudioAgcType(int type) { this.audioAgcType = type;}

    public void setAudioNsType(int type) { this.audioNsType = type;}

    public void setAudioNsLevel(int level) { this.audioNsLevel = level;}
}
