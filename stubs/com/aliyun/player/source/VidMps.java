// Stand-in for the Aliyun player SDK com.aliyun.player.source.VidMps (not served on Maven Central):
// a media-processing (MPS) video and its credentials.
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;
import java.util.List;

public class VidMps {
    private String mMediaId;
    private String mRegion;
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mSecurityToken;
    private String mAuthInfo;
    private String mHlsUriToken;
    private VidPlayerConfigGen mPlayConfig;
    private List<Definition> mDefinition;

    public void setMediaId(String mediaId) {
        mMediaId = mediaId;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setAccessKeyId(String accessKeyId) {
        mAccessKeyId = accessKeyId;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        mAccessKeySecret = accessKeySecret;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setAuthInfo(String authInfo) {
        mAuthInfo = authInfo;
    }

    public void setHlsUriToken(String hlsUriToken) {
        mHlsUriToken = hlsUriToken;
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
