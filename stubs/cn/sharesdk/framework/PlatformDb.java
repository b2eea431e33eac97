// Stand-in for ShareSDK's PlatformDb (ShareSDK not served): the signed-in platform user's id, name
// and avatar. No one signs in on this host, so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {

    private String mUserId;
    private String mUserName;
    private String mUserIcon;

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
