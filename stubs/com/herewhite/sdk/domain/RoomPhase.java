// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.RoomPhase
// (not served on Maven Central): the connection phases of a room.
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connecting,
    connected,
    reconnecting,
    /**
     * The SDK also passes through a disconnecting phase; this stub goes straight from connected to
     * disconnected.
     */
    disconnected
}
