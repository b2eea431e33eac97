// Stand-in for the Aliyun player demo module's
// com.aliyun.player.aliyunplayerbase.net.GetAuthInformation (a source module, not published):
// fetches playback credentials from the demo app server (ServiceCommon) and answers on the main
// thread; a failed request or an answer without data is reported as an error.
package com.aliyun.player.aliyunplayerbase.net;

import com.aliyun.player.aliyunplayerbase.bean.AliyunMps;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;
import com.aliyun.svideo.common.okhttp.AlivcOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Request;

public class GetAuthInformation {
    private static final String NO_DATA = "no credentials in the server answer";

    public interface OnGetStsInfoListener {
        void onGetStsError(String msg);

        void onGetStsSuccess(AliyunSts.StsBean stsBean);
    }

    public interface OnGetPlayAuthInfoListener {
        void onGetPlayAuthError(String msg);

        void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean auth);
    }

    public interface OnGetMpsInfoListener {
        void onGetMpsError(String msg);

        void onGetMpsSuccess(AliyunMps.MpsBean auth);
    }

    private interface Answer {
        void onError(String msg);

        void onSuccess(String body);
    }

    public void getVideoPlayStsInfo(OnGetStsInfoListener listener) {
        getSts(ServiceCommon.GET_VIDEO_PLAY_STS, listener);
    }

    public void getVideoPlayLiveStsInfo(OnGetStsInfoListener listener) {
        getSts(ServiceCommon.GET_VIDEO_PLAY_LIVE_STS, listener);
    }

    public void getVideoPlayAuthInfo(final OnGetPlayAuthInfoListener listener) {
        request(ServiceCommon.GET_VIDEO_PLAY_AUTH, new Answer() {
            @Override
            public void onError(String msg) {
                listener.onGetPlayAuthError(msg);
            }

            @Override
            public void onSuccess(String body) {
                AliyunPlayAuth answer = new Gson().fromJson(body, AliyunPlayAuth.class);
                if (answer == null || answer.getData() == null) {
                    listener.onGetPlayAuthError(NO_DATA);
                } else {
                    listener.onGetPlayAuthSuccess(answer.getData());
                }
            }
        });
    }

    public void getVideoPlayMpsInfo(final OnGetMpsInfoListener listener) {
        request(ServiceCommon.GET_VIDEO_PLAY_MPS, new Answer() {
            @Override
            public void onError(String msg) {
                listener.onGetMpsError(msg);
            }

            @Override
            public void onSuccess(String body) {
                AliyunMps answer = new Gson().fromJson(body, AliyunMps.class);
                if (answer == null || answer.getData() == null) {
                    listener.onGetMpsError(NO_DATA);
                } else {
                    listener.onGetMpsSuccess(answer.getData());
                }
            }
        });
    }

    private void getSts(String url, final OnGetStsInfoListener listener) {
        request(url, new Answer() {
            @Override
            public void onError(String msg) {
                listener.onGetStsError(msg);
            }

            @Override
            public void onSuccess(String body) {
                AliyunSts answer = new Gson().fromJson(body, AliyunSts.class);
                if (answer == null || answer.getData() == null) {
                    listener.onGetStsError(NO_DATA);
                } else {
                    listener.onGetStsSuccess(answer.getData());
                }
            }
        });
    }

    private void request(String url, final Answer answer) {
        AlivcOkHttpClient.getInstance().get(url, new AlivcOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                answer.onError(e.getMessage());
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    answer.onSuccess(result);
                } catch (JsonParseException e) {
                    answer.onError(e.getMessage());
                }
            }
        });
    }
}
