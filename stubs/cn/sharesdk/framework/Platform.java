// Stand-in for ShareSDK's platform type (ShareSDK not served): identifies, by name, the platform a
// share or sign-in result is about.
package cn.sharesdk.framework;

public class Platform {

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
