// Stand-in for the Aliyun player demo module's com.aliyun.player.aliyunplayerbase.net.ServiceCommon
// (a source module, not published): addresses of the demo's app server (video list and
// credentials). The server is a setting: system property "alivc.demo.server", by default this
// machine.
package com.aliyun.player.aliyunplayerbase.net;

public class ServiceCommon {
    public static final String BASE_URL = System.getProperty("alivc.demo.server", "http://localhost:8080");

    public static final String GET_VIDEO_DEFAULT_LIST = BASE_URL + "/player/getVideoList";
    static final String GET_VIDEO_PLAY_STS = BASE_URL + "/player/getVideoSts";
    static final String GET_VIDEO_PLAY_AUTH = BASE_URL + "/player/getVideoPlayAuth";
    static final String GET_VIDEO_PLAY_MPS = BASE_URL + "/player/getVideoMps";
    static final String GET_VIDEO_PLAY_LIVE_STS = BASE_URL + "/player/getLiveSts";
}
