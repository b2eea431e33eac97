// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.SDKError
// (not served on Maven Central): the error a whiteboard call fails with.
package com.herewhite.sdk.domain;

public class SDKError extends Exception {

    public SDKError(String message) {
        super(message);
    }
}
