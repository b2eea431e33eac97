// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.more.SpeedValue (a source module, not published):
// playback speeds, read from the names (OneQuartern 1.25x, OneTwoFive 1.25x, OneSevenFive 1.75x).
package com.aliyun.player.alivcplayerexpand.view.more;

public enum SpeedValue {
    One(1.0f),
    OneQuartern(1.25f),
    OneHalf(1.5f),
    Twice(2.0f),
    OneTwoFive(1.25f),
    OneSevenFive(1.75f);

    private final float mSpeed;

    SpeedValue(float speed) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
