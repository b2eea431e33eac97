// Stand-in for the Aliyun player SDK com.aliyun.player.nativeclass.TrackInfo (not served on Maven
// Central): one selectable stream of the media (bitrate, audio, subtitle or VOD definition).
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VIDEO,
        TYPE_AUDIO,
        TYPE_SUBTITLE,
        TYPE_VOD
    }

    private final Type mType;
    private final String mDescription;
    private final int mVideoBitrate;
    private final String mVodDefinition;

    public TrackInfo(Type type, String description, int videoBitrate, String vodDefinition) {
        mType = type;
        mDescription = description;
        mVideoBitrate = videoBitrate;
        mVodDefinition = vodDefinition;
    }

    public Type getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public String getVodDefinition() {
        return mVodDefinition;
    }
}
