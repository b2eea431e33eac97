// Stand-in for the Aliyun player demo module's com.aliyun.player.aliyunplayerbase.bean.AliyunSts
// (a source module, not published): the STS credential answer of the demo's auth server.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunSts {
    private StsBean data;

    public StsBean getData() {
        return data;
    }

    public static class StsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
