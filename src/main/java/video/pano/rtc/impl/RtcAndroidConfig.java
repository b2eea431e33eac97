/*
 * Carries engine settings from the Android app to native code: each field is set through a plain
 * setter and read back through a getter. Every getter except isEnableH264HighProfile is marked
 * @CalledByNative and @Keep. The object does no validation and no copying, so native code reads
 * whatever values the setters stored last.
 */
package video.pano.rtc.impl;

import android.content.Context;

import video.pano.EglBase;
import video.pano.VideoDecoderFactory;
import video.pano.VideoEncoderFactory;
import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;

public class RtcAndroidConfig {
    /**
     * Kept exactly as passed to setContext, unlike GlobalRef, which stores the application
     * context.
     */
    private Context context;
    private EglBase.Context eglSharedContext;
    /**
     * The integer settings begin at 0 for hardware acceleration and audio scenario and 1 for the
     * AEC type, and native code reads these when no setter has run.
     */
    private int videoHwAcceleration = 0;
    private int audioScenario = 0;
    private int audioAecType = 1;
    /**
     * H264 high profile starts enabled.
     */
    private boolean enableH264HighProfile = true;
    /**
     * Both codec factories stay null unless set, and the getters then return null to the native
     * caller.
     */
    private VideoEncoderFactory encoderFactory;
    private VideoDecoderFactory decoderFactory;

    private String uniqueId;

    @Keep
    @CalledByNative
    public Context getContext() {
        return context;
    }

    @CalledByNative
    @Keep
    public EglBase.Context getEglSharedContext() {
        return eglSharedContext;
    }

    @CalledByNative
    @Keep
    public int getVideoHwAcceleration() {
        return videoHwAcceleration;
    }

    @CalledByNative
    @Keep
    public int getAudioScenario() {
        return audioScenario;
    }

    @CalledByNative
    @Keep
    public int getAudioAecType() {
        return audioAecType;
    }

    @CalledByNative
    @Keep
    public VideoEncoderFactory getEncoderFactory() {
        return encoderFactory;
    }

    @CalledByNative
    @Keep
    public VideoDecoderFactory getDecoderFactory() {
        return decoderFactory;
    }

    @Keep
    @CalledByNative
    public String getUniqueID() {
        return uniqueId;
    }


    public boolean isEnableH264HighProfile() {
        return enableH264HighProfile;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setVideoHwAcceleration(int videoHwAcceleration) {
        this.videoHwAcceleration = videoHwAcceleration;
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

    public void setEnableH264HighProfile(boolean enableH264HighProfile) {
        this.enableH264HighProfile = enableH264HighProfile;
    }

    /**
     * The argument is stored unchanged and handed to native code by getUniqueID.
     */
    public void setUniqueID(String androidUniqueID) {
        this.uniqueId = androidUniqueID;
    }

    public void setAudioScenario(int audioScenario) {
        this.audioScenario = audioScenario;
    }

    public void setAudioAecType(int audioAecType) {
        this.audioAecType = audioAecType;
    }
}
