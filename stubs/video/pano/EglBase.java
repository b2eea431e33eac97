// Stand-in for the Pano SDK's native EGL wrapper (video.pano.EglBase): no EGL on the host, so a
// created base only hands out a context token that renderers and capturers pass around.
package video.pano;

public interface EglBase {
    /** Marker of the EGL context shared between renderers. */
    interface Context {
    }

    int[] CONFIG_PLAIN = new int[0];

    static EglBase create() {
        final Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();

    /** Nothing is held on the host, so there is nothing to free. */
    default void release() {
    }
}
