// Stand-in for the Pano SDK's native YUV converter (video.pano.YuvHelper), done in Java.
package video.pano;

import java.nio.ByteBuffer;

public class YuvHelper {
    /** Writes the I420 planes as NV21: the Y plane, then interleaved V and U samples. */
    public static void I420ToNV21(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
                                  ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(srcY.get(row * srcStrideY + col));
            }
        }
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                dst.put(srcV.get(row * srcStrideV + col));
                dst.put(srcU.get(row * srcStrideU + col));
            }
        }
    }
}
