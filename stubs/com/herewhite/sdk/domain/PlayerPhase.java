// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.PlayerPhase
// (not served on Maven Central): the phases of a replay player.
package com.herewhite.sdk.domain;

public enum PlayerPhase {
    waitingFirstFrame,
    playing,
    pause,
    /**
     * The SDK's enum also has buffering and stopped phases; this stub never reaches them.
     */
    ended
}
