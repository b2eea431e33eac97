// Stand-in for the Pano SDK's renderer types (video.pano.RendererCommon): the renderer events and
// the scaling enums the renderer takes.
package video.pano;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED,
        SCALE_ASPECT_ADJUST
    }

    public enum ScalingRatio {
        SCALE_RATIO_NONE,
        SCALE_RATIO_FIT,
        SCALE_RATIO_ORIGINAL
    }
}
