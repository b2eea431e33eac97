// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.WhiteSdkConfiguration (not
// served on Maven Central): the app identifier and options a WhiteSdk is built with.
package com.herewhite.sdk;

public class WhiteSdkConfiguration {
    private final String appIdentifier;
    private final boolean log;
    private boolean userCursor;

    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
        this.appIdentifier = appIdentifier;
        this.log = log;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setUserCursor(boolean userCursor) {
        this.userCursor = userCursor;
    }
}
