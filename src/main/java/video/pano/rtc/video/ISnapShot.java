/*
 * Implementations get the buffer together with the dimensions needed to interpret it.
 */
package video.pano.rtc.video;

import java.nio.ByteBuffer;

/**
 * Receives one video frame as NV21 data, with its size and rotation.
 */
public interface ISnapShot {
    void onSnapShot(ByteBuffer nv21, int width, int height, int rotation);
}
