// Stand-in for the Aliyun player SDK com.aliyun.player.source.StsInfo (not served on Maven Central):
// STS credentials handed to AliPlayer.OnVerifyTimeExpireCallback.onVerifySts.
package com.aliyun.player.source;

public class StsInfo {
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mSecurityToken;

    public void setAccessKeyId(String accessKeyId) {
        mAccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        mAccessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }
}
