/*
 * Callback through which native code hands over one statistics report as a JSON string.
 */
package com.welvavia.rtc.impl;

import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;

@Keep
public interface RtcJsonStatsObserver {
    @Keep
    @CalledByNative
    void onJsonStatsReport(String jsonStr);
}
