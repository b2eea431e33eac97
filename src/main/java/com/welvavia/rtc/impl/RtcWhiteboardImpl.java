/*
 * Wraps one native whiteboard session, identified by a native handle and a whiteboard id, behind
 * the public whiteboard interface. Most methods pass the handle to a static WBNative call and turn
 * the int result into a QResult. open attaches a drawing view, either directly or through the
 * course page view that hosts it. It registers view lifecycle callbacks that switch the native
 * current whiteboard to this id for one surface call and then switch back, and it starts a drawer
 * that installs the touch listener. Native events come back through the callback methods, which
 * forward them to the app callback and turn ints into enums. close, leave and stop tear down the
 * view side before the native side, and destroy zeroes the handle that every call shares.
 */
package com.welvavia.rtc.impl;

import android.view.ViewParent;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.Constants.WBClearType;
import com.welvavia.rtc.api.Constants.WBFillType;
import com.welvavia.rtc.api.Constants.WBFontStyle;
import com.welvavia.rtc.api.Constants.WBHtmlState;
import com.welvavia.rtc.api.Constants.WBImageScalingMode;
import com.welvavia.rtc.api.Constants.WBImageState;
import com.welvavia.rtc.api.Constants.WBRoleType;
import com.welvavia.rtc.api.Constants.WBSnapshotMode;
import com.welvavia.rtc.api.Constants.WBToolType;
import com.welvavia.rtc.api.PanoCoursePageView;
import com.welvavia.rtc.api.RtcWbView;
import com.welvavia.rtc.api.RtcWhiteboard;
import com.welvavia.rtc.api.WBDocContents;
import com.welvavia.rtc.api.WBDocConvertConfig;
import com.welvavia.rtc.api.WBDocExtContents;
import com.welvavia.rtc.api.WBDocExtHtml;
import com.welvavia.rtc.api.WBDocInfo;
import com.welvavia.rtc.api.WBStamp;
import com.welvavia.rtc.api.WBVisionConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.pano.rtc.impl.GestureHandler;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.whiteboard.RtcWbCallbackImpl;
import video.pano.rtc.impl.whiteboard.RtcWbDrawer;
import video.pano.rtc.impl.whiteboard.WBDocContentsImpl;
import video.pano.rtc.impl.whiteboard.WBDocConvertConfigImpl;
import video.pano.rtc.impl.whiteboard.WBDocExtContentsImpl;
import video.pano.rtc.impl.whiteboard.WBDocExtHtmlImpl;
import video.pano.rtc.impl.whiteboard.WBDocInfoImpl;
import video.pano.rtc.impl.whiteboard.WBNative;

/**
 * Plays two roles: the API object the app calls, and the receiver of native whiteboard events,
 * which it hands on to mWbCallback.
 */
public class RtcWhiteboardImpl implements RtcWhiteboard, RtcWbCallbackImpl {
    /**
     * Whiteboard this instance drives; view and drawer callbacks switch the native current
     * whiteboard to it, because that may be a different board.
     */
    private final String mWhiteboardId;
    /**
     * Set to 0 by destroy; close, leave and stop then skip their native calls and return OK.
     */
    private long mNativeHandle;
    /**
     * Null before open and after close, so every use outside the open methods checks for null
     * first.
     */
    private RtcWbView mWbView;
    /**
     * Kept so close can remove the same listener instance it registered.
     */
    private RtcWbView.Callback mViewCallback;
    /**
     * Set by either open variant; close does not clear it, so getAttachedCoursePageView can still
     * return it after close.
     */
    private PanoCoursePageView mView;
    private RtcWhiteboard.Callback mWbCallback;
    private final RtcWbDrawer mWbDrawer;
    /**
     * Cache of file info keyed by file id; getFileInfo fills it, and only destroy empties it.
     */
    private final Map<String, WBDocInfo> mDocInfoMap = new HashMap<>();
    /**
     * ARGB color, opaque white by default; open applies it to the hosting course page view, and
     * setBackgroundColor updates it.
     */
    private int mBgColor = 0xffffffff;
    /**
     * Starts true; decides whether open starts the drawer and close stops it, and enableUIResponse
     * changes it.
     */
    private boolean mEnableDrawer;
    /**
     * Whiteboard that was current when a drawer action began, restored when the action ends; it
     * holds one saved id at a time.
     */
    private String mOldWhiteboardId;

    /**
     * Package-private; the drawer is built here with the same handle and id, and its callback
     * reaches back into this object's view and native state.
     */
    RtcWhiteboardImpl(long handle, String id) {
        mNativeHandle = handle;
        mWhiteboardId = id;
        mWbDrawer = new RtcWbDrawer(mNativeHandle, mWhiteboardId,
                new RtcWbDrawer.Callback() {
                    @Override
                    public void onGestureHandlerAdd(GestureHandler handler) {
                        if (mWbView != null) {
                            // Sends each touch event on the attached view to the drawer's gesture
                            // handler, and returns the handler's result as the listener's result.
                            mWbView.setRtcTouchListener((view, event) -> handler.handleEvent(event));
                        }
                    }

                    @Override
                    public void onGestureHandlerRemove() {
                        if (mWbView != null) {
                            // Passing null detaches the touch listener, so the view stops sending
                            // events to a gesture handler that was removed.
                            mWbView.setRtcTouchListener(null);
                        }
                    }

                    @Override
                    public void onActionBegin() {
                        // Saves the current native whiteboard before switching, so a drawing
                        // action runs against this board and onActionEnd can put the previous
                        // board back.
                        mOldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                        WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                    }

                    @Override
                    public void onActionEnd() {
                        WBNative.WBSwitch(getNativeHandle(), mOldWhiteboardId);
                    }
                });
        // The drawer is on by default; enableUIResponse(false) before open keeps open from
        // starting it.
        mEnableDrawer = true;
    }

    @Override
    public QResult setCallback(RtcWhiteboard.Callback cb) {
        mWbCallback = cb;
        WBNative.WBSetCallback(mNativeHandle, this);
        return QResult.OK;
    }

    @Override
    public QResult setRoleType(WBRoleType type) {
        // The enum's int value goes to native, and the returned code is mapped back into a
        // QResult.
        return QResult.valueOf(WBNative.WBSetRoleType(mNativeHandle, type.getValue()));
    }

    @Override
    public QResult open(RtcWbView view) {
        // The native side is told about the view first; the surface itself is passed later, by
        // onViewReady or by the ready check at the end.
        WBNative.WBOpen(mNativeHandle, view);

        // Each callback saves the native current whiteboard, switches to mWhiteboardId, makes one
        // surface call and switches back. Without the switch, for example a resize to 800x600, the
        // size would go to whichever board happened to be current.
        mViewCallback = new RtcWbView.Callback() {
            @Override
            public void onViewReady(int width, int height) {
                String oldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBSurfaceReady(getNativeHandle(), view.getHolder().getSurface());
                WBNative.WBSwitch(getNativeHandle(), oldWhiteboardId);
            }

            @Override
            public void onViewSizeChanged(int width, int height) {
                String oldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBUpdateViewSize(getNativeHandle(), width, height);
                WBNative.WBSwitch(getNativeHandle(), oldWhiteboardId);
            }

            @Override
            public void onViewDestroyed() {
                String oldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBSurfaceDestroyed(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), oldWhiteboardId);
            }
        };
        // Registered before the ready check, so later resize and destroy events reach native even
        // when the view was already ready.
        view.addCallback(mViewCallback);

        mWbView = view;
        // When the view is hosted by a course page view, that parent gets the stored background
        // color and is remembered as mView.
        ViewParent parent = mWbView.getParent();
        if (parent instanceof PanoCoursePageView) {
            PanoCoursePageView coursePageView = (PanoCoursePageView) parent;
            coursePageView.setBackgroundColor(mBgColor);
            mView = coursePageView;
        }
        // Skipped when enableUIResponse turned the drawer off; in that case no touch listener is
        // installed.
        if (mEnableDrawer) {
            mWbDrawer.start(GlobalRef.applicationContext, view);
        }
        // A view that is already ready gets its surface passed here. Unlike the callbacks, this
        // call does not switch the native current whiteboard first.
        if (view.isViewReady()) {
            return QResult.valueOf(
                    WBNative.WBSurfaceReady(mNativeHandle, view.getHolder().getSurface()));
        } else {
            return QResult.OK;
        }
    }

    @Override
    public QResult open(PanoCoursePageView view) {
        // Variant for a course page view: the drawing view is the one the page reports as
        // attached, and the page itself is the host.
        mView = view;
        WBNative.WBOpen(mNativeHandle, view);

        final RtcWbView wbView = view.getAttachRtcWbView();
        mWbView = wbView;
        // Same switch, call, restore pattern as the other open, but it captures the page's
        // attached drawing view.
        mViewCallback = new RtcWbView.Callback() {
            @Override
            public void onViewReady(int width, int height) {
                String oldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBSurfaceReady(getNativeHandle(), wbView.getHolder().getSurface());
                WBNative.WBSwitch(getNativeHandle(), oldWhiteboardId);
            }

            @Override
            public void onViewSizeChanged(int width, int height) {
                String oldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBUpdateViewSize(getNativeHandle(), width, height);
                WBNative.WBSwitch(getNativeHandle(), oldWhiteboardId);
            }

            @Override
            public void onViewDestroyed() {
                String oldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBSurfaceDestroyed(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), oldWhiteboardId);
            }
        };
        wbView.addCallback(mViewCallback);
        // The page is the host here, so the background color is set on it directly, with no parent
        // lookup.
        view.setBackgroundColor(mBgColor);
        if (mEnableDrawer) {
            mWbDrawer.start(GlobalRef.applicationContext, wbView);
        }
        // Same ready check as the other open: if the surface already exists, it is passed now
        // rather than waiting for a callback.
        if (wbView.isViewReady()) {
            return QResult.valueOf(
                    WBNative.WBSurfaceReady(mNativeHandle, wbView.getHolder().getSurface()));
        } else {
            return QResult.OK;
        }
    }

    @Override
    public QResult close() {
        if (mEnableDrawer) {
            mWbDrawer.stop();
        }
        if (mWbView != null) {
            ViewParent parent = mWbView.getParent();
            // The instanceof test is false for null anyway, so a view with no parent skips the
            // page close.
            if (parent != null && parent instanceof PanoCoursePageView) {
                ((PanoCoursePageView) parent).close();
            }

            // The listener is removed before the fields are cleared, so later view events no
            // longer reach native for this board.
            mWbView.removeCallback(mViewCallback);
            mViewCallback = null;
            mWbView = null;
        }
        // The handle is 0 only after destroy; in that case close reports OK without touching
        // native.
        if (mNativeHandle != 0) {
            // Here the surface is destroyed without switching to mWhiteboardId first, unlike
            // onViewDestroyed.
            WBNative.WBSurfaceDestroyed(mNativeHandle);
            return QResult.valueOf(WBNative.WBClose(mNativeHandle));
        } else {
            return QResult.OK;
        }
    }

    @Override
    public QResult leave() {
        // close runs first and its result is discarded; only the leave result is returned.
        close();
        if (mNativeHandle != 0) {
            return QResult.valueOf(WBNative.WBLeave(mNativeHandle));
        } else {
            return QResult.OK;
        }
    }

    @Override
    public QResult stop() {
        // Same pattern as leave: close runs first and its result is ignored, then the native stop
        // result is returned.
        close();
        if (mNativeHandle != 0) {
            return QResult.valueOf(WBNative.WBStop(mNativeHandle));
        } else {
            return QResult.OK;
        }
    }

    /**
     * Reads the field at call time, so view and drawer callbacks see 0 once destroy has run.
     */
    long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Package-private teardown: it closes, drops cached file info and zeroes the handle. Methods
     * other than close, leave and stop do not check the handle, so after this they pass 0 to
     * native.
     */
    void destroy() {
        close();
        mDocInfoMap.clear();
        mNativeHandle = 0;
    }

    @Override
    public String getCurrentWhiteboardId() {
        // Reports whichever board native treats as current, which can differ from mWhiteboardId.
        return WBNative.WBGetCurrentWhiteboardId(mNativeHandle);
    }

    @Override
    public QResult setCurrentScaleFactor(float factor) {
        return QResult.valueOf(WBNative.WBSetCurrentScaleFactor(mNativeHandle, factor));
    }

    @Override
    public int getCurrentPageNumber() {
        return WBNative.WBGetCurrentPageNumber(mNativeHandle);
    }

    @Override
    public int getTotalNumberOfPages() {
        return WBNative.WBGetTotalNumberOfPages(mNativeHandle);
    }

    @Override
    public float getCurrentScaleFactor() {
        return WBNative.WBGetCurrentScaleFactor(mNativeHandle);
    }

    @Override
    public QResult setBackgroundImage(String path) {
        // Looks up the current page number first, so the image applies to the page being shown at
        // call time.
        return QResult.valueOf(
                WBNative.WBSetBackgroundImage(mNativeHandle, path, getCurrentPageNumber()));
    }

    @Override
    public QResult setBackgroundImage(String path, int pageNumber) {
        return QResult.valueOf(WBNative.WBSetBackgroundImage(mNativeHandle, path, pageNumber));
    }

    @Override
    public QResult setToolType(WBToolType type) {
        // With tool None the view passes touches through instead of handling them; a null view
        // skips this, and only the native tool changes.
        if (mWbView != null) {
            mWbView.setPassThrough(type == WBToolType.None);
        }

        return QResult.valueOf(WBNative.WBSetToolType(mNativeHandle, type.getValue()));
    }

    @Override
    public WBToolType getToolType() {
        return WBToolType.valueOf(WBNative.WBGetToolType(mNativeHandle));
    }

    @Override
    public RtcWbView getAttachedRtcWbView() {
        // Null before open and after close.
        return mWbView;
    }

    @Override
    public PanoCoursePageView getAttachedCoursePageView() {
        return mView;
    }

    @Override
    public QResult setLineWidth(int lineWidth) {
        return QResult.valueOf(WBNative.WBSetLineWidth(mNativeHandle, lineWidth));
    }

    @Override
    public QResult setFillType(WBFillType type) {
        return QResult.valueOf(WBNative.WBSetFillType(mNativeHandle, type.getValue()));
    }

    @Override
    public QResult setFillColor(int color) {
        // Splits the packed color into 0..1 floats and delegates to the float overload; for
        // example 0xFF00FF00 becomes r 0, g 1, b 0, alpha 1.
        float[] sRGBColor = decomposeRGB(color);
        return setFillColor(sRGBColor[0], sRGBColor[1], sRGBColor[2], sRGBColor[3]);
    }

    @Override
    public QResult setFillColor(float r, float g, float b, float alpha) {
        return QResult.valueOf(WBNative.WBSetFillColor(mNativeHandle, r, g, b, alpha));
    }

    @Override
    public QResult setForegroundColor(int color) {
        // Same split as setFillColor, applied to the pen color.
        float[] sRGBColor = decomposeRGB(color);
        return setForegroundColor(sRGBColor[0], sRGBColor[1], sRGBColor[2], sRGBColor[3]);
    }

    @Override
    public QResult setForegroundColor(float r, float g, float b, float alpha) {
        return QResult.valueOf(WBNative.WBSetForegroundColor(mNativeHandle, r, g, b, alpha));
    }

    @Override
    public QResult setBackgroundColor(int color) {
        // Goes through the float overload, so the packed mBgColor is rebuilt from the floats and
        // can lose precision; for example g 0x80 becomes 128/255, and truncating 128/255*255 can
        // give 127.
        float[] sRGBColor = decomposeRGB(color);
        return setBackgroundColor(sRGBColor[0], sRGBColor[1], sRGBColor[2], sRGBColor[3]);
    }

    @Override
    public QResult setBackgroundColor(float r, float g, float b, float alpha) {
        // Packs the floats into ARGB, truncating each channel and keeping its low 8 bits. For
        // example r 1, g 0.5, b 0, alpha 1 gives 255, 127, 0, 255, which is 0xFFFF7F00. A value
        // above 1 wraps: 1.2*255 is 306, and 306 & 0xFF is 50.
        mBgColor = (((int) (alpha * 255)) & 0xFF) << 24 |
                (((int) (r * 255)) & 0xFF) << 16 |
                (((int) (g * 255)) & 0xFF) << 8 |
                (((int) (b * 255)) & 0xFF);
        // Keeps the hosting page's own background in step with the native board; the native call
        // below runs whether or not a view is attached.
        if (mWbView != null) {
            ViewParent parent = mWbView.getParent();
            if (parent instanceof PanoCoursePageView) {
                ((PanoCoursePageView) parent).setBackgroundColor(mBgColor);
            }
        }

        return QResult.valueOf(WBNative.WBSetBackgroundColor(mNativeHandle, r, g, b, alpha));
    }

    // Splits an ARGB color int into {r, g, b, alpha} components in the range 0..1
    private static float[] decomposeRGB(int color) {
        // Alpha uses an unsigned shift, so colors with the top bit set still give 0..255. For
        // example 0x80FF0000 gives r 1.0, g 0, b 0 and alpha 128/255, about 0.502.
        return new float[]{
                ((0xff0000 & color) >> 16) / 255.0F,
                ((0xff00 & color) >> 8) / 255.0F,
                (color & 0xff) / 255.0F,
                (color >>> 24) / 255.0F
        };
    }

    @Override
    public QResult setBackgroundImageScalingMode(WBImageScalingMode mode) {
        return QResult.valueOf(
                WBNative.WBSetBackgroundImageScalingMode(mNativeHandle, mode.getValue()));
    }

    @Override
    public QResult setFontStyle(WBFontStyle style) {
        return QResult.valueOf(WBNative.WBSetFontStyle(mNativeHandle, style.getValue()));
    }

    @Override
    public QResult setFontSize(int size) {
        return QResult.valueOf(WBNative.WBSetFontSize(mNativeHandle, size));
    }

    @Override
    public QResult addStamp(WBStamp stamp) {
        // The stamp's id, path and resizable flag are passed to native unchanged; setStamp later
        // selects a stamp by that id.
        return QResult.valueOf(WBNative.WBAddStamp(mNativeHandle, stamp.stampId, stamp.path,
                stamp.resizable));
    }

    @Override
    public QResult setStamp(String stampId) {
        return QResult.valueOf(WBNative.WBSetStamp(mNativeHandle, stampId));
    }

    @Override
    public QResult undo() {
        return QResult.valueOf(WBNative.WBUndo(mNativeHandle));
    }

    @Override
    public QResult redo() {
        return QResult.valueOf(WBNative.WBRedo(mNativeHandle));
    }

    @Override
    public QResult addPage(boolean syncToRemote) {
        return QResult.valueOf(WBNative.WBAddPage(mNativeHandle, syncToRemote));
    }

    @Override
    public QResult insertPage(int pageNumber, boolean syncToRemote) {
        return QResult.valueOf(WBNative.WBInsertPage(mNativeHandle, pageNumber, syncToRemote));
    }

    @Override
    public QResult removePage(int pageNumber) {
        // This overload never syncs the removal to remote; it always passes false.
        return QResult.valueOf(WBNative.WBRemovePage(mNativeHandle, pageNumber, false));
    }

    @Override
    public QResult removePage(int pageNumber, boolean syncToRemote) {
        return QResult.valueOf(
                WBNative.WBRemovePage(mNativeHandle, pageNumber, syncToRemote));
    }

    @Override
    public QResult gotoPage(int pageNumber) {
        return QResult.valueOf(WBNative.WBGotoPage(mNativeHandle, pageNumber));
    }

    @Override
    public QResult prevPage() {
        return QResult.valueOf(WBNative.WBPrevPage(mNativeHandle));
    }

    @Override
    public QResult nextPage() {
        return QResult.valueOf(WBNative.WBNextPage(mNativeHandle));
    }

    @Override
    public QResult prevStep() {
        return QResult.valueOf(WBNative.WBPrevStep(mNativeHandle));
    }

    @Override
    public QResult nextStep() {
        return QResult.valueOf(WBNative.WBNextStep(mNativeHandle));
    }

    @Override
    public QResult addImageFile(String path) {
        return QResult.valueOf(WBNative.WBAddImage(mNativeHandle, path));
    }

    @Override
    public QResult addAudioFile(String path) {
        return QResult.valueOf(WBNative.WBAddAudio(mNativeHandle, path));
    }

    @Override
    public QResult addVideoFile(String path) {
        return QResult.valueOf(WBNative.WBAddVideo(mNativeHandle, path));
    }

    @Override
    public String addBackgroundImages(List<String> pathList) {
        // Returns the native result string as is, without converting it to a QResult.
        return WBNative.WBAddBackgroundImages(mNativeHandle, pathList);
    }

    @Override
    public String addH5File(String path, String indexPathSuffix) {
        return WBNative.WBAddH5File(mNativeHandle, path, indexPathSuffix);
    }

    @Override
    public String addDoc(WBDocContents doc) {
        // Copies the API object into the native struct. Null url lists become empty arrays, so
        // native always receives arrays; name and docId pass through unchanged.
        WBDocContentsImpl contents = new WBDocContentsImpl();
        contents.name = doc.name;
        if (doc.urls != null) {
            contents.urls = doc.urls.toArray(new String[doc.urls.size()]);
        } else {
            contents.urls = new String[0];
        }

        if (doc.thumbUrls != null) {
            contents.thumbUrls = doc.thumbUrls.toArray(new String[doc.thumbUrls.size()]);
        } else {
            contents.thumbUrls = new String[0];
        }

        contents.docId = doc.docId;
        return WBNative.WBAddDoc(mNativeHandle, contents);
    }

    @Override
    public String addDoc(WBDocExtHtml doc) {
        // Only the thumbnail list needs converting; a null list becomes an empty array, as in the
        // other addDoc.
        WBDocExtHtmlImpl extHtml = new WBDocExtHtmlImpl();
        extHtml.name = doc.name;
        extHtml.url = doc.url;

        if (doc.thumbUrls != null) {
            extHtml.thumbUrls = doc.thumbUrls.toArray(new String[doc.thumbUrls.size()]);
        } else {
            extHtml.thumbUrls = new String[0];
        }

        return WBNative.WBAddDocWithExtHtml(mNativeHandle, extHtml);
    }

    @Override
    public String addDoc(WBDocExtContents doc) {
        // Only name, page count and size are copied; nothing else from the API object reaches
        // native.
        WBDocExtContentsImpl contents = new WBDocExtContentsImpl();
        contents.name = doc.name;
        contents.totalPages = doc.totalPages;
        contents.width = doc.width;
        contents.height = doc.height;
        return WBNative.WBAddDocWithExtContents(mNativeHandle, contents);
    }

    @Override
    public String createDoc(List<String> imagePathList) {
        return WBNative.WBCreateDocWithImages(mNativeHandle, imagePathList);
    }

    @Override
    public String createDoc(String docPath) {
        return WBNative.WBCreateDocWithFilePath(mNativeHandle, docPath);
    }

    @Override
    public String createDoc(String docPath, WBDocConvertConfig convertConfig) {
        // Copies the conversion options into the native config, with the type passed as its enum
        // int value.
        WBDocConvertConfigImpl config = new WBDocConvertConfigImpl();
        config.setType(convertConfig.type.getValue());
        config.setNeedThumb(convertConfig.needThumb);
        config.setLifeType(convertConfig.lifeType);
        config.setMeta(convertConfig.meta);
        return WBNative.WBCreateDocWithConfig(mNativeHandle, docPath, config);
    }

    @Override
    public QResult deleteDoc(String docId) {
        return QResult.valueOf(WBNative.WBDeleteDoc(mNativeHandle, docId));
    }

    @Override
    public QResult switchDoc(String docId) {
        return QResult.valueOf(WBNative.WBSwitchDoc(mNativeHandle, docId));
    }

    @Override
    public QResult saveDocToImages(String docId, String destPath) {
        return QResult.valueOf(WBNative.WBSaveDocToImages(mNativeHandle, docId, destPath));
    }

    @Override
    public List<String> enumerateFiles() {
        // A null native result becomes an empty list; in both cases the caller gets a new,
        // modifiable ArrayList.
        String[] fileIds = WBNative.WBEnumFiles(mNativeHandle);
        if (fileIds == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(fileIds));
    }

    @Override
    public String getCurrentFileId() {
        return WBNative.WBGetCurrentFileId(mNativeHandle);
    }

    @Override
    public WBDocInfo getFileInfo(String fileId) {
        // The first request for a fileId fills a native struct, copies five fields into a public
        // WBDocInfo and caches it. Later calls return that same object, even if native data has
        // changed, until destroy clears the cache. Callers share the cached instance.
        if (mDocInfoMap.get(fileId) == null) {
            WBDocInfoImpl docInfo = new WBDocInfoImpl();
            WBNative.WBGetFileInfo(mNativeHandle, fileId, docInfo);

            WBDocInfo info = new WBDocInfo();
            info.fileId = docInfo.getFileID();
            info.name = docInfo.getName();
            info.creator = docInfo.getCreator();
            info.type = docInfo.getType();
            info.docId = docInfo.getDocId();
            mDocInfoMap.put(fileId, info);
        }
        return mDocInfoMap.get(fileId);
    }

    @Override
    public QResult sendMessageToExternalHtml(String name, String message) {
        return QResult.valueOf(WBNative.WBSendMessageToExternalHtml(mNativeHandle, name, message));
    }

    @Override
    public QResult clearContents(boolean retainEarser, WBClearType clearType) {
        // Passes retainEarser and the clear type's int value through unchanged; the user and doc
        // variants below follow the same pattern.
        return QResult.valueOf(WBNative.WBClearContents(mNativeHandle, retainEarser,
                clearType.getValue()));
    }

    @Override
    public QResult clearUserContents(long uid, boolean retainEarser, WBClearType clearType) {
        return QResult.valueOf(WBNative.WBClearUserContents(mNativeHandle, uid, retainEarser,
                clearType.getValue()));
    }

    @Override
    public QResult clearDocContents(String docId, WBClearType clearType) {
        return QResult.valueOf(
                WBNative.WBClearDocContents(mNativeHandle, docId, clearType.getValue()));
    }

    @Override
    public QResult snapshot(WBSnapshotMode mode, String destPath) {
        return QResult.valueOf(WBNative.WBSnapshot(mNativeHandle, mode.getValue(), destPath));
    }

    @Override
    public QResult initVision(WBVisionConfig config) {
        // The vision config is flattened to width, height and the limited flag for native.
        return QResult.valueOf(WBNative.WBInitVision(mNativeHandle, config.width, config.height,
                config.limited));
    }

    @Override
    public QResult resetVision() {
        return QResult.valueOf(WBNative.WBResetVision(mNativeHandle));
    }

    @Override
    public QResult startShareVision() {
        return QResult.valueOf(WBNative.WBStartShareVision(mNativeHandle));
    }

    @Override
    public QResult stopShareVision() {
        return QResult.valueOf(WBNative.WBStopShareVision(mNativeHandle));
    }

    @Override
    public QResult startFollowVision() {
        return QResult.valueOf(WBNative.WBStartFollowVision(mNativeHandle));
    }

    @Override
    public QResult stopFollowVision() {
        return QResult.valueOf(WBNative.WBStopFollowVision(mNativeHandle));
    }

    @Override
    public QResult syncVision() {
        return QResult.valueOf(WBNative.WBSyncVision(mNativeHandle));
    }

    @Override
    public QResult sendMessage(long uid, byte[] message) {
        // The message bytes go to native as given; broadcastMessage below sends to everyone, with
        // no uid.
        return QResult.valueOf(WBNative.WBSendMessage(mNativeHandle, uid, message));
    }

    @Override
    public QResult broadcastMessage(byte[] message) {
        return QResult.valueOf(WBNative.WBBroadcastMessage(mNativeHandle, message));
    }

    @Override
    public QResult setFileCachePath(String path) {
        return QResult.valueOf(WBNative.WBSetFileCachePath(mNativeHandle, path));
    }

    @Override
    public QResult enableUIResponse(boolean enabled) {
        if (enabled && !mEnableDrawer) {
            if (mWbView != null) {
                mWbDrawer.start(GlobalRef.applicationContext, mWbView);
            }
        } else if (!enabled && mEnableDrawer) {
            if (mWbView != null) {
                mWbDrawer.stop();
            }
        }
        mEnableDrawer = enabled;
        return QResult.OK;
    }

    @Override
    public QResult enableShowDraws(boolean enable) {
        return QResult.valueOf(WBNative.WBEnableShowDraws(mNativeHandle, enable));
    }

    @Override
    public QResult enableScaleMove(boolean enable) {
        return QResult.valueOf(WBNative.WBEnableScaleMove(mNativeHandle, enable));
    }

    @Override
    public QResult enableAutoSelected(boolean enable) {
        return QResult.valueOf(WBNative.WBEnableAutoSelected(mNativeHandle, enable));
    }

    @Override
    public QResult enableCursorPosSync(boolean enable) {
        return QResult.valueOf(WBNative.WBEnableCursorPosSync(mNativeHandle, enable));
    }

    @Override
    public QResult enableShowRemoteCursor(boolean enable) {
        return QResult.valueOf(WBNative.WBEnableShowRemoteCursor(mNativeHandle, enable));
    }

    @Override
    public void onStatusSynced() {
        if (mWbCallback != null) {
            mWbCallback.onStatusSynced();
        }
    }

    @Override
    public void onPageNumberChanged(int page, int totalPages) {
        if (mWbCallback != null) {
            mWbCallback.onPageNumberChanged(page, totalPages);
        }
    }

    @Override
    public void onImageStateChanged(String path, int state) {
        if (mWbCallback != null) {
            // Unknown native state values arrive as LoadFail; see ToWBImageState.
            mWbCallback.onImageStateChanged(path, ToWBImageState(state));
        }
    }

    @Override
    public void onHtmlStateChanged(String path, String name, int state) {
        if (mWbCallback != null) {
            mWbCallback.onHtmlStateChanged(path, name, ToWBHtmlState(state));
        }
    }

    @Override
    public void onViewScaleChanged(float scale) {
        if (mWbCallback != null) {
            mWbCallback.onViewScaleChanged(scale);
        }
    }

    @Override
    public void onRoleTypeChanged(int roleType) {
        if (mWbCallback != null) {
            // An unrecognized role value is reported as Attendee.
            mWbCallback.onRoleTypeChanged(ToWBRoleType(roleType));
        }
    }

    @Override
    public void onContentUpdated() {
        if (mWbCallback != null) {
            mWbCallback.onContentUpdated();
        }
    }

    @Override
    public void onSnapshotComplete(int code, String path) {
        if (mWbCallback != null) {
            // The native code is mapped to a QResult through QResult.valueOf, the same way as the
            // API method results.
            mWbCallback.onSnapshotComplete(QResult.valueOf(code), path);
        }
    }

    @Override
    public void onMessage(long uid, byte[] message) {
        if (mWbCallback != null) {
            mWbCallback.onMessage(uid, message);
        }
    }

    @Override
    public void onAddBackgroundImages(int code, String info) {
        if (mWbCallback != null) {
            mWbCallback.onAddBackgroundImages(QResult.valueOf(code), info);
        }
    }

    @Override
    public void onAddH5File(int code, String path) {
        if (mWbCallback != null) {
            mWbCallback.onAddH5File(QResult.valueOf(code), path);
        }
    }

    @Override
    public void onDocTranscodeStatus(int code, String docId, int finished, int total) {
        if (mWbCallback != null) {
            mWbCallback.onDocTranscodeStatus(QResult.valueOf(code), docId, finished, total);
        }
    }

    @Override
    public void onCreateDoc(int code, String docId) {
        if (mWbCallback != null) {
            mWbCallback.onCreateDoc(QResult.valueOf(code), docId);
        }
    }

    @Override
    public void onDeleteDoc(int code, String docId) {
        if (mWbCallback != null) {
            mWbCallback.onDeleteDoc(QResult.valueOf(code), docId);
        }
    }

    @Override
    public void onSwitchDoc(int code, String docId) {
        if (mWbCallback != null) {
            mWbCallback.onSwitchDoc(QResult.valueOf(code), docId);
        }
    }

    @Override
    public void onSaveDoc(int code, String docId, String path) {
        if (mWbCallback != null) {
            mWbCallback.onSaveDoc(QResult.valueOf(code), docId, path);
        }
    }

    @Override
    public void onDocThumbnailReady(String docId, String[] thumbPaths) {
        if (mWbCallback != null) {
            // Arrays.asList gives a fixed-size list backed by the native array, so the callback
            // cannot add to or remove from it.
            mWbCallback.onDocThumbnailReady(docId, Arrays.asList(thumbPaths));
        }
    }

    @Override
    public void onExternalHtmlMessageReceived(String path, String message) {
        if (mWbCallback != null) {
            mWbCallback.onExternalHtmlMessageReceived(path, message);
        }
    }

    @Override
    public void onVisionShareStarted(long uid) {
        if (mWbCallback != null) {
            mWbCallback.onVisionShareStarted(uid);
        }
    }

    @Override
    public void onVisionShareStopped(long uid) {
        if (mWbCallback != null) {
            mWbCallback.onVisionShareStopped(uid);
        }
    }

    @Override
    public void onUserJoined(long uid, String picUrl) {
        if (mWbCallback != null) {
            mWbCallback.onUserJoined(uid, picUrl);
        }
    }

    @Override
    public void onUserLeft(long uid) {
        if (mWbCallback != null) {
            mWbCallback.onUserLeft(uid);
        }
    }

    /**
     * Scans the enum values in order and returns the first whose value matches; when nothing
     * matches, it falls back to LoadFail.
     */
    private WBImageState ToWBImageState(int imageState) {
        WBImageState state = WBImageState.LoadFail;
        for (WBImageState tmp : WBImageState.values()) {
            if (tmp.getValue() == imageState) {
                state = tmp;
                break;
            }
        }
        return state;
    }

    /**
     * Same scan as ToWBImageState, with LoadTimeout as the fallback for an unmatched value.
     */
    private WBHtmlState ToWBHtmlState(int htmlState) {
        WBHtmlState state = WBHtmlState.LoadTimeout;
        for (WBHtmlState tmp : WBHtmlState.values()) {
            if (tmp.getValue() == htmlState) {
                state = tmp;
                break;
            }
        }
        return state;
    }

    /**
     * Same scan, falling back to Attendee, so an unknown role value is treated as an attendee.
     */
    private WBRoleType ToWBRoleType(int roleType) {
        WBRoleType type = WBRoleType.Attendee;
        for (WBRoleType tmp : WBRoleType.values()) {
            if (tmp.getValue() == roleType) {
                type = tmp;
                break;
            }
        }
        return type;
    }
}
