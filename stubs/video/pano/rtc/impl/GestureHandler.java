// Stand-in for the whiteboard's touch handler (video.pano.rtc.impl.GestureHandler), which hands
// touches to the native drawer: here each touch stroke, from down to up or cancel, is bracketed by
// the begin and end of a drawing action, and nothing is drawn.
package video.pano.rtc.impl;

import android.view.MotionEvent;

public class GestureHandler {
    public interface Listener {
        void onStrokeBegin();

        void onStrokeEnd();
    }

    private final Listener listener;
    private boolean inStroke;

    public GestureHandler(Listener listener) {
        this.listener = listener;
    }

    public boolean handleEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inStroke = true;
                listener.onStrokeBegin();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inStroke) {
                    inStroke = false;
                    listener.onStrokeEnd();
                }
                return true;
            default:
                return inStroke;
        }
    }
}
