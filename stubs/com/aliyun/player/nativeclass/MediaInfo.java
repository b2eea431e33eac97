// Stand-in for the Aliyun player SDK com.aliyun.player.nativeclass.MediaInfo (not served on Maven
// Central): what is known of the prepared media.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final String mVideoId;

    public MediaInfo(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
