/*
 * A write-only holder: each setter stores one value, and nothing in the class reads the private
 * fields back. Publish and loopback each pair an on/off switch with a volume, alongside a cycle
 * value and a replaceMicrophone flag. No setter checks a range, so values pass through exactly as
 * given.
 */
package com.welvavia.rtc.impl;

/**
 * The mixing settings in the form the engine reads them.
 */
public class RtcAudioMixingConfigImpl {
    private boolean enablePublish;
    private int publishVolume;
    private boolean enableLoopback;
    private int loopbackVolume;
    private int cycle;
    private boolean replaceMicrophone;

    public void setEnablePublish(boolean enablePublish) {
        this.enablePublish = enablePublish;
    }

    public void setPublishVolume(int publishVolume) {
        this.publishVolume = publishVolume;
    }

    public void setEnableLoopback(boolean enableLoopback) {
        this.enableLoopback = enableLoopback;
    }

    public void setLoopbackVolume(int loopbackVolume) {
        this.loopbackVolume = loopbackVolume;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setReplaceMicrophone(boolean replaceMicrophone) {
        this.replaceMicrophone = replaceMicrophone;
    }
}
