/*
 * Gives out annotations by what they cover: a user's video stream by user and stream id, a user's
 * screen share by user id, and external content by a string id. The callback reports when each
 * kind starts and stops, using the same keys.
 */
package com.welvavia.rtc.api;

/**
 * Hands out the annotations drawn over users' videos, screen shares and external content.
 */
public interface PanoAnnotationManager {
    interface Callback {
        void onVideoAnnotationStart(long userId, int streamId);

        void onVideoAnnotationStop(long userId, int streamId);

        void onShareAnnotationStart(long userId);

        void onShareAnnotationStop(long userId);

        void onExternalAnnotationStart(String annotationId);

        void onExternalAnnotationStop(String annotationId);
    }

    Constants.QResult setCallback(Callback callback);

    PanoAnnotation getVideoAnnotation(long userId, int streamId);

    PanoAnnotation getShareAnnotation(long userId);

    PanoAnnotation getExternalAnnotation(String annotationId);
}
