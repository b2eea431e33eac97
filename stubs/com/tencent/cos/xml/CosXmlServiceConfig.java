// Stand-in for Tencent COS (cloud object storage, com.tencent.qcloud:cosxml; not served): the
// service settings the app builds. Kept for the record only: the stand-in service stores objects
// locally (see TransferManager).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final boolean mHttps;
    private final String mAppid;
    private final String mRegion;
    private final boolean mDebuggable;
    private final boolean mBucketInPath;

    private CosXmlServiceConfig(Builder builder) {
        mHttps = builder.mHttps;
        mAppid = builder.mAppid;
        mRegion = builder.mRegion;
        mDebuggable = builder.mDebuggable;
        mBucketInPath = builder.mBucketInPath;
    }

    public static class Builder {
        private boolean mHttps;
        private String mAppid;
        private String mRegion;
        private boolean mDebuggable;
        private boolean mBucketInPath;

        public Builder isHttps(boolean https) {
            mHttps = https;
            return this;
        }

        public Builder setAppidAndRegion(String appid, String region) {
            mAppid = appid;
            mRegion = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            mDebuggable = debuggable;
            return this;
        }

        public Builder setBucketInPath(boolean bucketInPath) {
            mBucketInPath = bucketInPath;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
