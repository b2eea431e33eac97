// Stand-in for the Aliyun player SDK com.aliyun.player.VidPlayerConfigGen (not served on Maven
// Central): per-source play options; a positive preview time (seconds) limits how much may play.
package com.aliyun.player;

public class VidPlayerConfigGen {
    private int mPreviewTime;

    public void setPreviewTime(int previewTime) {
        mPreviewTime = previewTime;
    }

    public int getPreviewTime() {
        return mPreviewTime;
    }
}
