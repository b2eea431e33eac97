/*
 * A FrameLayout that stores a native handle and a shape id for callers to set and read. Its
 * playback, URL, stop, close and size methods have empty bodies here, so calling them on this
 * class does nothing.
 */
package video.pano.rtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoPlayerView extends FrameLayout {

    /**
     * Only stored by the setter; nothing in this class reads it.
     */
    protected long mNativeHandle;
    protected String mShapeId;

    public PanoPlayerView(Context context) {
        super(context);
    }

    public PanoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeHandle(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    public void setShapeId(String shapeId) {
        this.mShapeId = shapeId;
    }

    public String getShapeId() {
        return mShapeId;
    }

    public void updatePlayerStatus(boolean updatePlaying, float rate, boolean updateMuted) {}
    public void setMediaUrl(String mediaUrl) {}
    public void stopPlay() {}
    public void close() {}

    public void updateSize() {}
}
