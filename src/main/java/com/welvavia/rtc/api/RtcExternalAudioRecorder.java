package com.welvavia.rtc.api;

/**
 * Feeds audio captured by the application into the engine.
 */
public abstract class RtcExternalAudioRecorder {
}
