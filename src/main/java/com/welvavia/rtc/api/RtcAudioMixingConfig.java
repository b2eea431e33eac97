/*
 * Defaults publish and loop back at volume 100 with cycle 1, mixing alongside the microphone
 * rather than replacing it.
 */
package com.welvavia.rtc.api;

/**
 * Settings of an audio mixing task.
 */
public class RtcAudioMixingConfig {
    public boolean enablePublish = true;
    public int publishVolume = 100;
    public boolean enableLoopback = true;
    public int loopbackVolume = 100;
    public int cycle = 1;
    public boolean replaceMicrophone = false;
}
