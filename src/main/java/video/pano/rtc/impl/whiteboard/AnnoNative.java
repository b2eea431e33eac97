/*
 * Static JNI bindings for annotation drawing. Every method takes a native handle and an annotation
 * id string and returns an int from native code. Together they open an annotation onto a Surface,
 * set drawing style, tool and role, manage undo, redo and clearing, and take snapshots to a file
 * path.
 */
package video.pano.rtc.impl.whiteboard;

import android.view.Surface;

public class AnnoNative {
    /**
     * Registers the listener for this annotation id; the interface declares snapshot-complete and
     * role-change events.
     */
    public static native int AnnoSetCallback(long handle, String annoId, PanoAnnoCallbackImpl callback);

    public static native int AnnoClearContents(long handle, String annoId);

    /**
     * Clears only the content drawn by the given user id.
     */
    public static native int AnnoClearUserContents(long handle, String annoId, long uid);

    public static native int AnnoUndo(long handle, String annoId);

    public static native int AnnoRedo(long handle, String annoId);

    public static native int AnnoEnableLocalRender(long handle, String annoId, boolean enable);

    /**
     * Stroke colour is passed as four float channels in red, green, blue, alpha order;
     * AnnoSetFillColor uses the same layout.
     */
    public static native int AnnoSetColor(long handle, String annoId, float r, float g, float b, float a);

    public static native int AnnoSetFillColor(long handle, String annoId, float r, float g, float b, float a);

    public static native int AnnoSetFontStyle(long handle, String annoId, int fontStyle);

    public static native int AnnoSetFontSize(long handle, String annoId, int fontSize);

    public static native int AnnoSetLineWidth(long handle, String annoId, int lineWidth);

    public static native int AnnoSetRoleType(long handle, String annoId, int roleType);

    public static native int AnnoSetScalingMode(long handle, String annoId, int type);

    public static native int AnnoSetVisible(long handle, String annoId, boolean visible);

    /**
     * Binds the annotation to an Android Surface it renders onto.
     */
    public static native int AnnoOpen(long handle, String annoId, Surface surface);

    public static native int AnnoStop(long handle, String annoId);

    public static native int AnnoClose(long handle, String annoId);

    /**
     * AnnoSetAspectSize and AnnoUpdateViewSize both take width then height as ints.
     */
    public static native int AnnoSetAspectSize(long handle, String annoId, int width, int height);

    public static native int AnnoUpdateViewSize(long handle, String annoId, int width, int height);

    /**
     * The snapshot destination is a file path string.
     */
    public static native int AnnoSnapshot(long handle, String annoId, String filePath);

    public static native int AnnoSetToolType(long handle, String annoId, int annoType);

    public static native int AnnoGetToolType(long handle, String annoId);

    public static native int AnnoSetFillType(long handle, String annoId, int fillType);
}
