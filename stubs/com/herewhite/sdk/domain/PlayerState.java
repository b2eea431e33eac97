// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.PlayerState
// (not served on Maven Central): the replayed room state reported to PlayerEventListener.
package com.herewhite.sdk.domain;

/**
 * Empty in this stub; the SDK's class carries the replayed room's scene and member data.
 */
public class PlayerState {
}
