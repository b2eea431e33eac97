package com.welvavia.rtc.api.model;

/**
 * One change of a channel property, reported through RtcMessageService.Callback.
 */
public class RtcPropertyAction {
}
