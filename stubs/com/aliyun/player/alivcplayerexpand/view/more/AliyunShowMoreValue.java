// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue (a source module, not
// published): the player settings a ShowMoreView opens with.
package com.aliyun.player.alivcplayerexpand.view.more;

import com.aliyun.player.IPlayer;

public class AliyunShowMoreValue {
    private float mSpeed = 1.0f;
    private int mVolume;
    private IPlayer.ScaleMode mScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private boolean mLoop;

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }
}
