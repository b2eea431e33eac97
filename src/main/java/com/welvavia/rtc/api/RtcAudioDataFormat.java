package com.welvavia.rtc.api;

/**
 * Format of a block of audio data handed between the engine and the application.
 */
public class RtcAudioDataFormat {
}
