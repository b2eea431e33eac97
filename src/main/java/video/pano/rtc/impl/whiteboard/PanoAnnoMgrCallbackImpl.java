/*
 * Listener for annotation sessions starting and stopping, identified by user id, external file id,
 * or user id together with a video source.
 */
package video.pano.rtc.impl.whiteboard;

public interface PanoAnnoMgrCallbackImpl {
    void onShareAnnotationStart(long uid);
    void onShareAnnotationStop(long uid);
    void onExternalAnnotationStart(String fileId);
    void onExternalAnnotationStop(String fileId);
    void onVideoAnnotationStart(long uid, int videoSource);
    void onVideoAnnotationStop(long uid, int videoSource);
}
