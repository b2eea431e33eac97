// Stand-in for the Pano SDK's GL quad drawer (video.pano.GlRectDrawer): renderers hold it, but
// nothing is drawn on the host.
package video.pano;

public class GlRectDrawer {
}
