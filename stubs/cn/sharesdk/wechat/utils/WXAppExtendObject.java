// Stand-in for ShareSDK's WeChat app-extend payload (ShareSDK not served): carries the extra info
// string an app-extend message brings back to the app.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
