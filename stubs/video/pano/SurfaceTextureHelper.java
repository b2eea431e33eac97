// Stand-in for the Pano SDK's SurfaceTexture frame pump (video.pano.SurfaceTextureHelper): no GL
// on the host, it only keeps the thread name and the shared context it was created for.
package video.pano;

public class SurfaceTextureHelper {
    private final String threadName;
    private final EglBase.Context sharedContext;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    /** No thread runs on the host, so there is nothing to stop. */
    public void dispose() {
    }
}
