// Stand-in for Tencent QCloud core (not served): credentials from a secret id/key pair, valid for
// the given number of seconds.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements QCloudCredentialProvider {

    private final String mSecretId;
    private final String mSecretKey;
    private final long mDurationSeconds;

    /**
     * The values are only kept, whereas QCloud's provider signs requests with them.
     */
    public ShortTimeCredentialProvider(String secretId, String secretKey, long durationSeconds) {
        mSecretId = secretId;
        mSecretKey = secretKey;
        mDurationSeconds = durationSeconds;
    }
}
