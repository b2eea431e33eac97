// Stand-in for PLDroidPlayer com.pili.pldroid.player.IMediaController (not served on Maven
// Central): only its MediaPlayerControl interface, which the app's players implement so a
// controller can drive them.
package com.pili.pldroid.player;

public interface IMediaController {

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}
