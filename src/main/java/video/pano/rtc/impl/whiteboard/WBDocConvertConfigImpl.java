/*
 * Setters only: type and lifeType are raw ints, needThumb a flag and meta a string, all stored
 * unchecked. The class has no getters.
 */
package video.pano.rtc.impl.whiteboard;

/**
 * Document conversion settings in the form the whiteboard engine reads them.
 */
public class WBDocConvertConfigImpl {
    private int type;
    private boolean needThumb;
    private int lifeType;
    private String meta;

    public void setType(int type) {
        this.type = type;
    }

    public void setNeedThumb(boolean needThumb) {
        this.needThumb = needThumb;
    }

    public void setLifeType(int lifeType) {
        this.lifeType = lifeType;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
