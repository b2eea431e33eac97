package com.welvavia.rtc.api;

/**
 * Options of a video snapshot.
 */
public class RtcSnapshotVideoOption {
}
