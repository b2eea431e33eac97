/*
 * One callback per change, keyed by uid; isJoin false means the user left.
 */
package com.draveno.detail.live.business.live;

/**
 * A remote user joins or leaves the microphone, with the size of their video.
 */
public interface IRemoteUserStateChangeListner {
    void onRemoteUserMikeChange(String uid, boolean isJoin, int videoWidth, int videoHeight);
}
