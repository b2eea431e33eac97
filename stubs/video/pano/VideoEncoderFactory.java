// Stand-in for the Pano SDK's video encoder factory type (video.pano.VideoEncoderFactory); no
// codecs are built on the host.
package video.pano;

public interface VideoEncoderFactory {
}
