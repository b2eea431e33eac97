// Stand-in for ShareSDK's QQ platform (ShareSDK not served): only its platform name, which the
// app uses as a share target key.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
