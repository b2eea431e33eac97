// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.ViewMode
// (not served on Maven Central): how a member's view follows the others.
package com.herewhite.sdk.domain;

public enum ViewMode {
    /**
     * Only Freedom exists here; the SDK's enum also has Follower and Broadcaster.
     */
    Freedom
}
