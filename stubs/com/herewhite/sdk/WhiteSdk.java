// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.WhiteSdk (not served on
// Maven Central): joins rooms and opens replay players. There is no board server: a join with a
// uuid and token answers with a Room (then reports it connected), a replay opens an empty record.
// Answers come on the main looper; missing credentials are refused through Promise.catchEx.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteSdk {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final WhiteboardView mWhiteboardView;
    private final WhiteSdkConfiguration mConfiguration;
    private final UrlInterrupter mUrlInterrupter;
    private Room mRoom;
    private Player mPlayer;

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration) {
        this(whiteboardView, context, configuration, null);
    }

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration,
                    UrlInterrupter urlInterrupter) {
        mWhiteboardView = whiteboardView;
        mConfiguration = configuration;
        mUrlInterrupter = urlInterrupter;
    }

    public void joinRoom(final RoomParams roomParams, final AbstractRoomCallbacks callbacks, final Promise<Room> promise) {
        if (TextUtils.isEmpty(mConfiguration.getAppIdentifier()) || TextUtils.isEmpty(roomParams.getUuid())
                || TextUtils.isEmpty(roomParams.getRoomToken())) {
            failLater(promise, "missing app identifier, room uuid or room token");
            return;
        }
        if (callbacks != null) {
            callbacks.onPhaseChanged(RoomPhase.connecting);
        }
        final Room room = new Room(roomParams, callbacks);
        mRoom = room;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (room.isDisconnected()) {
                    return;
                }
                if (promise != null) {
                    promise.then(room);
                }
                if (callbacks != null) {
                    callbacks.onPhaseChanged(RoomPhase.connected);
                }
            }
        });
    }

    public void createPlayer(PlayerConfiguration configuration, PlayerEventListener listener, final Promise<Player> promise) {
        if (TextUtils.isEmpty(mConfiguration.getAppIdentifier()) || TextUtils.isEmpty(configuration.getRoom())
                || TextUtils.isEmpty(configuration.getRoomToken())) {
            failLater(promise, "missing app identifier, room uuid or room token");
            return;
        }
        final Player player = new Player(configuration, listener, 0);
        mPlayer = player;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (promise != null) {
                    promise.then(player);
                }
                player.loadFirstFrame();
            }
        });
    }

    /** Drops the room and player without further callbacks. */
    public void releaseRoom() {
        mHandler.removeCallbacksAndMessages(null);
        mRoom = null;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    private void failLater(final Promise<?> promise, final String message) {
        if (promise == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                promise.catchEx(new SDKError(message));
            }
        });
    }
}
