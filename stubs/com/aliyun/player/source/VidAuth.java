// Stand-in for the Aliyun player SDK com.aliyun.player.source.VidAuth (not served on Maven Central):
// a VOD video played with a play auth.
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;
import java.util.List;

public class VidAuth {
    private String mVid;
    private String mRegion;
    private String mPlayAuth;
    private VidPlayerConfigGen mPlayConfig;
    private List<Definition> mDefinition;

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getVid() {
        return mVid;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setPlayAuth(String playAuth) {
        mPlayAuth = playAuth;
    }

    public String getPlayAuth() {
        return mPlayAuth;
    }

    public void setPlayConfig(VidPlayerConfigGen playConfig) {
        mPlayConfig = playConfig;
    }

    public VidPlayerConfigGen getPlayConfig() {
        return mPlayConfig;
    }

    public void setDefinition(List<Definition> definition) {
        mDefinition = definition;
    }
}
