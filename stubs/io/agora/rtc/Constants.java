// Stand-in for Agora RTC SDK 3.x io.agora.rtc.Constants (not served on Maven Central):
// only the constants the app passes to RtcEngine. Role values match the app's own role numbers
// (PaiPaiPresenter treats 1 as broadcaster).
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int VIDEO_STREAM_HIGH = 0;
    public static final int VIDEO_STREAM_LOW = 1;
}
