/*
 * An immutable event holding one screen name, fixed in the constructor and only read afterwards.
 */
package com.draveno.common.event;

/**
 * Asks the screen of the given name to close (posted on EventBus).
 */
public class FinishEvent {
    private final String mActivityName;

    public FinishEvent(String activityName) {
        mActivityName = activityName;
    }

    public String getActivityName() {
        return mActivityName;
    }
}
