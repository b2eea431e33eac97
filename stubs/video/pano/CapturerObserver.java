// Stand-in for the Pano SDK's capturer listener (video.pano.CapturerObserver).
package video.pano;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
