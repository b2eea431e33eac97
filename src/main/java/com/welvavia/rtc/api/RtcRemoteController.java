/*
 * Exposes remote control between users. A user can request, accept, reject or cancel control by
 * user ID, and can forward keyboard events and modifier flags. Requests, responses and
 * cancellations are reported through a Callback whose methods all do nothing by default.
 */
package com.welvavia.rtc.api;

import com.welvavia.rtc.api.Constants.QResult;

public interface RtcRemoteController {
    public interface Callback {
        public default void onRemoteControlRequest(long senderUserId, boolean readOnly) {
        }

        public default void onRemoteControlResponse(long senderUserId, QResult acceptedOrRejected) {
        }

        public default void onRemoteControlCancelled(long senderUserId, QResult cancelled) {
        }
    }


    public QResult acceptControl(long senderUserId);

    public QResult rejectControl(long senderUserId);

    public QResult requestControl(long senderUserId, boolean readOnly);

    public QResult cancelControl(long senderUserId);

    public QResult setCallback(Callback callback);

    public QResult sendKeyboardEvent(long senderUserId, int virtualKeyCode, int action);

    public QResult setModifierFlags(long senderUserId, int flags);
}
