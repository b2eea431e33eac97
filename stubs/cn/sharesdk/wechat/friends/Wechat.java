// Stand-in for ShareSDK's Wechat platform (ShareSDK not served): only its platform name, which the
// app uses as a share target key.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
