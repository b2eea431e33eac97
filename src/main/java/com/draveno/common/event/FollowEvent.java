/*
 * An immutable event pairing the other user's uid with the follow state; both values are fixed in
 * the constructor and only read afterwards.
 */
package com.draveno.common.event;

/**
 * The user followed (attention 1) or unfollowed (0) another user (posted on EventBus).
 */
public class FollowEvent {
    private final String mToUid;
    private final int mAttention;

    public FollowEvent(String toUid, int attention) {
        mToUid = toUid;
        mAttention = attention;
    }

    public String getToUid() {
        return mToUid;
    }

    public int getAttention() {
        return mAttention;
    }
}
