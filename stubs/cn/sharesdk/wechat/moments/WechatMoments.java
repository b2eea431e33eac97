// Stand-in for ShareSDK's WechatMoments platform (ShareSDK not served): only its platform name, which the
// app uses as a share target key.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
