/*
 * Holds channel-join settings that native code reads through the @CalledByNative getters. Code in
 * this package fills them through the package-private setters. Defaults apply to any field left
 * unset: an empty token and user name, 1v1 off, service flags 0, subscribe-to-all-audio on, and
 * attendeeId -1.
 */
package com.welvavia.rtc.impl;

import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;

public class RtcChannelConfigImpl {
    private String token = "";
    private boolean mode_1v1 = false;
    private int serviceFlags = 0;
    private String userName = "";
    private boolean subscribeAudioAll = true;
    /**
     * Stays -1 unless setAttendeeID is called.
     */
    private int attendeeId = -1;

    @CalledByNative
    @Keep
    public String getToken() {
        return token;
    }

    @CalledByNative
    @Keep
    public boolean getMode_1v1() {
        return mode_1v1;
    }

    @CalledByNative
    @Keep
    public int getServiceFlags() {
        return serviceFlags;
    }

    @CalledByNative
    @Keep
    public String getUserName() {
        return userName;
    }

    @CalledByNative
    @Keep
    public boolean getSubscribeAudioAll() {
        return subscribeAudioAll;
    }

    @CalledByNative
    @Keep
    public int getAttendeeID() {
        return attendeeId;
    }

    /**
     * Setters do no checks, so a null given here is returned as it is by the matching getter.
     */
    void setToken(String token) {
        this.token = token;
    }

    void setMode_1v1(boolean mode_1v1) {
        this.mode_1v1 = mode_1v1;
    }

    void setServiceFlags(int serviceFlags) {
        this.serviceFlags = serviceFlags;
    }

    void setUserName(String userName) {
        this.userName = userName;
    }

    void setSubscribeAudioAll(boolean subscribeAudioAll) {
        this.subscribeAudioAll = subscribeAudioAll;
    }

    void setAttendeeID(int attendeeId) {
        this.attendeeId = attendeeId;
    }
}
