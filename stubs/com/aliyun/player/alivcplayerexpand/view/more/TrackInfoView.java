// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView (a source module, not published): a
// plain list of choices, one per track, plus 取消字幕 (off) when subtitles are chosen here and 自动 (auto, the
// app's auto_bitrate id, looked up by name) when bitrates are. A choice is reported to the
// listener set for its kind; bitrate choices report the chosen button's id as position.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class TrackInfoView extends RadioGroup {

    public interface OnSubtitleChangedListener {
        void onSubtitleChanged(TrackInfo info);

        void onSubtitleCancel();
    }

    public interface OnAudioChangedListener {
        void onAudioChanged(TrackInfo info);
    }

    public interface OnBitrateChangedListener {
        void onBitrateChanged(TrackInfo info, int position);
    }

    public interface OnDefinitionChangedListrener {
        void onDefinitionChanged(TrackInfo info);
    }

    private final SparseArray<TrackInfo> mTracks = new SparseArray<>();
    private int mSubtitleOffId = NO_ID;
    private int mAutoBitrateId = NO_ID;
    private boolean mSilent;
    private OnSubtitleChangedListener mOnSubtitleChangedListener;
    private OnAudioChangedListener mOnAudioChangedListener;
    private OnBitrateChangedListener mOnBitrateChangedListener;
    private OnDefinitionChangedListrener mOnDefinitionChangedListener;

    public TrackInfoView(Context context) {
        super(context);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!mSilent && checkedId != NO_ID) {
                    report(checkedId);
                }
            }
        });
    }

    public void setTrackInfoLists(List<TrackInfo> trackInfos) {
        if (trackInfos == null) {
            return;
        }
        for (TrackInfo info : trackInfos) {
            int id = addChoice(label(info));
            mTracks.put(id, info);
        }
    }

    public void setCurrentTrackInfo(TrackInfo info) {
        mSilent = true;
        for (int i = 0; i < mTracks.size(); i++) {
            if (mTracks.valueAt(i) == info) {
                check(mTracks.keyAt(i));
            }
        }
        mSilent = false;
    }

    public void setOnSubtitleChangedListener(OnSubtitleChangedListener listener) {
        mOnSubtitleChangedListener = listener;
        if (mSubtitleOffId == NO_ID) {
            mSubtitleOffId = addChoice("取消字幕");
        }
    }

    public void setOnAudioChangedListener(OnAudioChangedListener listener) {
        mOnAudioChangedListener = listener;
    }

    public void setOnBitrateChangedListener(OnBitrateChangedListener listener) {
        mOnBitrateChangedListener = listener;
        if (mAutoBitrateId == NO_ID) {
            RadioButton auto = new RadioButton(getContext());
            auto.setId(ShowMoreView.idNamed(getContext(), "auto_bitrate"));
            auto.setText("自动");
            addView(auto, 0);
            mAutoBitrateId = auto.getId();
        }
    }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListrener listener) {
        mOnDefinitionChangedListener = listener;
    }

    private int addChoice(String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(generateViewId());
        button.setText(text);
        addView(button);
        return button.getId();
    }

    private static String label(TrackInfo info) {
        switch (info.getType()) {
            case TYPE_VIDEO:
                return String.valueOf(info.getVideoBitrate());
            case TYPE_VOD:
                return info.getVodDefinition();
            default:
                return info.getDescription();
        }
    }

    private void report(int checkedId) {
        if (checkedId == mSubtitleOffId) {
            mOnSubtitleChangedListener.onSubtitleCancel();
            return;
        }
        TrackInfo info = mTracks.get(checkedId);
        if (checkedId == mAutoBitrateId) {
            mOnBitrateChangedListener.onBitrateChanged(null, checkedId);
            return;
        }
        if (info == null) {
            return;
        }
        switch (info.getType()) {
            case TYPE_SUBTITLE:
                if (mOnSubtitleChangedListener != null) {
                    mOnSubtitleChangedListener.onSubtitleChanged(info);
                }
                break;
            case TYPE_AUDIO:
                if (mOnAudioChangedListener != null) {
                    mOnAudioChangedListener.onAudioChanged(info);
                }
                break;
            case TYPE_VIDEO:
                if (mOnBitrateChangedListener != null) {
                    mOnBitrateChangedListener.onBitrateChanged(info, checkedId);
                }
                break;
            case TYPE_VOD:
                if (mOnDefinitionChangedListener != null) {
                    mOnDefinitionChangedListener.onDefinitionChanged(info);
                }
                break;
            default:
                break;
        }
    }
}
