/*
 * Makes the base view provider create RtcView instances, the type PaiPaiPresenter casts its
 * surfaces to.
 */
package com.draveno.detail.live.business.live.presenter;

import android.content.Context;

import com.welvavia.rtc.api.RtcView;

public class PaiPaiSufaceViewProvider extends BaseSufaceViewProvider<RtcView> {
    @Override
    public RtcView createSurfaceView(Context context) {
        return new RtcView(context);
    }
}
