// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.playlist.AlivcVideoInfo (a source module, not published):
// the demo server's video-list answer, read with Gson.
package com.aliyun.player.alivcplayerexpand.playlist;

import java.util.List;

public class AlivcVideoInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public static class VideoListBean {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }
    }
}
