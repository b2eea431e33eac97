// Stand-in for the Pano SDK's video decoder factory type (video.pano.VideoDecoderFactory); no
// codecs are built on the host.
package video.pano;

public interface VideoDecoderFactory {
}
