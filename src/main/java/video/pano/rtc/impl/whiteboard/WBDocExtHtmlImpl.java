/*
 * Holds an html document's name, its single url and its thumbnail urls.
 */
package video.pano.rtc.impl.whiteboard;

/**
 * An external html document in the flat form handed to the whiteboard engine.
 */
public class WBDocExtHtmlImpl {
    public String name;
    public String url;
    public String[] thumbUrls;
}
