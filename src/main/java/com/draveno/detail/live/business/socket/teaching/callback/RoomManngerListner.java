/*
 * Three moderation callbacks: forbiddenAllUser applies to the whole room, the other two to one
 * user by uid.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * Room management by the teacher: mute everyone or one user, or kick a user out.
 */
public interface RoomManngerListner {
    void forbiddenAllUser(boolean forbidden);

    void forbiddenUser(String uid, boolean forbidden);

    void kickUser(String uid);
}
