// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.Promise
// (not served on Maven Central): the callback a whiteboard call answers through.
package com.herewhite.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
