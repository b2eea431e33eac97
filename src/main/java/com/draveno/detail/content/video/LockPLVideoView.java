/*
 * Extends PLVideoView so that each read of the current playback position also sends that position
 * to an optional listener. Other parts of the screen can then follow progress without polling the
 * view themselves.
 */
package com.draveno.detail.content.video;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.widget.PLVideoView;

public class LockPLVideoView extends PLVideoView {


    public LockPLVideoView(Context context) {
        super(context);
    }

    public LockPLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockPLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockPLVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public long getCurrentPosition() {
        // Every call reports the position, whoever the caller is, and the value returned is
        // unchanged.
        long position = super.getCurrentPosition();
        if (mExportListner != null) {
            mExportListner.exportCurrentPosition(position);
        }

        return position;
    }

    /**
     * Only one listener is kept; setExportListner replaces it, and null turns reporting off.
     */
    private ExportListner mExportListner;

    public void setExportListner(ExportListner listner) {
        this.mExportListner = listner;
    }

    public interface ExportListner {
        void exportCurrentPosition(long position);
    }
}
