// Stand-in for the Aliyun player demo module's com.aliyun.player.aliyunplayerbase.bean.AliyunMps
// (a source module, not published): the MPS credential answer of the demo's auth server.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunMps {
    private MpsBean data;

    public MpsBean getData() {
        return data;
    }

    public static class MpsBean {
        private String regionId;
        private String authInfo;
        private String hlsUriToken;
        private AkInfoBean akInfo;

        public String getRegionId() {
            return regionId;
        }

        public String getAuthInfo() {
            return authInfo;
        }

        public String getHlsUriToken() {
            return hlsUriToken;
        }

        public AkInfoBean getAkInfo() {
            return akInfo;
        }
    }

    public static class AkInfoBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
