// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.Room (not served on Maven
// Central): a joined room holding the member's settings. With no board server behind it, nothing
// is drawn or shared; view-mode and camera-fit changes are reported back as room state changes.
package com.herewhite.sdk;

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
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {
    private final RoomParams mParams;
    private final AbstractRoomCallbacks mCallbacks;
    private final SceneState mSceneState = new SceneState(new Scene[]{new Scene("init", null)});
    private RoomPhase mPhase = RoomPhase.connected;
    private boolean mWritable = true;
    private boolean mDeviceInputsDisabled;
    private ViewMode mViewMode = ViewMode.Freedom;
    private MemberState mMemberState;
    private CameraConfig mCameraConfig;
    private RectangleConfig mContainerRectangle;
    private final List<Object> mImages = new ArrayList<>();
    private final Map<String, String> mUploadedImageUrls = new HashMap<>();

    Room(RoomParams params, AbstractRoomCallbacks callbacks) {
        mParams = params;
        mCallbacks = callbacks;
    }

    public boolean getWritable() {
        return mWritable;
    }

    /** Answers the promise with the new writable state; a disconnected room refuses. */
    public void setWritable(boolean writable, Promise<Boolean> promise) {
        if (mPhase != RoomPhase.connected) {
            if (promise != null) {
                promise.catchEx(new SDKError("room is " + mPhase));
            }
            return;
        }
        // Unlike the whiteboard SDK's room, which applies the change through its web board and
        // answers the promise later, this stub applies it at once and answers on the caller's
        // thread before setWritable returns.
        mWritable = writable;
        if (promise != null) {
            promise.then(mWritable);
        }
    }

    public void disableDeviceInputs(boolean disabled) {
        mDeviceInputsDisabled = disabled;
    }

    public void setViewMode(ViewMode viewMode) {
        mViewMode = viewMode;
        notifyStateChanged();
    }

    public void setMemberState(MemberState memberState) {
        mMemberState = memberState;
    }

    public void moveCamera(CameraConfig cameraConfig) {
        mCameraConfig = cameraConfig;
    }

    public void moveCameraToContainer(RectangleConfig rectangle) {
        mContainerRectangle = rectangle;
    }

    public void insertImage(ImageInformation imageInformation) {
        mImages.add(imageInformation);
    }

    public void insertImage(ImageInformationWithUrl imageInformationWithUrl) {
        mImages.add(imageInformationWithUrl);
    }

    /** Gives the image inserted under uuid its uploaded URL. */
    public void completeImageUpload(String uuid, String url) {
        mUploadedImageUrls.put(uuid, url);
    }

    public void disconnect() {
        if (mPhase == RoomPhase.disconnected) {
            return;
        }
        mPhase = RoomPhase.disconnected;
        if (mCallbacks != null) {
            mCallbacks.onPhaseChanged(mPhase);
        }
    }

    boolean isDisconnected() {
        return mPhase == RoomPhase.disconnected;
    }

    private void notifyStateChanged() {
        if (mCallbacks != null && mPhase == RoomPhase.connected) {
            mCallbacks.onRoomStateChanged(new RoomState(new BroadcastState(mViewMode), mSceneState));
        }
    }
}
