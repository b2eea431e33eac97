/*
 * Fields are package-private and have no setters. Strings default to empty rather than null, type
 * defaults to 1 and creator to 0.
 */
package video.pano.rtc.impl.whiteboard;

/**
 * File information filled in by the whiteboard engine.
 */
public class WBDocInfoImpl {
    String fileID = "";
    String name = "";
    long creator;
    int type = 1;
    String docId = "";

    public String getFileID() {
        return fileID;
    }

    public String getName() {
        return name;
    }

    public long getCreator() {
        return creator;
    }

    public int getType() {
        return type;
    }

    public String getDocId() {
        return docId;
    }
}
