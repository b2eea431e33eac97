package com.welvavia.rtc.api.model;

/**
 * Audio level of one user, reported through RtcAudioIndication.
 */
public class RtcAudioLevel {
}
