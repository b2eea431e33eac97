// Stand-in for ShareSDK's WeChat callback activity base (ShareSDK not served). WeChat opens the
// app's wxapi.WXEntryActivity to hand back requests; no WeChat client runs on this host, so no
// message ever arrives: the activity has no screen of its own and closes once created.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /**
     * WeChat asks the app for a message.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * WeChat asks the app to show a message.
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
