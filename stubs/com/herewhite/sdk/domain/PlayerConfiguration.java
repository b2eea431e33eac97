// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.PlayerConfiguration
// (not served on Maven Central): which recorded room a replay player opens.
package com.herewhite.sdk.domain;

public class PlayerConfiguration {
    private final String room;
    private final String roomToken;

    public PlayerConfiguration(String room, String roomToken) {
        this.room = room;
        this.roomToken = roomToken;
    }

    public String getRoom() {
        return room;
    }

    public String getRoomToken() {
        return roomToken;
    }
}
