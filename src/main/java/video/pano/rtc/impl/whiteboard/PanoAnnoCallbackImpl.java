/*
 * Listener passed to AnnoNative.AnnoSetCallback, reporting snapshot results and annotation role
 * changes.
 */
package video.pano.rtc.impl.whiteboard;

public interface PanoAnnoCallbackImpl {
    void onSnapshotComplete(int error, String filePath);
    void onAnnoRoleChanged(int currentRole);
}
