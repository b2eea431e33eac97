/*
 * Serves course page requests keyed by a string id: each method resolves the id to the whiteboard
 * it belongs to, takes that whiteboard's attached view, and forwards the call. The whiteboard id
 * is everything before the last hyphen in the id, or the whole id when it has none. When no
 * whiteboard or view is found, a call does nothing, and getOpaque returns false. Calls that open a
 * page, media or a PDF also pass the native handle. Two static native methods take that handle to
 * report URL changes and finished snapshots to native code.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.PanoCoursePageView;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcWbView;
import com.welvavia.rtc.api.RtcWhiteboard;

public class PanoCoursePageFactory {
  private long mNativeHandle = 0;
  private RtcEngine mEngine;

  public PanoCoursePageFactory(long handle, RtcEngine engine) {
    mNativeHandle = handle;
    mEngine = engine;
  }

  /**
   * For "room-a-3", lastIndexOf returns 6, so the whiteboard id is "room-a".
   */
  private RtcWbView getRtcWbViewById(String id) {
    int delim = id.lastIndexOf("-");
    String roomId = delim != -1 ? id.substring(0, delim) : id;
    RtcWhiteboard whiteboard = mEngine.getWhiteboardById(roomId);
    // Null when no whiteboard has that id, or when it has no attached whiteboard view.
    return (whiteboard != null) ? whiteboard.getAttachedRtcWbView() : null;
  }

  /**
   * Same id parsing as above, but it returns the attached course page view.
   */
  private PanoCoursePageView getPanoCoursePageViewById(String id) {
    int delim = id.lastIndexOf("-");
    String roomId = delim != -1 ? id.substring(0, delim) : id;
    RtcWhiteboard whiteboard = mEngine.getWhiteboardById(roomId);
    return (whiteboard != null) ? whiteboard.getAttachedCoursePageView() : null;
  }

  /**
   * Static, so the native handle is passed in as an argument rather than read from an instance.
   */
  public static native void onUrlChange(long nativeHandle, String id, String url);

  public static native void onSnapshotComplete(long nativeHandle, String id, String path);

  /**
   * Opacity is set on the course page view, while getOpaque below reads the whiteboard view.
   */
  public void setOpaque(String id, boolean bOpaque) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.setOpaque(bOpaque);
  }

  public boolean getOpaque(String id) {
    RtcWbView view = getRtcWbViewById(id);
    // A missing whiteboard view reads as not opaque.
    if (view == null) return false;
    // Opaque is reported as the inverse of the whiteboard view's transparency.
    return !view.isTransparent();
  }

  public void open(String id, String url) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    // The native handle is passed along with the id and url.
    if (view != null) view.open(id, mNativeHandle, url);
  }

  public void show(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.show(id);
  }

  public void hide(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.hide(id);
  }

  public void close(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.close(id);
  }

  public void resize(String id, int width, int height) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.resize(id, width, height);
  }

  public void evaluateJavaScript(String id, String script) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.evaluateJavaScript(id, script);
  }

  public void scaleAtPoint(String id, float scale, float x, float y) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.scaleAtPoint(id, scale, x, y);
  }

  public void move(String id, float x, float y) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.move(id, x, y);
  }

  /**
   * Forwarded to snapShot with the overwrite flag and target size unchanged.
   */
  public void snapshot(String id, String path, boolean overwrite, int width, int height) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.snapShot(id, path, overwrite, width, height);
  }

  public void refresh(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.refresh(id);
  }

  public void setContentSize(String id, int width, int height) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.setContentSize(id, width, height);
  }

  public void openMedia(String id, String url) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    // Like open, this passes the native handle along with the url.
    if (view != null) view.openMedia(id, mNativeHandle, url);
  }

  public void closeMedia(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.closeMedia(id);
  }

  public void stopMedia(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.stopMedia(id);
  }

  /**
   * Goes to updateMediaRgn with width, height, x and y in the same order.
   */
  public void updateRgn(String id, float width, float height, float x, float y) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.updateMediaRgn(id, width, height, x, y);
  }

  /**
   * Goes to updateMediaStatus with the show flag, rate and mute flag unchanged.
   */
  public void updatePlayerStatus(String id, boolean show, float rate, boolean mute) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.updateMediaStatus(id, show, rate, mute);
  }

  public void addCursor(String id, String path) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.addCursor(id, path);
  }

  public void removeCursor(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.removeCursor(id);
  }

  public void updateCursor(String id, float x, float y, int width, int height) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.updateCursor(id, x, y, width, height);
  }

  public void openPdf(String id, String url) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    // Like open and openMedia, this passes the native handle.
    if (view != null) view.openPdf(id, mNativeHandle, url);
  }

  public void showPdf(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.showPdf(id);
  }

  public void hidePdf(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.hidePdf(id);
  }

  public void closePdf(String id) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.closePdf(id);
  }

  /**
   * The page number and offset are forwarded without checks.
   */
  public void scrollPdfTo(String id, int page, float offset) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.scrollPdfTo(id, page, offset);
  }

  public void snapshotPdf(String id, String path) {
    PanoCoursePageView view = getPanoCoursePageViewById(id);
    if (view != null) view.snapshotPdf(id, path);
  }
}
