// Stand-in for ShareSDK's Facebook platform (ShareSDK not served): only its platform name, which the
// app uses as a share target key.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
