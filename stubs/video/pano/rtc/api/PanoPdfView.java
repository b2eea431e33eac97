// Stand-in for the Pano SDK's PDF page view of a whiteboard (video.pano.rtc.api.PanoPdfView),
// which the native whiteboard drives: it keeps its shape, url and position, and draws nothing.
package video.pano.rtc.api;

import android.content.Context;
import android.widget.FrameLayout;

public class PanoPdfView extends FrameLayout {
    private String shapeId;
    private String pdfUrl;
    private long nativeHandle;
    private int page;
    private float percentY;

    public PanoPdfView(Context context) {
        super(context);
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public String getShapeId() {
        return shapeId;
    }

    public void setPdfUrl(String url) {
        this.pdfUrl = url;
    }

    public void setNativeHandle(long handle) {
        this.nativeHandle = handle;
    }

    public void scrollTo(int page, float percentY) {
        this.page = page;
        this.percentY = percentY;
    }

    /** Nothing is rendered, so no snapshot file is written. */
    public void snapshot(String path) {
    }

    public void close() {
        pdfUrl = null;
        nativeHandle = 0;
    }
}
