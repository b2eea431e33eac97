/*
 * Supplies render surfaces for the provider base class as a new PLVideoView on every call.
 */
package com.draveno.detail.live.business.live.presenter;

import android.content.Context;

import com.pili.pldroid.player.widget.PLVideoView;

/**
 * 直播拉流播放容器
 */
public class VideoViewSurfaceProvider extends BaseSufaceViewProvider<PLVideoView> {
    @Override
    public PLVideoView createSurfaceView(Context context) {
        return new PLVideoView(context);
    }
}
