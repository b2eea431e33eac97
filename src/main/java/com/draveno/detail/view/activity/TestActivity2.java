/*
 * Adds a TxAudioPlayViewProxy to its container through the view proxy manager and shows it locked,
 * with a hint view layered on. It then starts playback from a remote media address. Tapping the
 * hint view calls setShowLocked(false, -1) on that same proxy.
 */
package com.draveno.detail.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.activity.BaseActivity;
import com.draveno.detail.R;
import com.draveno.detail.content.video.TxAudioPlayViewProxy;

public class TestActivity2 extends BaseActivity {

    private ViewGroup mContainer;
    private TxAudioPlayViewProxy mTxAudioPlayViewProxy;

    @Override
    public void init() {
        mContainer = (ViewGroup) findViewById(R.id.container);
        mTxAudioPlayViewProxy = new TxAudioPlayViewProxy();
        mTxAudioPlayViewProxy.setShowLocked(true, 10);
        // The proxy is registered under its own default tag before the hint view is added and
        // playback starts.
        getViewProxyMannger().addViewProxy(mContainer, mTxAudioPlayViewProxy, mTxAudioPlayViewProxy.getDefaultTag());
        mTxAudioPlayViewProxy.addTintView(getHintView(), 1);
        mTxAudioPlayViewProxy.startPlay("http://demo-videos.qnsdk.com/movies/qiniu.mp4", "");
    }

    private View getHintView() {
        // Inflated with a null parent, so no container's layout params are applied before the
        // proxy adds the view.
        View view = LayoutInflater.from(this).inflate(R.layout.lock_audio_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxAudioPlayViewProxy.setShowLocked(false, -1);
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test2;
    }
}
