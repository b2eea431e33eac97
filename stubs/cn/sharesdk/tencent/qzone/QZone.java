// Stand-in for ShareSDK's QZone platform (ShareSDK not served): only its platform name, which the
// app uses as a share target key.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
