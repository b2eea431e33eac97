/*
 * Contract a presenter uses to reach the room UI: a context for building views, the surface
 * provider, and callbacks after joining or leaving.
 */
package com.draveno.detail.live.business.live.view;

import android.content.Context;
import android.view.View;

import com.draveno.detail.live.business.live.presenter.BaseSufaceViewProvider;

/**
 * 直播房间UI需要更改的方法，可供Presenter在合适的时机来调用
 */
public interface ILiveView<T extends View> {
    BaseSufaceViewProvider getSufaceViewProvider();
    void joinRoomSucc();
    void leaveRoomSucc();
    Context getContext();
}
