// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.RoomParams (not served on
// Maven Central): which room to join, with what token, and the member's payload.
package com.herewhite.sdk;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private Object userPayload;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setUserPayload(Object userPayload) {
        this.userPayload = userPayload;
    }

    public Object getUserPayload() {
        return userPayload;
    }
}
