// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.control.ControlView (a source module, not published): a
// plain horizontal bar that AliyunVodPlayerView fills with its buttons, and the click callbacks
// those buttons report through.
package com.aliyun.player.alivcplayerexpand.view.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class ControlView extends LinearLayout {

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnShowPDFClickListener {
        void showPDF();
    }

    public interface OnSelectLiveListener {
        void onSelect();
    }

    public interface OnTrackInfoClickListener {
        void onSubtitleClick(List<TrackInfo> trackInfos);

        void onAudioClick(List<TrackInfo> trackInfos);

        void onBitrateClick(List<TrackInfo> trackInfos);

        void onDefinitionClick(List<TrackInfo> trackInfos);
    }

    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
