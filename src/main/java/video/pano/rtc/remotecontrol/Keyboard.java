/*
 * Integer constants for keyboard input: key action codes and modifier flags.
 */
package video.pano.rtc.remotecontrol;

public class Keyboard {
    public static class Action {
        public final static int NONE = 0;
        public final static int DOWN = 1;
        public final static int UP = 2;
    }

    /**
     * Each modifier is a distinct power of two, so flags combine by bitwise OR; CONTROL with SHIFT
     * gives 3.
     */
    public static class ModifierFlag {
        public final static int NONE = 0;
        public final static int CONTROL = 1;
        public final static int SHIFT = 2;
        public final static int COMMAND = 4;
        public final static int CapsLock = 8;
        public final static int Option = 16;
    }
}
