// Stand-in for ShareSDK's WeChat media message (ShareSDK not served): the message WeChat hands to
// the app's WeChat entry activity; mediaObject holds its payload, e.g. a WXAppExtendObject.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
