/*
 * Creates and caches one PanoAnnotationImpl per annotation id, so repeated requests for the same
 * user, channel or external id return the same object. Video, share and external annotations live
 * in three separate maps keyed by the full id. Once setCallback registers it natively, it also
 * receives annotation start and stop events, logs them and forwards them to the app callback if
 * one is set. destroy zeroes the handle of every cached annotation, empties the maps and zeroes
 * its own handle.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.PanoAnnotation;
import com.welvavia.rtc.api.PanoAnnotationManager;

import java.util.HashMap;
import java.util.Map;

import video.pano.rtc.impl.PLogger;
import video.pano.rtc.impl.whiteboard.PanoAnnoMgrCallbackImpl;

public class PanoAnnotationMgrImpl implements PanoAnnotationManager, PanoAnnoMgrCallbackImpl {
  private static final String kAnnotationIdPrefix = "pano-annotation-ext-";
  private static final String kVideoAnnotationIdPrefix = "pano-annotation-video-";
  private static final String kShareAnnotationIdPrefix = "pano-annotation-share-";
  private static final String TAG = "[pano]";

  /**
   * Plain HashMaps; the getters and destroy do no locking.
   */
  private final Map<String, PanoAnnotationImpl> mVideoAnnoMap;
  private final Map<String, PanoAnnotationImpl> mShareAnnoMap;
  private final Map<String, PanoAnnotationImpl> mExternalAnnoMap;
  private PanoAnnotationManager.Callback mCallback;
  private long mNativeHandle;

  public PanoAnnotationMgrImpl(long nativeHandle) {
    mNativeHandle = nativeHandle;

    mVideoAnnoMap = new HashMap<>();
    mShareAnnoMap = new HashMap<>();
    mExternalAnnoMap = new HashMap<>();
  }

  @Override
  public Constants.QResult setCallback(Callback callback) {
    mCallback = callback;
    // The native return value is ignored and OK is always returned.
    AnnoMgrSetCallback(mNativeHandle, this);
    return Constants.QResult.OK;
  }

  @Override
  public PanoAnnotation getVideoAnnotation(long uid, int channel) {
    // For uid 1001 and channel 2 the id is "pano-annotation-video-1001-2".
    String annoId = kVideoAnnotationIdPrefix + uid + "-" + channel;
    PanoAnnotationImpl impl = mVideoAnnoMap.get(annoId);
    if (impl == null) {
      impl = new PanoAnnotationImpl(mNativeHandle, annoId);
      mVideoAnnoMap.put(annoId, impl);
    }
    return impl;
  }

  @Override
  public PanoAnnotation getShareAnnotation(long uid) {
    String annoId = kShareAnnotationIdPrefix + uid;
    PanoAnnotationImpl impl = mShareAnnoMap.get(annoId);
    if (impl == null) {
      impl = new PanoAnnotationImpl(mNativeHandle, annoId);
      mShareAnnoMap.put(annoId, impl);
    }
    return impl;
  }

  @Override
  public PanoAnnotation getExternalAnnotation(String annoId) {
    // Ids without the external prefix return null and are not cached; a null annoId throws a
    // NullPointerException here.
    if (!annoId.startsWith(kAnnotationIdPrefix)) return null;
    PanoAnnotationImpl impl = mExternalAnnoMap.get(annoId);
    if (impl == null) {
      impl = new PanoAnnotationImpl(mNativeHandle, annoId);
      mExternalAnnoMap.put(annoId, impl);
    }
    return impl;
  }

  @Override
  public void onVideoAnnotationStart(long uid, int index) {
    PLogger.i(TAG,  "PanoAnnotationMgrImpl.onVideoAnnotationStart "+  uid + ", " + index);
    if (mCallback != null) mCallback.onVideoAnnotationStart(uid, index);
  }

  @Override
  public void onVideoAnnotationStop(long uid, int index) {
    PLogger.i(TAG,  "PanoAnnotationMgrImpl.onVideoAnnotationStop "+  uid + ", " + index);
    if (mCallback != null) mCallback.onVideoAnnotationStop(uid, index);
  }

  @Override
  public void onShareAnnotationStart(long uid) {
    PLogger.i(TAG,  "PanoAnnotationMgrImpl.onShareAnnotationStart "+  uid);
    if (mCallback != null) mCallback.onShareAnnotationStart(uid);
  }

  @Override
  public void onShareAnnotationStop(long uid) {
    PLogger.i(TAG,  "PanoAnnotationMgrImpl.onShareAnnotationStop "+  uid);
    if (mCallback != null) mCallback.onShareAnnotationStop(uid);
  }

  @Override
  public void onExternalAnnotationStart(String annoId) {
    PLogger.i(TAG,  "PanoAnnotationMgrImpl.onExternalAnnotationStart "+  annoId);
    if (mCallback != null) mCallback.onExternalAnnotationStart(annoId);
  }

  @Override
  public void onExternalAnnotationStop(String annoId) {
    PLogger.i(TAG,  "PanoAnnotationMgrImpl.onExternalAnnotationStop "+  annoId);
    if (mCallback != null) mCallback.onExternalAnnotationStop(annoId);
  }


  /**
   * Hands this object to native code as the receiver of the on*AnnotationStart and
   * on*AnnotationStop events.
   */
  private native int AnnoMgrSetCallback(long nativeHandle, PanoAnnoMgrCallbackImpl callback);
  /**
   * Each annotation's handle is zeroed before the maps are cleared, so instances callers still
   * hold skip their native stop and their view callbacks pass 0.
   */
  void destroy() {
    for (PanoAnnotationImpl anno : mVideoAnnoMap.values()) {
      anno.destroy();
    }
    mVideoAnnoMap.clear();

    for (PanoAnnotationImpl anno : mShareAnnoMap.values()) {
      anno.destroy();
    }
    mShareAnnoMap.clear();

    for (PanoAnnotationImpl anno : mExternalAnnoMap.values()) {
      anno.destroy();
    }
    mExternalAnnoMap.clear();

    // After this, a get*Annotation call creates a fresh annotation holding handle 0.
    mNativeHandle = 0;
  }
}
