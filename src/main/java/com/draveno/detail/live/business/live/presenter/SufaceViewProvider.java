/*
 * Supplies render surfaces for the provider base class as SurfaceViews created by Agora's
 * RtcEngine.CreateRendererView.
 */
package com.draveno.detail.live.business.live.presenter;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;

public class SufaceViewProvider extends BaseSufaceViewProvider<SurfaceView> {
    @Override
    public SurfaceView createSurfaceView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }
}
