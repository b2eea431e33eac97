// Stand-in for ShareSDK's WeChat callback activity base (ShareSDK not served). WeChat opens the
// app's wxapi.WXEntryActivity with a request or a response in the intent; this base reads it with
// WeChat's open SDK (served) and hands it to the subclass's handlers: WeChat asking the app to show
// a message (an app-extend message's extInfo) to onShowMessageFromWXReq, asking for one to
// onGetMessageFromWXReq, and a response (e.g. to a mini-program launch) to onResp. An intent not
// from WeChat is dropped. The activity has no screen of its own and closes once it is handled.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            onShowMessageFromWXReq(message(((ShowMessageFromWX.Req) req).message));
        } else if (req instanceof GetMessageFromWX.Req) {
            // the request carries no message: WeChat asks the app for one
            onGetMessageFromWXReq(null);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
    }

    /** ShareSDK's form of WeChat's message: an app-extend payload as its own type, any other as it is */
    private static WXMediaMessage message(com.tencent.mm.opensdk.modelmsg.WXMediaMessage wx) {
        if (wx == null) {
            return null;
        }
        WXMediaMessage msg = new WXMediaMessage();
        if (wx.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            WXAppExtendObject extend = new WXAppExtendObject();
            extend.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) wx.mediaObject).extInfo;
            msg.mediaObject = extend;
        } else {
            msg.mediaObject = wx.mediaObject;
        }
        return msg;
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
