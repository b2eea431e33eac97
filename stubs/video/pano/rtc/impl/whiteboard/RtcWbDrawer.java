// Stand-in for the whiteboard's native drawer (video.pano.rtc.impl.whiteboard.RtcWbDrawer): while
// started on a view it installs a GestureHandler whose strokes open and close drawing actions; it
// draws nothing on the view.
package video.pano.rtc.impl.whiteboard;

import android.content.Context;

import com.welvavia.rtc.api.RtcWbView;

import video.pano.rtc.impl.GestureHandler;

public class RtcWbDrawer {
    public interface Callback {
        void onGestureHandlerAdd(GestureHandler handler);

        void onGestureHandlerRemove();

        void onActionBegin();

        void onActionEnd();
    }

    private final long nativeHandle;
    private final String whiteboardId;
    private final Callback callback;
    private RtcWbView view;

    public RtcWbDrawer(long nativeHandle, String whiteboardId, Callback callback) {
        this.nativeHandle = nativeHandle;
        this.whiteboardId = whiteboardId;
        this.callback = callback;
    }

    public void start(Context context, RtcWbView view) {
        if (this.view != null) {
            stop();
        }
        this.view = view;
        callback.onGestureHandlerAdd(new GestureHandler(new GestureHandler.Listener() {
            @Override
            public void onStrokeBegin() {
                callback.onActionBegin();
            }

            @Override
            public void onStrokeEnd() {
                callback.onActionEnd();
            }
        }));
    }

    public void stop() {
        if (view == null) {
            return;
        }
        view = null;
        callback.onGestureHandlerRemove();
    }
}
