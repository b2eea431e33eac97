/*
 * Listener for whiteboard events. It covers status sync, users joining and leaving, and document
 * create, switch, save and delete results, each carrying an error code and document id. It also
 * reports transcoding progress, thumbnails, page and zoom changes, image and HTML state, snapshots
 * and raw messages.
 */
package video.pano.rtc.impl.whiteboard;

public interface RtcWbCallbackImpl {
    void onStatusSynced();

    void onUserJoined(long uid, String userData);

    void onUserLeft(long uid);

    void onCreateDoc(int error, String docId);

    void onSwitchDoc(int error, String docId);

    void onSaveDoc(int error, String docId, String url);

    void onDeleteDoc(int error, String docId);

    void onAddBackgroundImages(int error, String urls);

    void onAddH5File(int error, String filePath);

    /**
     * Progress is reported as readyPageCount pages out of totalPageCount.
     */
    void onDocTranscodeStatus(int error, String docId, int totalPageCount, int readyPageCount);

    void onDocThumbnailReady(String docId, String[] thumbs);

    void onContentUpdated();

    void onImageStateChanged(String path, int state);

    void onVisionShareStarted(long uid);

    void onVisionShareStopped(long uid);

    void onRoleTypeChanged(int roleType);

    void onPageNumberChanged(int currentPage, int totalPage);

    void onViewScaleChanged(float scale);

    void onExternalHtmlMessageReceived(String msg, String path);

    void onHtmlStateChanged(String docId, String path, int state);

    void onSnapshotComplete(int nErrCode, String filePath);

    /**
     * The message body arrives as raw bytes, together with the sender's user id.
     */
    void onMessage(long nFromUserID, byte[] content);
}
