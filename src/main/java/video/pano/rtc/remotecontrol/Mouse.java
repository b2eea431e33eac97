/*
 * Integer constants for mouse input: event kind codes and button values.
 */
package video.pano.rtc.remotecontrol;

public class Mouse {
    /**
     * Event codes run 0 to 7, with END set apart at 15.
     */
    public static class Event {
        public final static int NONE = 0;
        public final static int CLICK = 1;
        public final static int DOUBLE_CLICK = 2;
        public final static int TRIPLE_CLICK = 3;
        public final static int MOVE = 4;
        public final static int SCROLL = 5;
        public final static int SCALE = 6;
        public final static int DRAG = 7;
        public final static int END = 15;
    }

    /**
     * Button values are distinct powers of two, so several buttons combine by OR, e.g. LEFT|MIDDLE
     * gives 5.
     */
    public static class Button {
        public final static int NONE = 0;
        public final static int LEFT = 1;
        public final static int RIGHT = 2;
        public final static int MIDDLE = 4;

    }
}
