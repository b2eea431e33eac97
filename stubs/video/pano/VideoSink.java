// Stand-in for the Pano SDK's frame consumer interface (video.pano.VideoSink).
package video.pano;

public interface VideoSink {
    void onFrame(VideoFrame frame);

    void setDeviceMirror(boolean mirror);
}
