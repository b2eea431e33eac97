// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.PlayerTimeInfo
// (not served on Maven Central): a replay player's position and length, in milliseconds.
package com.herewhite.sdk.domain;

public class PlayerTimeInfo {
    private final long scheduleTime;
    private final long timeDuration;

    public PlayerTimeInfo(long scheduleTime, long timeDuration) {
        this.scheduleTime = scheduleTime;
        this.timeDuration = timeDuration;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public long getTimeDuration() {
        return timeDuration;
    }
}
