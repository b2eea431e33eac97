// Stand-in for Tencent LiteAV SDK com.tencent.rtmp.ui.TXCloudVideoView (not served on Maven
// Central): a plain FrameLayout that video would be rendered into; it keeps its render mode.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private int mRenderMode;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }
}
