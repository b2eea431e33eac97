package video.pano.rtc.remotecontrol;

public class MouseCursor {
    public static class IconData {
        public byte[] data;
        public int width = 0;
        public int height = 0;
        public int stride = 0;

        public float sizeScale = 1.0f;
        public float targetScale = 1.0f;
    }

    public int type;

    public int hotspotx = 0;
    public int hotspoty = 0;

    public int format = -1;

    public int rotation = 0;

    public IconData[] icons;

    /**
     * Returns null when there are no icons. With one or two icons it changes a scale on the
     * returned icon, so every call writes to shared state. With three or more it returns the first
     * icon unchanged.
     */
    public IconData getIconData() {
        if (icons == null || icons.length == 0)
            return null;

        // a single icon is drawn at half its target scale
        if (icons.length == 1) {
            icons[0].targetScale = 0.5f;
            return icons[0];
        }

        // with two icons the second one is used at double size scale
        if (icons.length == 2) {
            icons[1].sizeScale = 2.0f;
            return icons[1];
        }

        return icons[0];
    }
}
