/*
 * Handles callbacks from the WeChat SDK through ShareSDK's WechatHandlerActivity. An app-extension
 * message shown from WeChat has its extInfo shown as a short toast, and a mini-program launch
 * response brings this app's launch activity back to the front. Get-message requests are ignored.
 */
package com.draveno.education.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {

    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only WXAppExtendObject payloads carry extInfo, so other media types are skipped.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) wxMediaMessage.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    public void onResp(BaseResp baseResp) {
        //微信实现拉起小程序的代码
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            String extraData = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            // The launch intent for this app's own package reopens the app after the mini-program
            // returns.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
        }
    }
}
