/*
 * Joins a whiteboard room through the SDK and keeps the joined Room for later calls. The
 * constructor sets the base promise. When the SDK hands back a Room, that promise stores it on the
 * UI thread, makes it read-only in free view mode and sets a starting camera scale. Call
 * joinRoom(uuid, token, listener) first: until the Room arrives, every room call here is skipped,
 * and getWriteable returns false. Phase changes drive the progress indicator and the success
 * listener. Room-state changes fit the camera to the first scene's slide size. release disconnects
 * the room before the base releases the SDK's room.
 */
package com.draveno.detail.live.whitebroad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.domain.BroadcastState;
import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.ImageInformation;
import com.herewhite.sdk.domain.ImageInformationWithUrl;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RectangleConfig;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.L;

import java.util.HashMap;

public class LiveWhiteBoardPresenter<T> extends AbsWhiteBoardPresenter {

    /**
     * Null until the join promise delivers a Room. Each method here checks it before use.
     */
    private Room mRoom;
    private final String TAG = this.getClass().getName();
    private CameraConfig mCameraConfig;

    public LiveWhiteBoardPresenter(Context context, IWhiteBoardView propertyView,String appIdentifier) {
        super(context, propertyView,appIdentifier);
        mPromise = new Promise<T>() {
            @Override
            public void then(final T t) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a Room result is stored. Any other result type is ignored.
                        if (t instanceof Room) {
                            mRoom = ((Room) t);
                            mRoom.disableDeviceInputs(false);
                            mRoom.setViewMode(ViewMode.Freedom);
                            // The room starts read-only, and only setWriteable grants editing
                            // later. This promise just logs the outcome.
                            mRoom.setWritable(false, new Promise<Boolean>() {
                                @Override
                                public void then(Boolean aBoolean) {
                                    L.e("aBoolean");
                                }

                                @Override
                                public void catchEx(SDKError t) {
                                    t.printStackTrace();
                                }
                            });

                            // This scale of 0.4 is applied once, on arrival. A later room-state
                            // change with a slide may refit the camera to the container.
                            mCameraConfig=new CameraConfig();
                            mCameraConfig.setScale(0.4);
                            mRoom.moveCamera(mCameraConfig);
                        }
                    }
                });
            }

            @Override
            public void catchEx(SDKError e) {
                e.printStackTrace();
            }
        };
    }

    public void setWriteable(boolean writeable) {
        // Uses a promise that only logs the result or prints the error.
        setWriteable(writeable, new Promise<Boolean>() {
            @Override
            public void then(Boolean aBoolean) {
                Log.e(TAG, "-setWritable-" + aBoolean);
            }

            @Override
            public void catchEx(SDKError e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * If the room already has the requested state and a promise is given, the promise gets true at
     * once and the SDK is not called. With a null promise the SDK call is always made. Before the
     * room is joined nothing happens, not even the promise.
     */
    public void setWriteable(boolean writeable, Promise<Boolean> promise) {
        if (mRoom == null) return;
        if (mRoom.getWritable() == writeable && promise != null)
            promise.then(true);
        else mRoom.setWritable(writeable,promise);
    }

    /**
     * Returns false before joining, so a caller can't tell "not joined" from "read-only".
     */
    public boolean getWriteable() {
        if (mRoom == null) return false;
        return mRoom.getWritable();
    }

    public void joinRoom(String uuid, String roomToken, SuccessLisnter lisnter) {
        // The private joinRoom reads these fields, so they must be set before it is called.
        mUUid = uuid;
        mRoomToken = roomToken;
        joinRoom(lisnter);
    }

    public void insertImage(ImageInformation imageInformation) {
        if (mRoom != null)
            mRoom.insertImage(imageInformation);
    }

    public void insertImage(ImageInformationWithUrl imageInformationWithUrl) {
        if (mRoom != null) {
            mRoom.insertImage(imageInformationWithUrl);
        }
    }

    public void completeImageUpload(String uuid, String url) {
        if (mRoom != null)
            mRoom.completeImageUpload(uuid, url);
    }

    private void joinRoom(final SuccessLisnter mSuccessLisnter) {
        RoomParams mRoomParams = new RoomParams(mUUid, mRoomToken);
        // The avatar and nickname payload is attached only when a UserBean exists. Otherwise the
        // room is joined with no user payload.
        UserBean mUser = CommonAppConfig.getUserBean();
        if (mUser != null) {
            String avatar = mUser.getAvatar();
            HashMap<String, Object> userPayload = new HashMap<>();
            userPayload.put("avatar", avatar);
            userPayload.put("nickName", CommonAppConfig.getUserBean().getUserNiceName());
            mRoomParams.setUserPayload(userPayload);
        }

        // The joined Room is delivered to mPromise from the constructor, while these callbacks
        // report phases, frame errors and state changes.
        mWhiteSdk.joinRoom(mRoomParams, new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(final RoomPhase phase) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.e(TAG, "onPhaseChanged=" + String.valueOf(phase));
                        // The listener fires each time the phase becomes connected, so it fires
                        // again after a reconnect. Disconnected shows the progress, reconnecting
                        // hides it, and any other phase only logs.
                        if (phase == RoomPhase.connected) {
                            L.e(TAG, "连接成功");
                            if (mSuccessLisnter != null) mSuccessLisnter.succ();
                            mIWhiteBoardView.showProgress(false);
                        } else if (phase == RoomPhase.disconnected) {
                            L.e(TAG, "断开连接");
                            mIWhiteBoardView.showProgress(true);
                        } else if (phase == RoomPhase.reconnecting) {
                            L.e(TAG, "重新建立连接");
                            mIWhiteBoardView.showProgress(false);
                        }
                    }
                });
            }

            @Override
            public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
                super.onCatchErrorWhenAppendFrame(userId, error);
                L.e(TAG, "Exception==" + error);
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                BroadcastState mBroadcastState = modifyState.getBroadcastState();
                SceneState mSceneState = modifyState.getSceneState();
                L.e(TAG, "onRoomStateChanged=" + modifyState);
                if (mBroadcastState != null) {
                    ViewMode mViewMode = mBroadcastState.getMode();
                    Log.e(TAG, "onRoomStateChanged-ViewMode-" + mViewMode.name());
                }
                // Fitting needs both a scene state and the joined room. Without either, only the
                // logging above happens.
                if(mSceneState==null||mRoom==null){
                    return;
                }
                // A 1024 by 768 slide in the first scene gives a 1024 by 768 rectangle for the
                // camera to fit into the container. An empty scene array also throws here and
                // lands in the catch.
                try {
                    double width = mSceneState.getScenes()[0].getPpt().getWidth();
                    double height = mSceneState.getScenes()[0].getPpt().getHeight();
                    mRoom.moveCameraToContainer(new RectangleConfig(width, height));
                }catch (Exception e){
                    // scene without a ppt: leave the camera as it is
                }
            }
        }, mPromise);
    }

    public void setMemberState(MemberState memberState) {
        if (mRoom != null) mRoom.setMemberState(memberState);
    }

    @Override
    public void release() {
        if (mRoom != null) {
            mRoom.disconnect();
        }
        super.release();
    }


    /**
     * Called on the UI thread whenever the room reaches the connected phase.
     */
    public interface SuccessLisnter {
        void succ();
    }
}
