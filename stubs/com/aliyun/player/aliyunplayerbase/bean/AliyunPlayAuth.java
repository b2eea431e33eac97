// Stand-in for the Aliyun player demo module's
// com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth (a source module, not published): the
// play-auth answer of the demo's auth server.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunPlayAuth {
    private PlayAuthBean data;

    public PlayAuthBean getData() {
        return data;
    }

    public static class PlayAuthBean {
        private String playAuth;

        public String getPlayAuth() {
            return playAuth;
        }
    }
}
