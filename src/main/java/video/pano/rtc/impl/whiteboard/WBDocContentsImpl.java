/*
 * Holds the document name, docId, and two arrays of page urls and thumbnail urls.
 */
package video.pano.rtc.impl.whiteboard;

/**
 * A document of page urls in the flat form handed to the whiteboard engine.
 */
public class WBDocContentsImpl {
    public String name;
    public String[] urls;
    public String[] thumbUrls;
    public String docId;
}
