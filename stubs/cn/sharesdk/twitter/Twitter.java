// Stand-in for ShareSDK's Twitter platform (ShareSDK not served): only its platform name, which the
// app uses as a share target key.
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
