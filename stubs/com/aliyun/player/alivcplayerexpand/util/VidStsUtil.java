// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.util.VidStsUtil (a source module, not published): fetches
// STS credentials for a video from the demo app server.
package com.aliyun.player.alivcplayerexpand.util;

import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;

public class VidStsUtil {

    public interface OnStsResultListener {
        void onSuccess(String vid, String akid, String akSecret, String token);

        void onFail();
    }

    public static void getVidSts(final String vid, final OnStsResultListener listener) {
        new GetAuthInformation().getVideoPlayStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
            @Override
            public void onGetStsError(String msg) {
                listener.onFail();
            }

            @Override
            public void onGetStsSuccess(AliyunSts.StsBean stsBean) {
                listener.onSuccess(vid, stsBean.getAccessKeyId(), stsBean.getAccessKeySecret(), stsBean.getSecurityToken());
            }
        });
    }
}
