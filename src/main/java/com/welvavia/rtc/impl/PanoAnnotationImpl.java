/*
 * Wraps one annotation surface, named by a string id, and sends each drawing setting and editing
 * command to a native method keyed by the shared native handle and that id, turning the returned
 * int into a QResult. startAnnotation attaches a view in a fixed order: it registers view
 * lifecycle callbacks that open, resize and close the native surface, makes the view transparent,
 * starts the drawer, and opens the surface at once if the view is already ready. The drawer's
 * callback installs or clears a touch listener on whichever view is attached at that moment.
 * stopAnnotation undoes these steps. Role-change and snapshot events from native code come back
 * through this object and go on to the registered Callback.
 */
package com.welvavia.rtc.impl;

import android.view.MotionEvent;
import android.view.View;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.PanoAnnotation;
import com.welvavia.rtc.api.RtcWbView;

import video.pano.rtc.impl.GestureHandler;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.whiteboard.AnnoNative;
import video.pano.rtc.impl.whiteboard.PanoAnnoCallbackImpl;
import video.pano.rtc.impl.whiteboard.RtcWbDrawer;

public class PanoAnnotationImpl implements PanoAnnotation, PanoAnnoCallbackImpl {

  /**
   * Only ids with this prefix (external annotations) get aspect size, scaling mode and local
   * render; any other id gets NotSupported without a native call.
   */
  private static final String kAnnotationIdPrefix = "pano-annotation-ext-";
  private static final String kVideoAnnotationIdPrefix = "pano-annotation-video-";
  private static final String kShareAnnotationIdPrefix = "pano-annotation-share-";

  /**
   * Passed to every native call; destroy sets it to 0, after which stopAnnotation skips its native
   * stop call.
   */
  private long mNativeHandle;
  private final String mAnnoId;
  private PanoAnnotation.Callback mAnnoCallback;

  private final RtcWbDrawer mWbDrawer;
  /**
   * Set true in the constructor; it decides whether startAnnotation and stopAnnotation start and
   * stop the drawer.
   */
  private boolean mEnableDrawer;
  private RtcWbView mWbView;
  private RtcWbView.Callback mViewCallback;

  PanoAnnotationImpl(long nativeHandle, String id) {
    mNativeHandle = nativeHandle;
    mAnnoId = id;
    // Begin and end of drawing actions are ignored; only gesture handler add and remove affect the
    // attached view.
    mWbDrawer =
        new RtcWbDrawer(
            mNativeHandle,
            mAnnoId,
            new RtcWbDrawer.Callback() {
              @Override
              public void onActionBegin() {}

              @Override
              public void onActionEnd() {}

              @Override
              public void onGestureHandlerAdd(GestureHandler handler) {
                // With no view attached the handler is not installed, so touches reach it only
                // while mWbView is set.
                if (mWbView != null) {
                  mWbView.setRtcTouchListener(
                      new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                          // The listener returns the handler's result, so the view treats an event
                          // as consumed only when the handler does.
                          return handler.handleEvent(event);
                        }
                      });
                }
              }

              @Override
              public void onGestureHandlerRemove() {
                if (mWbView != null) {
                  mWbView.setRtcTouchListener(null);
                }
              }
            });
    mEnableDrawer = true;
  }

  @Override
  public Constants.QResult setCallback(Callback callback) {
    mAnnoCallback = callback;
    // Registers this object natively so onAnnoRoleChanged and onSnapshotComplete can reach
    // mAnnoCallback; the native return value is not checked and OK is always returned.
    AnnoNative.AnnoSetCallback(mNativeHandle, mAnnoId, this);
    return Constants.QResult.OK;
  }

  @Override
  public Constants.QResult setRoleType(Constants.WBRoleType role) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSetRoleType(mNativeHandle, mAnnoId, role.getValue()));
  }

  @Override
  public Constants.QResult startAnnotation(RtcWbView view) {
    // These callbacks read getNativeHandle() each time they fire, so after destroy they pass 0.
    mViewCallback =
        new RtcWbView.Callback() {
          @Override
          public void onViewReady(int width, int height) {
            // The native surface is opened on the view's Surface; the reported size is not passed
            // here.
            AnnoNative.AnnoOpen(getNativeHandle(), mAnnoId, view.getHolder().getSurface());
          }

          @Override
          public void onViewSizeChanged(int width, int height) {
            AnnoNative.AnnoUpdateViewSize(getNativeHandle(), mAnnoId, width, height);
          }

          @Override
          public void onViewDestroyed() {
            AnnoNative.AnnoClose(getNativeHandle(), mAnnoId);
          }
        };
    view.addCallback(mViewCallback);
    // Set before the drawer starts, so a gesture handler reported by the drawer finds this view in
    // onGestureHandlerAdd.
    mWbView = view;
    mWbView.setTransparent(true);

    if (mEnableDrawer) {
      mWbDrawer.start(GlobalRef.applicationContext, view);
    }

    // If the view is already ready, the surface is opened now and its native result returned;
    // otherwise OK is returned and opening waits for onViewReady.
    if (view.isViewReady()) {
      return Constants.QResult.valueOf(
          AnnoNative.AnnoOpen(mNativeHandle, mAnnoId, view.getHolder().getSurface()));
    }
    return Constants.QResult.OK;
  }

  @Override
  public Constants.QResult stopAnnotation() {
    // The drawer stops while mWbView is still set, so onGestureHandlerRemove can still clear the
    // touch listener.
    if (mEnableDrawer) mWbDrawer.stop();

    if (mWbView != null) {
      mWbView.removeCallback(mViewCallback);
      mViewCallback = null;
      mWbView = null;
    }

    // After destroy the handle is 0, so the native stop is skipped and OK is returned.
    if (mNativeHandle != 0)
      return Constants.QResult.valueOf(AnnoNative.AnnoStop(mNativeHandle, mAnnoId));
    return Constants.QResult.OK;
  }

  @Override
  public Constants.QResult setVisible(boolean visible) {
    if (mWbView != null) {
      if (visible) {
        mWbView.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE hides the view but keeps its layout space.
        mWbView.setVisibility(View.INVISIBLE);
      }
    }
    return Constants.QResult.OK;
  }

  @Override
  public Constants.QResult setToolType(Constants.WBToolType type) {
    if (mWbView != null) {
      // Tool None turns pass-through on for the view, and any other tool turns it off, before the
      // native tool type is set.
      mWbView.setPassThrough(type == Constants.WBToolType.None);
    }
    return Constants.QResult.valueOf(AnnoNative.AnnoSetToolType(mNativeHandle, mAnnoId, type.getValue()));
  }

  @Override
  public Constants.QResult setLineWidth(int width) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSetLineWidth(mNativeHandle, mAnnoId, width));
  }

  @Override
  public Constants.QResult setColor(int color) {
    // Unpacks an ARGB int into 0..1 floats; for 0x80FF0000, r = 255/255 = 1, g = 0, b = 0, and a =
    // 0x80/255 ≈ 0.502. The unsigned shift >>> keeps alpha positive, where >> would give -128 for
    // this value.
    float r = (float) ((color & 0x00ff0000) >> 16) / 255;
    float g = (float) ((color & 0x0000ff00) >> 8) / 255;
    float b = (float) (color & 0x000000ff) / 255;
    float a = (float) (color >>> 24) / 255;
    return setColor(r, g, b, a);
  }

  @Override
  public Constants.QResult setColor(float r, float g, float b, float a) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSetColor(mNativeHandle, mAnnoId, r, g, b, a));
  }

  @Override
  public Constants.QResult setFillType(Constants.WBFillType type) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSetFillType(mNativeHandle, mAnnoId, type.getValue()));
  }

  @Override
  public Constants.QResult setFillColor(int color) {
    // Same ARGB unpacking as setColor(int), but the floats go straight to the native fill color.
    float r = (float) ((color & 0x00ff0000) >> 16) / 255;
    float g = (float) ((color & 0x0000ff00) >> 8) / 255;
    float b = (float) (color & 0x000000ff) / 255;
    float a = (float) (color >>> 24) / 255;
    return Constants.QResult.valueOf(AnnoNative.AnnoSetFillColor(mNativeHandle, mAnnoId, r, g, b, a));
  }

  @Override
  public Constants.QResult setFontStyle(Constants.WBFontStyle style) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSetFontStyle(mNativeHandle, mAnnoId, style.getValue()));
  }

  @Override
  public Constants.QResult setFontSize(int size) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSetFontSize(mNativeHandle, mAnnoId, size));
  }

  @Override
  public Constants.QResult clearContents() {
    return Constants.QResult.valueOf(AnnoNative.AnnoClearContents(mNativeHandle, mAnnoId));
  }

  @Override
  public Constants.QResult clearUserContents(long uid) {
    return Constants.QResult.valueOf(AnnoNative.AnnoClearUserContents(mNativeHandle, mAnnoId, uid));
  }

  @Override
  public Constants.QResult undo() {
    return Constants.QResult.valueOf(AnnoNative.AnnoUndo(mNativeHandle, mAnnoId));
  }

  @Override
  public Constants.QResult redo() {
    return Constants.QResult.valueOf(AnnoNative.AnnoRedo(mNativeHandle, mAnnoId));
  }

  @Override
  public Constants.QResult snapshot(String path) {
    return Constants.QResult.valueOf(AnnoNative.AnnoSnapshot(mNativeHandle, mAnnoId, path));
  }

  @Override
  public Constants.WBToolType getToolType() {
    return Constants.WBToolType.valueOf(AnnoNative.AnnoGetToolType(mNativeHandle, mAnnoId));
  }

  @Override
  public Constants.QResult setAspectSize(int width, int height) {
    // A video or share id gets NotSupported here without reaching native code.
    if (!mAnnoId.startsWith(kAnnotationIdPrefix)) return Constants.QResult.NotSupported;
    return Constants.QResult.valueOf(AnnoNative.AnnoSetAspectSize(mNativeHandle, mAnnoId, width, height));
  }

  @Override
  public Constants.QResult setScalingMode(AnnoScalingMode mode) {
    if (!mAnnoId.startsWith(kAnnotationIdPrefix)) return Constants.QResult.NotSupported;
    return Constants.QResult.valueOf(AnnoNative.AnnoSetScalingMode(mNativeHandle, mAnnoId, mode.getValue()));
  }

  @Override
  public Constants.QResult enableLocalRender(boolean enable) {
    if (!mAnnoId.startsWith(kAnnotationIdPrefix)) return Constants.QResult.NotSupported;
    return Constants.QResult.valueOf(AnnoNative.AnnoEnableLocalRender(mNativeHandle, mAnnoId, enable));
  }

  @Override
  public void onAnnoRoleChanged(int role) {
    if (mAnnoCallback != null) {
      // A role value with no matching enum constant becomes Attendee.
      mAnnoCallback.onAnnoRoleChanged(ToWBRoleType(role));
    }
  }

  @Override
  public void onSnapshotComplete(int code, String path) {
    if (mAnnoCallback != null) {
      Constants.QResult result = Constants.QResult.valueOf(code);
      mAnnoCallback.onSnapshotComplete(result, path);
    }
  }

  long getNativeHandle() {
    return mNativeHandle;
  }

  /**
   * Only clears the handle; the attached view, its callbacks and the drawer stay as they are.
   */
  void destroy() {
    mNativeHandle = 0;
  }

  /**
   * Scans the enum values and returns the first whose getValue() equals role, else Attendee; for
   * example, an unknown value such as -1 yields Attendee.
   */
  private Constants.WBRoleType ToWBRoleType(int role) {
    Constants.WBRoleType type = Constants.WBRoleType.Attendee;
    for (Constants.WBRoleType t : Constants.WBRoleType.values()) {
      if (t.getValue() == role) return t;
    }
    return type;
  }
}
